/*
 * The four states of a download; a DownloadTask starts in UNDOWN.
 */
package com.nordetix.pipvideo.download;

public enum  DownloadState {
    UNDOWN,DOWNING,DOWNOK,DOWNFAIL;
}
