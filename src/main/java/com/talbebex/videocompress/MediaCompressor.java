/*
 * Converts one video file into a filtered, scaled H.264 MP4 through a single blocking call on a
 * shared instance. convertVideo works out the output size from the source's shown dimensions and
 * rotation, and sets up the encoder, the decoder rendering into an OutputSurface, and the muxer.
 * It then hands them to transcode, whose loop feeds the decoder, pushes each decoded frame through
 * Encoding.queue and drains the encoder through Encoding.drain. The muxer starts only when the
 * encoder reports its output format, which is also when the audio track is added, so copyAudio
 * runs after all video is written and only if that track was registered. The finally block
 * releases every extractor, codec, surface and muxer that was created, whether or not the run
 * succeeded.
 */
package com.talbebex.videocompress;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Build;
import android.text.TextUtils;

import com.talbebex.filter.filter.FilterType;
import com.talbebex.utils.Debug;

import java.nio.ByteBuffer;

/**
 * Re-encodes a video through a filter: the decoder draws each frame into an OutputSurface (its own
 * pbuffer context), the filtered frame is read back as RGBA, converted by CovertUtil to the
 * encoder's YUV layout and encoded to H.264 at the given bit rate, within width x height (the
 * long side along the video's long side). The audio track is copied as it is.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaCompressor {
    /**
     * H.264; used both to create the encoder and to look up its input colour format in
     * selectColorFormat.
     */
    private static final String OUTPUT_MIME = "video/avc";
    /**
     * Requested frame rate and key-frame spacing in seconds; output timestamps still come from the
     * decoded frames, so the source's timing is kept.
     */
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 2;
    /**
     * Each dequeue waits at most 10 ms, so no single codec call holds up a round of the transcode
     * loop for long.
     */
    private static final long TIMEOUT_US = 10000;

    private static volatile MediaCompressor sInstance;

    /**
     * Double-checked lazy creation: the volatile field lets the lock-free first read see a fully
     * built object, and the second check under the lock keeps two racing threads from each
     * creating one.
     */
    public static MediaCompressor getInstance() {
        MediaCompressor local = sInstance;
        if (local == null) {
            synchronized (MediaCompressor.class) {
                local = sInstance;
                if (local == null) {
                    sInstance = local = new MediaCompressor();
                }
            }
        }
        return local;
    }

    /**
     * Callbacks that convertVideo calls on its own thread: onStart first, onProgress for rendered
     * frames when the duration is known, and onEnd last with the result.
     */
    public interface IMediaCompress {
        void onStart();

        /**
         * percent runs from 0 to 1.
         */
        void onProgress(float percent);

        void onEnd(boolean success);
    }

    /**
     * Runs on the calling thread; reports start, progress and the end to listener.
     */
    public boolean convertVideo(String sourcePath, String destPath, int width, int height, int bitRate,
                                FilterType filterType, IMediaCompress listener) {
        // Called before any setup; every Exception thrown afterwards is caught below, so onEnd
        // still follows.
        listener.onStart();
        boolean success = false;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        OutputSurface outputSurface = null;
        try {
            extractor.setDataSource(sourcePath);
            int videoTrack = findTrack(extractor, "video/");
            if (videoTrack < 0) {
                throw new IllegalArgumentException("no video track in " + sourcePath);
            }
            MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
            // The track's width and height describe the stored frames; a 90 or 270 degree rotation
            // tag means they are shown turned, so the sides are swapped to get the shown size.
            // Example: a 1920x1080 track tagged 90 is shown as 1080x1920.
            int rotation = readRotation(sourcePath);
            int shownW = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int shownH = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            if (rotation == 90 || rotation == 270) {
                int t = shownW;
                shownW = shownH;
                shownH = t;
            }
            // The caller's two numbers are ordered to match the video's orientation, so 640,480
            // and 480,640 give the same box. Example: shown 1080x1920 (portrait) with 640,480
            // gives a box 480 wide and 640 high.
            int boxW = shownW >= shownH ? Math.max(width, height) : Math.min(width, height);
            int boxH = shownW >= shownH ? Math.min(width, height) : Math.max(width, height);
            // Fits the video inside the box and never enlarges it. Example continued:
            // min(480/1080, 640/1920) = 0.3333.
            float scale = Math.min(1f, Math.min(boxW * 1f / shownW, boxH * 1f / shownH));
            // Rounded down to a multiple of 16 with 16 as the floor, which keeps both sides even
            // for the w*h*3/2 YUV 4:2:0 size in Encoding.queue. Example continued: 1080 x 0.3333
            // gives 360, cut to 352; 1920 x 0.3333 gives 640, kept.
            int outW = Math.max(16, (int) (shownW * scale) / 16 * 16);
            int outH = Math.max(16, (int) (shownH * scale) / 16 * 16);
            // 0 when the track gives no duration, which turns off progress reports in transcode
            // instead of dividing by zero.
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;

            // The same value configures the encoder and tells CovertUtil which layout to write, so
            // the two always agree.
            int colorFormat = selectColorFormat();
            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, outW, outH);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();

            // Created before the decoder because the decoder is configured to render into this
            // surface; it receives the rotation together with outW x outH, which already hold the
            // shown orientation.
            outputSurface = new OutputSurface(outW, outH, filterType, rotation, true);
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, outputSurface.getSurface(), null, 0);
            decoder.start();

            // Not started here: MediaMuxer takes tracks only before start, and the video track's
            // format is known only once the encoder reports it in Encoding.drain.
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Only the video track is selected on this extractor, so readSampleData in transcode
            // returns only video samples; audio is read by a separate extractor in copyAudio.
            extractor.selectTrack(videoTrack);
            int audioTrack = findTrack(extractor, "audio/");
            int[] muxerTracks = transcode(extractor, decoder, encoder, outputSurface, muxer, colorFormat, outW, outH,
                    audioTrack, durationUs, listener);
            // muxerTracks[1] stays -1 unless the audio track was added when the encoder reported
            // its format, so audio is only copied into a started muxer that knows the track.
            if (audioTrack >= 0 && muxerTracks[1] >= 0) {
                copyAudio(sourcePath, audioTrack, muxer, muxerTracks[1]);
            }
            // Finalises the MP4; reached only after transcoding and the audio copy both finished,
            // and a throw here still leaves success false.
            muxer.stop();
            success = true;
        } catch (Exception e) {
            Debug.log("info", "convertVideo failed: " + e);
        } finally {
            extractor.release();
            if (decoder != null) {
                releaseCodec(decoder);
            }
            if (encoder != null) {
                releaseCodec(encoder);
            }
            if (outputSurface != null) {
                outputSurface.release();
            }
            // Guarded so an exception from the muxer at release time cannot skip the onEnd call.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    Debug.log("info", "muxer release: " + e);
                }
            }
        }
        listener.onEnd(success);
        return success;
    }

    /**
     * Feeds the decoder, draws and converts each decoded frame into the encoder, and writes the
     * encoder's output. Returns the muxer's video and audio track indexes.
     */
    private int[] transcode(MediaExtractor extractor, MediaCodec decoder, MediaCodec encoder, OutputSurface outputSurface,
                            MediaMuxer muxer, int colorFormat, int outW, int outH, int audioTrack, long durationUs,
                            IMediaCompress listener) {
        Encoding encoding = new Encoding(encoder, muxer, extractor, audioTrack);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean decoderDone = false;
        // Runs until Encoding.drain writes the encoder's end-of-stream buffer; the decoder's own
        // end only stops feeding and decoding.
        while (!encoding.done) {
            if (!inputDone) {
                // Reads one sample into a free decoder buffer per round; a negative size from
                // readSampleData means the track has ended, and an empty buffer flagged
                // end-of-stream is queued once.
                int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (inIndex >= 0) {
                    int size = extractor.readSampleData(decoder.getInputBuffer(inIndex), 0);
                    if (size < 0) {
                        decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            if (!decoderDone) {
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // An empty output buffer, such as a final end-of-stream one may be, is
                    // released without rendering, since no frame would arrive to wait for.
                    boolean render = info.size > 0;
                    long pts = info.presentationTimeUs;
                    boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    // Releasing with render true sends the frame to the OutputSurface;
                    // awaitNewImage waits for it before drawImage filters it and getFrame reads it
                    // back as RGBA for the encoder.
                    decoder.releaseOutputBuffer(outIndex, render);
                    if (render) {
                        outputSurface.awaitNewImage();
                        outputSurface.drawImage(false);
                        encoding.queue(outputSurface.getFrame(), colorFormat, outW, outH, pts, 0);
                        if (durationUs > 0) {
                            // Progress is the frame's timestamp over the track duration, capped at
                            // 1. Example: a frame at 3,000,000 us of a 12,000,000 us video reports
                            // 0.25.
                            listener.onProgress(Math.min(1f, pts * 1f / durationUs));
                        }
                    }
                    if (end) {
                        // Passes the end on as an empty encoder input with the end-of-stream flag,
                        // so the encoder later emits its own end-of-stream output that sets
                        // encoding.done.
                        encoding.queue(null, colorFormat, outW, outH, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        decoderDone = true;
                    }
                }
            }
            // While frames still arrive, drain polls without waiting so the decoder is not held
            // up; after the decoder's end only encoder output remains, so each round waits up to
            // TIMEOUT_US. Each call writes at most one buffer.
            encoding.drain(decoderDone ? TIMEOUT_US : 0);
        }
        return encoding.tracks;
    }

    /**
     * The encoder's side: its input frames, and its output written to the muxer (which starts
     * with the encoder's format and the audio track).
     */
    private static final class Encoding {
        final MediaCodec encoder;
        final MediaMuxer muxer;
        final MediaExtractor extractor;
        final int audioTrack;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        /**
         * Muxer track indexes for video and audio; -1 means not added yet, and both are set
         * together when the encoder reports its format.
         */
        final int[] tracks = {-1, -1};
        boolean done;

        Encoding(MediaCodec encoder, MediaMuxer muxer, MediaExtractor extractor, int audioTrack) {
            this.encoder = encoder;
            this.muxer = muxer;
            this.extractor = extractor;
            this.audioTrack = audioTrack;
        }

        /**
         * Converts one RGBA frame into the next encoder input buffer, writing out encoded data
         * while no input buffer is free; a null frame queues only the given flags (the end).
         */
        void queue(ByteBuffer rgba, int colorFormat, int w, int h, long pts, int flags) {
            int index;
            // Writes out encoder output while waiting, since an encoder whose output buffers are
            // all held may stop freeing input buffers.
            while ((index = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain(0);
            }
            int size = 0;
            if (rgba != null) {
                ByteBuffer input = encoder.getInputBuffer(index);
                input.clear();
                // Byte size of a YUV 4:2:0 frame, 12 bits per pixel. Example: 352 x 640 gives
                // 337,920 bytes.
                size = w * h * 3 / 2;
                // A non-zero result means CovertUtil does not convert to this colour format; the
                // throw ends convertVideo with false.
                if (CovertUtil.convertVideoFrame(rgba, input, w, h, PixelFormat.RGBA_8888, colorFormat, 0) != 0) {
                    throw new IllegalStateException("unsupported colour format " + colorFormat);
                }
            }
            encoder.queueInputBuffer(index, 0, size, pts, flags);
        }

        /**
         * Writes at most one encoded buffer, waiting up to timeoutUs for it.
         */
        void drain(long timeoutUs) {
            int index = encoder.dequeueOutputBuffer(info, timeoutUs);
            // Comes once before the first encoded data; the video track and, if present, the audio
            // track in its source format are added and the muxer started, since MediaMuxer takes
            // no tracks after start.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                tracks[0] = muxer.addTrack(encoder.getOutputFormat());
                if (audioTrack >= 0) {
                    tracks[1] = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                }
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Codec-config buffers carry the H.264 parameter sets already held in the output
                // format, so they are not written; empty buffers and data before the muxer has a
                // video track are dropped too.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && tracks[0] >= 0 && data != null) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(tracks[0], data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                // Overwritten for every buffer, so only the end-of-stream buffer leaves it true.
                done = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
    }

    private void copyAudio(String sourcePath, int audioTrack, MediaMuxer muxer, int muxerTrack) throws java.io.IOException {
        // A second extractor reads the audio track from the start, independent of the video
        // extractor's position.
        MediaExtractor audio = new MediaExtractor();
        try {
            audio.setDataSource(sourcePath);
            audio.selectTrack(audioTrack);
            MediaFormat format = audio.getTrackFormat(audioTrack);
            // Buffer sized from the track's maximum input size, or 256 KiB when the format gives
            // none.
            int max = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(max);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                int size = audio.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                // Offset 0 because readSampleData writes at the buffer's start; of the sample
                // flags only the key-frame bit is passed to the muxer.
                info.set(0, size, audio.getSampleTime(), audio.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                muxer.writeSampleData(muxerTrack, buffer, info);
                audio.advance();
            }
        } finally {
            audio.release();
        }
    }

    /**
     * Returns the first track whose MIME starts with the prefix, or -1 when none does; with
     * several matches the first one wins.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rotation in degrees from the file's metadata; a missing tag, an unreadable file or a
     * non-numeric value gives 0, so the video is treated as unrotated.
     */
    private static int readRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Debug.log("info", "retriever release: " + e);
            }
        }
    }

    /**
     * The H.264 encoder's planar or semi-planar YUV 4:2:0 input format, the two CovertUtil writes.
     */
    private static int selectColorFormat() {
        // Checks each regular H.264 encoder in list order and returns the first colour format it
        // lists that is planar or semi-planar 4:2:0; when no encoder lists either, semi-planar is
        // assumed.
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codec : list.getCodecInfos()) {
            if (!codec.isEncoder()) {
                continue;
            }
            for (String type : codec.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(OUTPUT_MIME)) {
                    continue;
                }
                for (int format : codec.getCapabilitiesForType(type).colorFormats) {
                    if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                            || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                        return format;
                    }
                }
            }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    private static void releaseCodec(MediaCodec codec) {
        try {
            // stop can throw when the codec never started or has failed; the error is logged so
            // release still runs.
            codec.stop();
        } catch (RuntimeException e) {
            Debug.log("info", "codec stop: " + e);
        }
        codec.release();
    }
}
