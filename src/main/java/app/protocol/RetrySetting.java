/*
 * Declares a final message type whose only constructor passes its argument straight to the
 * superclass.
 */
package app.protocol;

public final class RetrySetting extends com.google.protobuf.d0_2 {

    public RetrySetting(com.google.protobuf.f0_2 message) {
        super(message);
    }
}
