/*
 * Receives a request's raw response string on success, or the exception on failure.
 */
package com.nordetix.pipvideo.net;

public interface RequestCallback {
    void onSuccess(String data);
    void onError(Exception e);
}
