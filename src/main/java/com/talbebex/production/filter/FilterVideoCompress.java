/*
 * Compresses a video on a background thread into a new file under the suiyue/suiyue_compress
 * folder of external storage. startCompress first creates the folders, then picks a unique
 * timestamp file name under a class-wide lock, publishes the resulting path in
 * VIDEO_COMPRESSOR_FILE_PATH, and hands the source and output paths to MediaCompressor with the
 * fixed arguments 1280, 720 and 1500000. The file name, the path and the last timestamp are static
 * state shared by all calls, so they are only changed together inside the lock.
 */
package com.talbebex.production.filter;

import android.os.Environment;

import com.talbebex.filter.filter.FilterType;
import com.talbebex.videocompress.MediaCompressor;

import java.io.File;

public class FilterVideoCompress {
    private static String VIDEO_COMPRESSOR_FILE_NAME = "VIDEO_after_compress.mp4";

    /**
     * Holds the fixed initial name until the first compression runs; volatile so that a thread
     * reading it sees the path most recently written by a worker thread.
     */
    public static volatile String VIDEO_COMPRESSOR_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "suiyue/suiyue_compress/" + VIDEO_COMPRESSOR_FILE_NAME;

    /**
     * Last timestamp handed out; it makes each output name strictly larger than the one before,
     * even within the same millisecond.
     */
    private static long lastCompressTime;

    /**
     * 在子线程中压缩视频，输出到以当前时间命名的新文件
     */
    public static void startCompress(final String path, final FilterType filterType, final MediaCompressor.IMediaCompress iMediaCompress) {
        // Folder creation and the compression both run on this new thread; the caller returns at
        // once and learns the outcome only through iMediaCompress.
        new Thread(new Runnable() {
            @Override
            public void run() {
                createDirs();
                final String outPath;
                synchronized (FilterVideoCompress.class) {
                    // Two calls in the same millisecond 1000 get 1000 and then max(1000, 1001) =
                    // 1001, so the second never overwrites the first file.
                    long now = Math.max(System.currentTimeMillis(), lastCompressTime + 1);
                    lastCompressTime = now;
                    VIDEO_COMPRESSOR_FILE_NAME = now + ".mp4";
                    // getPath reads VIDEO_COMPRESSOR_FILE_NAME, so it must run after the name is
                    // set and inside the same lock; otherwise another thread could swap the name
                    // in between.
                    outPath = getPath();
                    VIDEO_COMPRESSOR_FILE_PATH = outPath;
                }
                // Uses the local outPath rather than the shared field, which a later call may
                // already have replaced.
                MediaCompressor.getInstance().convertVideo(path,
                        outPath, 1280, 720, 1500000, filterType, iMediaCompress);
            }
        }).start();
    }

    private static String getPath() {
        return Environment.getExternalStorageDirectory()
                + File.separator + "suiyue/suiyue_compress/" + VIDEO_COMPRESSOR_FILE_NAME;
    }

    //创建文件夹
    private static void createDirs() {

        // mkdirs also creates missing parents; its boolean result is not checked, so a failure
        // shows up only when the compressor writes.
        File suiyueRoot = new File(Environment.getExternalStorageDirectory(),
                File.separator + "suiyue");

        if (!suiyueRoot.exists()) {
            suiyueRoot.mkdirs();
        }

        File suiyueDir = new File(Environment.getExternalStorageDirectory(),
                File.separator + "suiyue/suiyue_compress/");

        if (!suiyueDir.exists()) {
            suiyueDir.mkdirs();
        }

    }

}
