/*
 * Loads a remote image with Glide and draws it onto a disc background before it is shown.
 * setImageUrl starts the load. The anonymous Glide transformation passes each decoded bitmap to
 * getDiscBitmap, which scales the image into the left part of the background. That method then
 * calls prepareBitmap to cut a half-circle notch into the image's right edge. mPaint is shared by
 * these drawing steps and is created only in onFinishInflate.
 */
package com.talbebex.production.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;

public class DiscImageView extends ImageView{

    private Paint mPaint;

    /**
     * Runs on the bitmap Glide has decoded. outWidth and outHeight are ignored, so the result is
     * always the size of the disc resource.
     */
    private BitmapTransformation transformation = new BitmapTransformation(getContext()) {
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return getDiscBitmap(toTransform);
        }

        @Override
        public String getId() {
            // Glide folds this id into the cache key for transformed results, so changing the
            // drawing without changing the id can serve bitmaps cached under the old look.
            return "disc_image";
        }
    };

    public DiscImageView(Context context) {
        super(context);
    }

    public DiscImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * 绘制带导针的边框
     */
    private Bitmap getDiscBitmap(Bitmap bitmap){

        Bitmap bgBitmap = BitmapFactory.decodeResource(getResources() , R.mipmap.icon_disc);
        Bitmap newBitmap = Bitmap.createBitmap(bgBitmap.getWidth()
                , bgBitmap.getHeight()
                , Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bgBitmap , 0 ,0 , mPaint);

        // The right 41dp of the background stays uncovered. For example, a 400x300 px background
        // at density 2 gives imageWidth 400-82=318, so the photo fills 318x300 from the top-left
        // corner.
        int imageWidth = bgBitmap.getWidth() - DisplayUtil.dipToPixels(getContext() , 41);
        int imageHeight = bgBitmap.getHeight();

        RectF rectF = new RectF(0, 0, imageWidth, imageHeight);

        // extractThumbnail scales and center-crops to exactly imageWidth x imageHeight, so rect
        // and rectF are the same size and the draw below does not stretch.
        Bitmap circleBitmap = ThumbnailUtils.extractThumbnail(bitmap , imageWidth , imageHeight);
        Rect rect = new Rect(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());

        Bitmap rectBitmap = prepareBitmap(circleBitmap);
        canvas.drawBitmap(rectBitmap , rect , rectF , mPaint);

        return newBitmap;
    }

    /**
     * 从原图中挖去一个以右边缘中点为圆心的圆
     *
     * @param bitmap  源图片
     */
    private Bitmap prepareBitmap(Bitmap bitmap) {
        //圆的直径
        int diamiter = DisplayUtil.dipToPixels(getContext() , 47);

        if (bitmap != null) {
            // output is the same size as the input and starts fully transparent.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);

            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The circle is centred on the middle of the right edge, so only its left half falls
            // inside the image. With 47dp at density 2 the diameter is 94 px, so a 318x300 image
            // gets a notch of radius 47 centred at (318,150).
            canvas.drawCircle(bitmap.getWidth(), bitmap.getHeight() / 2 , diamiter / 2f, paint);
            // SRC_OUT keeps source pixels only where the destination is empty. The image is drawn
            // everywhere except under the gray circle, which ends up transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            canvas.drawBitmap(bitmap, rect, rectF, paint);
            return output;
        } else {
            return bitmap;
        }
    }

    public void setImageUrl(String url){
        // A null or empty url starts no load and leaves the current image in place.
        if (!TextUtils.isEmpty(url)){
            Glide.with(getContext())
                    .load(url)
                    .asBitmap()
                    .transform(transformation)
                    .into(this);
        }
    }

}
