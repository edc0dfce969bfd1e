package com.pelvino.api;

import java.util.LinkedHashMap;

/**
 * The fields of a request; each value is sent as its text.
 */
public class ApiInputParams extends LinkedHashMap<String, Object> {

    public ApiInputParams() {
    }

    public ApiInputParams(String key, Object value) {
        put(key, value);
    }
}
