package com.android.content.download;

/**
 * Receives the body of an HttpRequest, or "error" when the request failed.
 */
public interface ResultCallback {
    void onResult(String rs);
}
