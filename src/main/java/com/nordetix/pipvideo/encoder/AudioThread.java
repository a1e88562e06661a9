/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz on its own thread and feeds it to the
 * MediaAudioEncoder that owns it. The thread tries the encoder's audio sources in turn until one
 * gives a working AudioRecord, then reads 1024-byte chunks while the encoder's capturing, stop and
 * end-of-stream flags allow. Each chunk is passed to encode with a timestamp from getPTSUs, and
 * frameAvailableSoon is signalled after it.
 */
package com.nordetix.pipvideo.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.nio.ByteBuffer;

class AudioThread extends Thread {
    final MediaAudioEncoder encoder;

    AudioThread(MediaAudioEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        // Urgent audio priority helps reads keep pace with the microphone so its internal buffer
        // does not overrun.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        try {
            // The smallest buffer the platform accepts for this rate, channel and format;
            // bufferSize below must be at least this.
            final int minBufferSize = AudioRecord.getMinBufferSize(
                    44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // 1024 bytes per frame, 25 frames per buffer
            int bufferSize = 1024 * 25;
            // Rounds the minimum up to the next whole 1024 bytes, then doubles it. For example, a
            // minimum of 30000 gives (29 + 1) * 1024 * 2 = 61440.
            if (bufferSize < minBufferSize)
                bufferSize = ((minBufferSize / 1024) + 1) * 1024 * 2;

            AudioRecord audioRecord = null;
            // The first source whose AudioRecord reaches STATE_INITIALIZED is kept; failed
            // attempts are released or dropped, and if none works audioRecord stays null.
            for (final int source : MediaAudioEncoder.AUDIO_SOURCES) {
                try {
                    audioRecord = new AudioRecord(source, 44100,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                        audioRecord.release();
                        audioRecord = null;
                    }
                } catch (final Exception e) {
                    audioRecord = null;
                }
                if (audioRecord != null) break;
            }
            if (audioRecord != null) {
                try {
                    // If capturing already ended, recording never starts, but the outer finally
                    // still releases the record.
                    if (encoder.mIsCapturing) {
                        final ByteBuffer buf = ByteBuffer.allocateDirect(1024);
                        int readBytes;
                        audioRecord.startRecording();
                        try {
                            // The flags are set by other threads, so the loop rechecks them before
                            // every read and exits as soon as any one changes.
                            for (; encoder.mIsCapturing && !encoder.mRequestStop && !encoder.mIsEOS;) {
                                // read audio data from internal mic
                                buf.clear();
                                readBytes = audioRecord.read(buf, 1024);
                                // Zero or negative results, including error codes, are skipped
                                // without stopping the loop.
                                if (readBytes > 0) {
                                    // set audio data to encoder
                                    if (!encoder.isPauseRecording()) {
                                        // AudioRecord.read does not move the buffer's position, so
                                        // it is set by hand and then flipped, giving position 0
                                        // and limit readBytes.
                                        buf.position(readBytes);
                                        buf.flip();
                                        encoder.encode(buf, readBytes, encoder.getPTSUs());
                                        encoder.frameAvailableSoon();
                                    }
                                }
                            }
                            // One more signal after the loop wakes the encoder so it can drain
                            // what is left.
                            encoder.frameAvailableSoon();
                        } finally {
                            // stop must run before release in the outer finally, even when encode
                            // throws.
                            audioRecord.stop();
                        }
                    }
                } finally {
                    audioRecord.release();
                }
            } else {
                Log.e("MediaAudioEncoder", "failed to initialize AudioRecord");
            }
        } catch (final Exception e) {
            Log.e("MediaAudioEncoder", "AudioThread#run", e);
        }
    }
}
