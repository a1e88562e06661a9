/*
 * Tracks whether a cached request's result can still be used. load stamps the time, marks the
 * status REQUESTING and starts a RequestThread, which later writes SUCCESS or FAIL into status.
 * Once more than a day has passed since the last load, refreshStatus turns any status into
 * EXPIRED. needsRequest uses this to report whether a new load is due.
 */
package com.nordetix.pipvideo.download;

import android.content.Context;
import android.text.format.DateUtils;

import com.nordetix.pipvideo.callback.ResultCallback;
import com.nordetix.pipvideo.imagespick.MyApplication;
import com.nordetix.pipvideo.net.PluginMarker;

public class RequestCache {
    private long requestTime;
    protected Context context = MyApplication.getContext();
    protected RequestStatus status = RequestStatus.NONE;

    public void load(int requestType, ResultCallback<?> callback,
                     PluginMarker params) {
        requestTime = System.currentTimeMillis();
        status = RequestStatus.REQUESTING;
        startRequestThread(requestType, callback, params);
    }

    private void startRequestThread(int requestType, ResultCallback callback,
                                    PluginMarker params) {
        new RequestThread(this, requestType, callback).start();
    }

    // cached results expire after one day
    private boolean isExpired(long currentTime) {
        return currentTime - requestTime > DateUtils.DAY_IN_MILLIS;
    }

    protected RequestStatus refreshStatus(long currentTime) {
        if (isExpired(currentTime)) {
            status = RequestStatus.EXPIRED;
        }
        return status;
    }

    /**
     * Returns true for NONE, FAIL and EXPIRED, and false for REQUESTING and SUCCESS. Before any
     * load, requestTime is 0, so the status already counts as EXPIRED.
     */
    protected boolean needsRequest() {
        boolean result = false;
        RequestStatus status = refreshStatus(System.currentTimeMillis());
        switch (status) {
            case NONE:
            case FAIL:
            case EXPIRED:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
