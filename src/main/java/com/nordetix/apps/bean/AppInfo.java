/*
 * Immutable pair of a package name and a display name; EditActivity builds one for its own
 * package.
 */
package com.nordetix.apps.bean;

/**
 * An app shown in the share preview: its package and its name.
 */
public class AppInfo {
    public final String packageName;
    public final String name;

    public AppInfo(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }
}
