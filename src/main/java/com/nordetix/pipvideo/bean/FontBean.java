/*
 * Immutable holder for one font's file, display name and numeric id; the private fields are set
 * once in the constructor and only read through getters.
 */
package com.nordetix.pipvideo.bean;

/**
 * One font of the font list: its file, display name and id.
 */
public class FontBean {
    private String file;
    private String name;
    private int id;

    public FontBean(String file, String name, int id) {
        this.file = file;
        this.name = name;
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
