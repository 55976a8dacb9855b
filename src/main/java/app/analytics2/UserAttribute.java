/*
 * Immutable user attribute holding a name, origin, value, timestamp and an extra payload object;
 * name and value pass through c_2.i, while origin and payload are stored as given.
 */
package app.analytics2;

public final class UserAttribute {
    public final String name;
    public final String origin;
    public final Object payloadObject;
    public final long timestamp;
    public final String value;

    public UserAttribute(String name, String origin, String value, long timestamp, Object payload) {
        com.bumptech.glide.c_2.i(name);
        com.bumptech.glide.c_2.i(value);
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
        this.payloadObject = payload;
    }
}
