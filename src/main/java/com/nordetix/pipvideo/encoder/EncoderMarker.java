/*
 * An empty package-private class with no members or behaviour.
 */
package com.nordetix.pipvideo.encoder;

class EncoderMarker {
}
