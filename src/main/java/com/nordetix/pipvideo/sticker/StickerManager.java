package com.nordetix.pipvideo.sticker;

import com.nordetix.pipvideo.utils.DeviceInfoUtil;

/**
 * Its version, sent with the font request, is the app's version code.
 */
public class StickerManager {
    private static StickerManager instance;

    public static StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    public int getVersion() {
        return DeviceInfoUtil.getVersion();
    }
}
