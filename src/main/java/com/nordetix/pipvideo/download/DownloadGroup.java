package com.nordetix.pipvideo.download;

/**
 * A set of downloads that DownloadTasks belong to.
 */
public class DownloadGroup {
}
