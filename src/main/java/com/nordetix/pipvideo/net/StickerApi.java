/*
 * Posts a JSON CommonRequestBean to the sticker service and hands the raw response string to a
 * RequestCallback through StickerApiCallback. The shared instance comes from StickerApiHolder. The
 * endpoint and request numbers are mutable public statics, read at each call.
 */
package com.nordetix.pipvideo.net;

import com.google.gson.Gson;
import com.nordetix.pipvideo.MainPicActivity;
import com.nordetix.pipvideo.bean.netbean.CommonRequestBean;
import com.nordetix.pipvideo.utils.DeviceInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

public class StickerApi {
    public static  String baseUrl = "http://livewp.api.example/StickerWeb/";
    public static  String stickerPath = "plugin/getSticker.do";
    public static   String wallpaperPath = "wallpaper/getApps.do";


    public static  int stickerRequestType = 501;
    public static  int wallpaperRequestType = 301;
    public static  int stickerRequestCode = 16063;
    public static  int wallpaperRequestCode = 16_056;


    public static int platform = 3;
    public static int requestKind = 5;


    public static StickerApi getInstance() {
        return StickerApiHolder.instance;
    }


    public void requestList(String tag, RequestCallback callback) {
        String url = "";
        int platformId = 0;
        int type = 0;
        int code = 0;
        // The tag picks the type and code pair. Any other tag leaves platform, type and code at 0
        // but still sends the request. A null tag throws NullPointerException.
        if (tag.equals(MainPicActivity.TAG_WALLPAPER)) {
            platformId = platform;
            type = wallpaperRequestType;
            code = wallpaperRequestCode;
        } else if (tag.equals(MainPicActivity.TAG_STICKER)) {
            platformId = platform;
            type = stickerRequestType;
            code = stickerRequestCode;
        }
        // Both tags post to the same stickerPath endpoint.
        url = baseUrl + stickerPath;
        // Language and version come from DeviceInfoUtil on each call.
        OkHttpUtils.postString().url(url).tag(baseUrl).mediaType(MediaType.parse("application/json; charset=utf-8")).content(new Gson()
                .toJson(new CommonRequestBean(platformId, type, code, DeviceInfoUtil.getLanguage(), DeviceInfoUtil.getVersion()))).build().execute(new StickerApiCallback(this, callback));
    }


}
