package com.talbebex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Decodes an image file no larger than needed for a width x height view (whole-number
     * down-sampling), or null when the file cannot be read.
     */
    public static Bitmap loadSdcardImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shrinks the bitmap until it fits in maxSize KB as a JPEG (share thumbnails have a 32 KB
     * limit). A bitmap that already fits comes back as it is.
     */
    public static Bitmap ImageCompressL(Bitmap bitmap, double maxSize) {
        Bitmap result = bitmap;
        double sizeKb = jpegSize(result) / 1024.0;
        while (sizeKb > maxSize && result.getWidth() > 1 && result.getHeight() > 1) {
            double ratio = Math.max(Math.sqrt(sizeKb / maxSize), 1.1);
            result = Bitmap.createScaledBitmap(result, Math.max(1, (int) (result.getWidth() / ratio)),
                    Math.max(1, (int) (result.getHeight() / ratio)), true);
            sizeKb = jpegSize(result) / 1024.0;
        }
        return result;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }
}
