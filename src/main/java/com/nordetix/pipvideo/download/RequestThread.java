/*
 * Runs one request for a RequestCache on a background thread and records the outcome in the
 * owner's status. For type 2 it asks FontFetcher for fonts through a wrapping callback. That
 * callback sets SUCCESS or FAIL and then forwards to the caller's callback. After the switch, a
 * status still at REQUESTING is set to FAIL.
 */
package com.nordetix.pipvideo.download;

import com.nordetix.pipvideo.callback.ResultCallback;
import com.nordetix.pipvideo.net.FontFetcher;

class RequestThread extends Thread {
    final RequestCache owner;
    final int requestType;
    final ResultCallback callback;

    RequestThread(RequestCache owner, int requestType,
                         ResultCallback callback) {
        super();
        this.owner = owner;
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only type 2 does any work. Every other requestType ends the thread without touching
        // callback.
        switch (requestType) {
            case 2:
                FontFetcher.getInstance().fetchFonts(new ResultCallback() {
                    @Override
                    public void onResult(Object result, Object extra) {
                        // The status is written before forwarding, so the caller's callback
                        // already sees the final state.
                        owner.status = RequestStatus.SUCCESS;
                        callback.onResult(result, extra);
                    }

                    @Override
                    public void onFailure(Object error) {
                        owner.status = RequestStatus.FAIL;
                        callback.onFailure(error);
                    }
                });
                break;
        }
        // A request that ended without an answer (any type but 2) failed.
        if (owner.status == RequestStatus.REQUESTING) {
            owner.status = RequestStatus.FAIL;
        }
    }

}
