/*
 * Lazily created singleton that posts a protobuf BaseReq to the font service and reports the
 * parsed FontRes through a ResultCallback. The request carries the app language and the sticker
 * manager's version. fetchFonts blocks on HttpUtil.post, which returns the body bytes directly.
 */
package com.nordetix.pipvideo.net;

import com.nordetix.base.util.AppLauncher;
import com.nordetix.base.util.HttpUtil;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo;
import com.nordetix.pipvideo.callback.ResultCallback;
import com.nordetix.pipvideo.sticker.StickerManager;

public class FontFetcher {
    private static FontFetcher instance;
    private FontFetcher() {}
    public static FontFetcher getInstance() {
        if (instance == null) {
            instance = new FontFetcher();
        }
        return instance;
    }
    public void fetchFonts(ResultCallback<NoCropInfo.FontRes> callback) {
        try {
            String lang = AppLauncher.getLanguage();
            // Both values are read on each call, so a changed language or version applies to the
            // next fetch.
            int version = StickerManager.getInstance().getVersion();
            byte[] data = HttpUtil.post(
                    "http://fonts.api.example/FontWeb/external/getFonts.do",
                    NoCropInfo.BaseReq.newBuilder().setAid(0).setPlat(10).setLang(lang).setVer(version).setState(1).build().toByteArray());
            // A null body or a stat other than 10000 gives onFailure(null); an exception gives
            // onFailure with that exception.
            if (data != null) {
                NoCropInfo.FontRes fontRes = NoCropInfo.FontRes.parseFrom(data);
                if (10000 == fontRes.getStat() /*stat_OK*/) {
                    callback.onResult(fontRes, null);
                    return;
                }
            }
            callback.onFailure(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors from parseFrom end up here too. So does an exception thrown by the
            // callback's onResult, in which case onFailure follows onResult.
            callback.onFailure(e);
        }
    }
}
