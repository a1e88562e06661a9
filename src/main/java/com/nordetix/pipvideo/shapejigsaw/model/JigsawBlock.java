package com.nordetix.pipvideo.shapejigsaw.model;

import java.io.Serializable;

/**
 * One block of a jigsaw template: its rectangle in the 1080 by 1080 template space and its frame
 * image (shapePath).
 */
public class JigsawBlock implements Serializable {
    private String packageName;
    private int shapeIndex;
    private int x1, x2, y1, y2;
    private String shapePath;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public void setX2(int x2) {
        this.x2 = x2;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    public void setY2(int y2) {
        this.y2 = y2;
    }

    public void setShapePath(String shapePath) {
        this.shapePath = shapePath;
    }

    public String getFrameName() {
        return shapePath;
    }

    public int getLeft() {
        return x1;
    }

    public int getRight() {
        return x2;
    }

    public int getTop() {
        return y1;
    }

    public int getBottom() {
        return y2;
    }

    public int getWidth() {
        return x2 - x1;
    }

    public int getHeight() {
        return y2 - y1;
    }
}
