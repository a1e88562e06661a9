/*
 * Immutable request body: all five values are set in the constructor and have no getters; a
 * reflection-based JSON serializer such as Gson reads the private fields directly, keyed by their
 * names.
 */
package com.nordetix.pipvideo.bean.netbean;

/**
 * Body of the template list request, sent as JSON.
 */
public class CommonRequestBean {
    private int platformId;
    private int type;
    private int code;
    private String lang;
    private int version;

    public CommonRequestBean(int platformId, int type, int code, String lang, int version) {
        this.platformId = platformId;
        this.type = type;
        this.code = code;
        this.lang = lang;
        this.version = version;
    }
}
