/*
 * Loads bitmaps from the app's assets under the "filter/" folder through a Resources reference
 * held in static fields. init must run before getFilterBitmap, and destory clears both references.
 */
package com.talbebex.filter.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class FilterResUtil {

    private static Context mContext;
    private static Resources mResources;

    public static void init(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    public static Bitmap getFilterBitmap(String name) {
        Bitmap image = null;
        // Runs outside the try, so mResources must be set by init; before init or after destory it
        // is null and this call throws.
        AssetManager am = mResources.getAssets();
        try {
            // A name such as "a.png" opens "filter/a.png"; any failure, including a missing file,
            // is printed and null is returned.
            InputStream is = am.open("filter/" + name);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public static void destory() {
        mContext = null;
        mResources = null;
    }
}
