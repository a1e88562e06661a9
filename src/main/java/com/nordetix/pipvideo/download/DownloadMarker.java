/*
 * An interface with no methods, so implementing it adds no behaviour.
 */
package com.nordetix.pipvideo.download;

public interface DownloadMarker {

}
