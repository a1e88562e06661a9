/*
 * Mutable message object carrying one download's report; the three constructors fill the fields
 * for a plain status, a finished file or a progress step. Fields a constructor does not set stay
 * null or zero.
 */
package com.nordetix.pipvideo.bean;

/**
 * A download report sent to DownloadManager's handler: code 10000 progress (percent, bytes, total),
 * 10001 done (path), 10002 failed.
 */
public class MDownInfo {
    public String taskId;
    public int code;
    public String path;
    public int percent;
    public int bytes;
    public int total;

    public MDownInfo(String taskId, int code) {
        this.taskId = taskId;
        this.code = code;
    }

    public MDownInfo(String taskId, int code, String path) {
        this(taskId, code);
        this.path = path;
    }

    public MDownInfo(String taskId, int code, int percent, int bytes, int total) {
        this(taskId, code);
        this.percent = percent;
        this.bytes = bytes;
        this.total = total;
    }
}
