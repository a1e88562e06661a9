package com.nordetix.sticker.fragment;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {

  final StickerImageFragment fragment;

  LastModifiedComparator(StickerImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public int compare(Object o1, Object o2) {
    return this.compareByLastModified((File) o1, (File) o2);
  }

  /**
   * Newest first: a negative difference (file1 older) puts file1 after file2. Equal timestamps
   * give 0.
   */
  public int compareByLastModified(File file1, File file2) {

    long k = file1.lastModified() - file2.lastModified();

    if (k < 0) {
      return 1;
    } else if (k == 0) {
      return 0;
    } else {

      return -1;
    }
  }
}
