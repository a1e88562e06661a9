/*
 * Holds an app id, language and country, set only through the constructor, with no accessors.
 */
package com.nordetix.pipvideo.bean.netbean;

public class LivePaperRequestBean {
    private int appId;
    private String lang;
    private String country;

    public LivePaperRequestBean(int appId, String lang, String country) {
        this.appId = appId;
        this.lang = lang;
        this.country = country;
    }
}
