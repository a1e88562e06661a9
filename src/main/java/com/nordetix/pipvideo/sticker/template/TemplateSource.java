/*
 * The three template origins, EMBED, ZIP and APK_PLUGIN, that StickerTemplateInfo stores and
 * passes on.
 */
package com.nordetix.pipvideo.sticker.template;

public enum TemplateSource {
    EMBED,
    ZIP,
    APK_PLUGIN;
}
