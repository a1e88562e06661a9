/*
 * Declares no methods; it serves only as a type for implementers.
 */
package com.nordetix.pipvideo.net;

public interface PluginMarker {
}
