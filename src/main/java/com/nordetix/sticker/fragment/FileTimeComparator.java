/*
 * Orders File objects by last-modified time, newest first, so sorting a file list puts recent
 * files at the front.
 */
package com.nordetix.sticker.fragment;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {
    final PipVideoFragment fragment;

    FileTimeComparator(PipVideoFragment pipVideoFragment) {
        fragment = pipVideoFragment;
    }

    @Override
    public int compare(Object f1, Object f2) {
        // The raw Comparator casts both arguments, so anything other than a File throws
        // ClassCastException here.
        return compareByModified((File) f1, (File) f2);
    }

    public int compareByModified(File f1, File f2) {
        long t1 = f1.lastModified();
        long t2 = f2.lastModified();
        int result;
        // Equal times return 0.
        if (t1 < t2) {
            result = 1;
        } else if (t1 > t2) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
