/*
 * Voice recorder of the answer and tutor-comment screens (a device). It records the microphone
 * through the platform's AudioRecord (16-bit mono PCM, 44.1 kHz) into a WAV file in the app's
 * folder; the MP3 encoder the name refers to (a native encoder) is not rebuilt, so the file is
 * uncompressed WAV.
 */
package com.talbebex.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.talbebex.utils.Debug;
import com.talbebex.utils.SDManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int BYTE_RATE = SAMPLE_RATE * 2;
    private static final int HEADER_SIZE = 44;

    private volatile boolean isRecording = false;
    private String audioPath;
    private Thread recordThread;

    public boolean getIsRecording() {
        return isRecording;
    }

    /**
     * The file of the last recording (complete once stopRecordingWithTryCatch has returned), or
     * null before the first one.
     */
    public String getAudioPath() {
        return audioPath;
    }

    /**
     * Starts a new recording into a new file; a failure to start is logged and leaves the
     * recorder stopped.
     */
    public void startRecordingWithTryCatch() {
        if (isRecording) {
            return;
        }
        try {
            startRecording();
        } catch (Exception e) {
            isRecording = false;
            Debug.log("Mp3Recorder start->" + e.getMessage());
        }
    }

    /**
     * Stops and waits until the file is complete.
     */
    public void stopRecordingWithTryCatch() {
        isRecording = false;
        try {
            if (recordThread != null) {
                recordThread.join();
                recordThread = null;
            }
        } catch (InterruptedException e) {
            Debug.log("Mp3Recorder stop->" + e.getMessage());
        }
    }

    private void startRecording() throws IOException {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("microphone not available");
        }
        File file;
        RandomAccessFile opened = null;
        try {
            SDManager.checkAndMakeFile();
            file = new File(SDManager.getFile(), "record_" + System.currentTimeMillis() + ".wav");
            opened = new RandomAccessFile(file, "rw");
            opened.setLength(0);
            opened.write(new byte[HEADER_SIZE]);
        } catch (IOException | RuntimeException e) {
            audioRecord.release();
            if (opened != null) {
                try {
                    opened.close();
                } catch (IOException closeError) {
                    Debug.log("Mp3Recorder close->" + closeError.getMessage());
                }
            }
            throw e;
        }
        final RandomAccessFile out = opened;
        audioRecord.startRecording();
        audioPath = file.getAbsolutePath();
        isRecording = true;
        recordThread = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long dataSize = 0;
                long start = System.currentTimeMillis();
                try {
                    while (isRecording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataSize += read;
                        }
                        // Keeps to the sound's own pace when a source hands data over faster.
                        long ahead = dataSize * 1000 / BYTE_RATE - (System.currentTimeMillis() - start);
                        if (ahead > 0) {
                            Thread.sleep(ahead);
                        }
                    }
                    out.seek(0);
                    out.write(wavHeader(dataSize));
                } catch (IOException | InterruptedException e) {
                    Debug.log("Mp3Recorder write->" + e.getMessage());
                } finally {
                    audioRecord.stop();
                    audioRecord.release();
                    try {
                        out.close();
                    } catch (IOException e) {
                        Debug.log("Mp3Recorder close->" + e.getMessage());
                    }
                }
            }
        };
        recordThread.start();
    }

    /**
     * RIFF/WAVE header for dataSize bytes of 16-bit mono PCM.
     */
    private static byte[] wavHeader(long dataSize) {
        byte[] h = new byte[HEADER_SIZE];
        writeString(h, 0, "RIFF");
        writeInt(h, 4, dataSize + 36);
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        writeInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, BYTE_RATE);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        writeString(h, 36, "data");
        writeInt(h, 40, dataSize);
        return h;
    }

    private static void writeString(byte[] h, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] h, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            h[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }
}
