/*
 * Stand-in for the image picker library's crop view (com.lzy.imagepicker.view.CropImageView),
 * which Maven Central does not serve. The app only names its crop shapes (Style); the crop itself
 * is done without a gesture screen: cropImage cuts the largest centred area of the crop's aspect
 * ratio, scales it to the output size and writes it to a file.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Crops the image at path to focusWidth:focusHeight around its centre, scales the crop to
     * outPutX x outPutY (its own size when they are not positive) and writes it into folder: a JPEG,
     * or with the CIRCLE style and saveRectangle false a PNG that keeps only the inscribed oval.
     *
     * @return the written file, or null when the image can't be read or written
     */
    public static File cropImage(String path, int focusWidth, int focusHeight, int outPutX, int outPutY,
                                 Style style, boolean saveRectangle, File folder) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float ratio = focusWidth > 0 && focusHeight > 0 ? (float) focusWidth / focusHeight : 1f;
        // The largest centred area of the wanted ratio, in the file's own pixels.
        int cropW = bounds.outWidth;
        int cropH = Math.round(cropW / ratio);
        if (cropH > bounds.outHeight) {
            cropH = bounds.outHeight;
            cropW = Math.round(cropH * ratio);
        }
        int outW = outPutX > 0 ? outPutX : cropW;
        int outH = outPutY > 0 ? outPutY : cropH;
        // Decode at a reduced size when that still gives at least the output size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (cropW / (options.inSampleSize * 2) >= outW && cropH / (options.inSampleSize * 2) >= outH) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        float scale = (float) source.getWidth() / bounds.outWidth;
        int w = Math.max(1, Math.min(source.getWidth(), Math.round(cropW * scale)));
        int h = Math.max(1, Math.min(source.getHeight(), Math.round(cropH * scale)));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap output = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        boolean oval = style == Style.CIRCLE && !saveRectangle;
        if (oval) {
            Bitmap masked = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(masked);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawOval(new android.graphics.RectF(0, 0, outW, outH), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(output, 0, 0, paint);
            output = masked;
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            output.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
