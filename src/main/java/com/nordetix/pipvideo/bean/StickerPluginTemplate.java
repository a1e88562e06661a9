/*
 * Serializable description of a sticker template: where it was unzipped, where it came from, its
 * package and the stickers it places. It offers setters only, so it is filled field by field.
 * Sticker is an inner, non-static class, so each Sticker holds a reference to its template and can
 * only be created through one.
 */
package com.nordetix.pipvideo.bean;

import com.nordetix.pipvideo.sticker.template.TemplateSource;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stickers a template places over its picture, each with a gravity and margins.
 */
public class StickerPluginTemplate implements Serializable {
    private String unZipPath;
    private TemplateSource templateSource;
    /**
     * Stays null until setStickerList is called.
     */
    private ArrayList<Sticker> stickerList;
    private String packageName;

    public void setUnZipPath(String unZipPath) {
        this.unZipPath = unZipPath;
    }

    public void setTemplateSource(TemplateSource templateSource) {
        this.templateSource = templateSource;
    }

    public void setStickerList(ArrayList<Sticker> stickerList) {
        this.stickerList = stickerList;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Serializing a Sticker also serializes its enclosing template through the hidden outer
     * reference.
     */
    public class Sticker implements Serializable {
        private String name;
        private int gravity;
        private int marginLeft, marginTop, marginRight, marginBottom;

        public void setName(String name) {
            this.name = name;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
        }

        public void setMarginTop(int marginTop) {
            this.marginTop = marginTop;
        }

        public void setMarginRight(int marginRight) {
            this.marginRight = marginRight;
        }

        public void setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
        }
    }
}
