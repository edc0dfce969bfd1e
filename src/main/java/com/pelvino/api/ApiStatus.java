package com.pelvino.api;

/**
 * Outcome of a request: the server answered StatusCode 1, answered otherwise, or did not answer.
 */
public enum ApiStatus {
    SUCCESS, FAILURE, NO_REPLY
}
