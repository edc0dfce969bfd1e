package com.pelvino.api;

/**
 * Receives the reply of an OpenApi call on the main looper.
 */
public interface IApiCallback {
    void onApiResult(ApiStatus status, ApiBaseReturn abr);
}
