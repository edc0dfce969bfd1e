package com.pelvino.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * The reply envelope {StatusCode, Title, Content, Extend}: 1 is success, 0 a failure the server
 * explains in Title, -1 no reply.
 */
public class ApiBaseReturn {
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private int StatusCode;
    private String Title;
    private String Content;
    private JsonElement Extend;

    public ApiBaseReturn(int statusCode, String title) {
        StatusCode = statusCode;
        Title = title;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    /** The raw JSON text of Extend. */
    public String getExtend() {
        return Extend == null ? null : Extend.toString();
    }

    /** Extend parsed into the given type, or null where it does not parse. */
    public <T> T fromExtend(Class<T> cls) {
        try {
            return Extend == null ? null : GSON.fromJson(Extend, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
