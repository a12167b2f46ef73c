package com.talbebex.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.talbebex.utils.FrescoUtils;

/**
 * A cover image shown blurred, as the backdrop of a player or a header. setImageUrl loads the
 * picture and blurs it before it is shown; setImageResource shows a resource as it is.
 */
public class GaussBlurImageView extends SimpleDraweeView {

    /**
     * Blur radius in pixels of the loaded bitmap, applied in three box passes (close to a Gaussian).
     */
    private static final int RADIUS = 12;
    private static final int PASSES = 3;

    public GaussBlurImageView(Context context) {
        this(context, null);
    }

    public GaussBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FrescoUtils.loadImage(getContext(), url, -1, -1, -1, false, new BlurPostprocessor(), this);
    }

    private static class BlurPostprocessor extends BasePostprocessor {
        @Override
        public String getName() {
            return "GaussBlurImageView" + RADIUS;
        }

        @Override
        public void process(Bitmap bitmap) {
            blur(bitmap, RADIUS, PASSES);
        }
    }

    /**
     * Blurs the bitmap in place: each pass averages every pixel with its neighbours within radius,
     * first along the rows, then along the columns.
     */
    static void blur(Bitmap bitmap, int radius, int passes) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0 || radius < 1) {
            return;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < passes; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Running sums over the window [i - radius, i + radius], clipped to the line.
            for (int i = -radius; i < length; i++) {
                int add = i + radius;
                if (add < length) {
                    int p = in[index(line, add, width, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int remove = i - radius - 1;
                if (remove >= 0) {
                    int p = in[index(line, remove, width, horizontal)];
                    a -= p >>> 24;
                    r -= (p >> 16) & 0xff;
                    g -= (p >> 8) & 0xff;
                    b -= p & 0xff;
                    count--;
                }
                if (i >= 0) {
                    out[index(line, i, width, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16
                            | (int) (g / count) << 8 | (int) (b / count);
                }
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
