/*
 * Audio side of the recording. prepare configures and starts an AAC codec with byte-buffer input.
 * startRecording launches the base drain thread plus an AudioThread, and the base class drains
 * output into the shared muxer. The end of the stream goes through the same encode path with a
 * zero length, which sets mIsEOS so that the final drain waits longer.
 */
package com.nordetix.pipvideo.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC encoder, mono 44100 Hz, fed by an AudioThread that records from the microphone.
 */
public class MediaAudioEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "audio/mp4a-latm";
    /** Tried in this order until one gives a working AudioRecord. */
    static final int[] AUDIO_SOURCES = {MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION};

    public MediaAudioEncoder(MediaMuxerWrapper muxer) {
        super(muxer);
    }

    @Override
    void prepare() throws IOException {
        // The 44100 Hz rate and the single channel must match the 44100 and the 2 bytes per sample
        // that encode uses to stamp each piece.
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, 44100, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();
    }

    @Override
    void startRecording() {
        super.startRecording();
        // super.startRecording sets mIsCapturing, which encode's loop needs, and it runs before
        // the AudioThread is started.
        new AudioThread(this).start();
    }

    /**
     * Queues 16-bit PCM; a length of 0 or less queues the end of the stream. A chunk larger than
     * the codec's input buffer goes in pieces, each stamped with its own time.
     */
    void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        int offset = 0;
        // Once capturing stops, the loop ends and any part of the chunk not yet queued is dropped.
        // A timed-out dequeue just tries again.
        while (mIsCapturing) {
            int index = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index >= 0) {
                ByteBuffer input = mMediaCodec.getInputBuffer(index);
                input.clear();
                // The end-of-stream check comes after an input buffer is obtained, because the
                // flag has to be queued on a real buffer. buffer is not touched on this path, so
                // it may be null.
                if (length <= 0) {
                    mIsEOS = true;
                    mMediaCodec.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    return;
                }
                int size = Math.min(input.remaining(), length - offset);
                // A duplicate with a narrowed limit copies exactly size bytes without changing the
                // caller's limit. The caller's position is then advanced by hand.
                ByteBuffer piece = buffer.duplicate();
                piece.limit(piece.position() + size);
                input.put(piece);
                buffer.position(buffer.position() + size);
                // 2 bytes per sample
                mMediaCodec.queueInputBuffer(index, 0, size, presentationTimeUs + offset / 2 * 1000000L / 44100, 0);
                offset += size;
                if (offset >= length) {
                    return;
                }
            }
        }
    }

    @Override
    void signalEndOfInputStream() {
        // Passes a null buffer and a zero length, which encode turns into an end-of-stream buffer
        // stamped with the current paused-adjusted time.
        encode(null, 0, getPTSUs());
    }
}
