/*
 * Response model for the template list: Gson fills the private fields by reflection, so field
 * names must match the JSON keys, and the class exposes only getters. A missing key leaves its
 * field null or zero.
 */
package com.nordetix.pipvideo.bean.netbean;

import java.io.Serializable;
import java.util.List;

/**
 * The content server's template list for one request type, read with Gson.
 */
public class CommonPluginBean {
    /**
     * Null when the reply has no list key; callers must check before iterating.
     */
    private List<PluginBean> list;

    public List<PluginBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CommonPluginBean{list=" + list + "}";
    }

    /**
     * One template, bundled (assets) or from the server. An entry with a package name stands for
     * an app, not a template.
     */
    public static class PluginBean implements Serializable {
        /**
         * Stays 0 when the JSON omits it.
         */
        private int id;
        private String name;
        private String preview;
        private String gif;
        private String zipPath;
        private String packageName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPreview() {
            return preview;
        }

        public String getGif() {
            return gif;
        }

        public String getZipPath() {
            return zipPath;
        }

        public String getPackageName() {
            return packageName;
        }

        @Override
        public String toString() {
            // Leaves out preview, gif and zip path to keep log lines short.
            return "PluginBean{id=" + id + ", name=" + name + ", packageName=" + packageName + "}";
        }
    }
}
