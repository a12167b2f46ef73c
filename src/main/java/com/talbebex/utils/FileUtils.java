package com.talbebex.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.talbebex.widget.BitMusicToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's file cache (video covers and thumbnails, picked images), and pictures saved to the
 * gallery.
 */
public class FileUtils {

    /**
     * The cache folder on external storage, or the internal one when there is none.
     */
    public static File getCacheFile(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getCachePath(Context context) {
        return getCacheFile(context).getAbsolutePath();
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void clearFileCache(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearFileCache(child);
            }
            child.delete();
        }
    }

    /**
     * Writes the picture to the app's folder as JPEG and tells the media scanner, so that the
     * gallery shows it.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        SDManager.checkAndMakeFile();
        File file = new File(SDManager.getFile(), System.currentTimeMillis() + ".jpg");
        if (saveJpeg(bitmap, file)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            BitMusicToast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT);
        } else {
            BitMusicToast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * First frame of the video saved as a JPEG in the cache; returns its path, or null when no
     * frame can be read.
     */
    public static String getVideoCover(Context context, String videoPath) {
        return getVideoCover(context, videoPath, 0, 0);
    }

    /**
     * Same, cut from the middle of the frame to the ratio ratioW:ratioH (0 keeps the whole frame).
     */
    public static String getVideoCover(Context context, String videoPath, int ratioW, int ratioH) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Debug.log("getVideoCover->" + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Debug.log("getVideoCover->" + e.getMessage());
            }
        }
        if (frame == null) {
            return null;
        }
        if (ratioW > 0 && ratioH > 0) {
            int w = frame.getWidth();
            int h = frame.getHeight();
            if (w * ratioH > h * ratioW) {
                int cropW = h * ratioW / ratioH;
                frame = Bitmap.createBitmap(frame, (w - cropW) / 2, 0, cropW, h);
            } else {
                int cropH = w * ratioH / ratioW;
                frame = Bitmap.createBitmap(frame, 0, (h - cropH) / 2, w, cropH);
            }
        }
        File file = new File(getCacheFile(context), "cover_" + System.currentTimeMillis() + ".jpg");
        return saveJpeg(frame, file) ? file.getAbsolutePath() : null;
    }

    /**
     * A small thumbnail of a video on the device, kept in the cache under a name made from the
     * video's path; returns its path, or null when none can be made.
     */
    public static String getVideoThumbnail(Context context, String videoPath) {
        File file = new File(getCacheFile(context), "thumb_" + Integer.toHexString(videoPath.hashCode()) + ".jpg");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb == null) {
            return null;
        }
        return saveJpeg(thumb, file) ? file.getAbsolutePath() : null;
    }

    private static boolean saveJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            Debug.log("saveJpeg->" + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Debug.log("saveJpeg->" + e.getMessage());
                }
            }
        }
    }
}
