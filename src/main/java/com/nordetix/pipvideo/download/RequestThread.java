package com.nordetix.pipvideo.download;

import com.nordetix.pipvideo.net.FontFetcher;

class RequestThread extends Thread {
    final RequestCache owner;
    final int requestType;
    final ResultCallback request;

    RequestThread(RequestCache owner, int requestType,
                         ResultCallback request) {
        super();
        this.owner = owner;
        this.requestType = requestType;
        this.request = request;
    }

    @Override
    public void run() {
        // Only type 2 does any work. Every other requestType ends the thread without touching
        // request.
        switch (requestType) {
            case 2:
                FontFetcher.getInstance().fetchFonts(request);
                break;
        }
    }

}
