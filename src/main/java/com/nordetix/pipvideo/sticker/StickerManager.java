package com.nordetix.pipvideo.sticker;

import com.nordetix.pipvideo.utils.DeviceInfoUtil;

/**
 * Sticker and font data shared by the app; its version is the app's version code.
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
