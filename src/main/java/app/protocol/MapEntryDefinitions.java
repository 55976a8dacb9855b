/*
 * Builds one shared metadata object, once when the class loads, from a key type, a value type and
 * EntryValue's default instance as the default value.
 */
package app.protocol;

import com.google.protobuf.a1_2;
import com.google.protobuf.q2_2;
import com.google.protobuf.s2_2;
import com.google.protobuf.u2_2;

public abstract class MapEntryDefinitions {

    // map entry with string keys and message values
    public static final a1_2 stringMessageMetadata;

    static {
        q2_2 keyType = u2_2.STRING;
        s2_2 valueType = u2_2.MESSAGE;
        EntryValue defaultValue = EntryValue.getDefaultInstance();
        stringMessageMetadata = new a1_2(keyType, valueType, defaultValue);
    }
}
