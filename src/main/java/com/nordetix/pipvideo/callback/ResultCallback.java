/*
 * Generic result callback; onResult carries a typed result plus an untyped extra value.
 */
package com.nordetix.pipvideo.callback;

/**
 * Result of a background request: either onResult or onFailure is called, on the request's thread.
 */
public interface ResultCallback<T> {
    void onResult(T result, Object extra);

    void onFailure(Object error);
}
