/*
 * Stand-in for Cloud Firestore's DocumentSnapshot: the fields of one JSON document.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject data;

    DocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public <T> T get(String field, Class<T> valueType) {
        Object value = data == null ? null : data.opt(field);
        return valueType.isInstance(value) ? valueType.cast(value) : null;
    }

    public Map<String, Object> getData() {
        if (data == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.opt(key));
        }
        return map;
    }
}
