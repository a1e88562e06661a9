/*
 * Holds the single StickerApi, created when StickerApi.getInstance first touches this class and
 * triggers its loading.
 */
package com.nordetix.pipvideo.net;

class StickerApiHolder {
    static final StickerApi instance = new StickerApi();
}
