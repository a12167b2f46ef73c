/*
 * Loads images into SimpleDraweeView instances through Fresco, and reports on or clears its disk
 * cache. Each loadImage overload fills in defaults and forwards to the eight-argument form. That
 * form picks a URI or resource request, swaps in a new controller that reuses the view's old one,
 * and optionally installs a rounded hierarchy chosen by a type code. loadImage2 is a lighter path
 * that resizes the decode and never touches the hierarchy.
 */
package com.talbebex.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.talbebex.R;

/**
 * 提供fresco的各种工具
 */
public class FrescoUtils {

    /**
     * Chains down to the full form with no local resource, head_unlogin as the placeholder and
     * type -1. Because -1 matches no hierarchy code, no hierarchy is installed and that
     * placeholder is not applied.
     */
    public static void loadImage(Context ctx, String url, SimpleDraweeView draweeview) {
        loadImage(ctx, url, R.mipmap.head_unlogin, -1, draweeview);
    }

    /**
     * 加载本地图片
     */
    public static void loadNativeImage(Context ctx, String url, int resId, boolean isGif, SimpleDraweeView draweeview) {
        url = "file://" + url;
        loadImage(ctx, url, resId, isGif, draweeview);
    }

    public static void loadImage(Context ctx, int resId, SimpleDraweeView draweeview) {
        // Passes resId as the local resource rather than the placeholder, with a null URL, so a
        // positive resId is loaded as the image itself. The placeholder and hierarchy type are
        // both -1.
        loadImage(ctx, null, resId, -1, -1, false, null, draweeview);
    }

    public static void loadImage(Context ctx, String url, int resId, SimpleDraweeView draweeview) {

        loadImage(ctx, url, resId, -1, draweeview);
    }

    public static void loadImage(Context ctx, String url, int resId, boolean isGif, SimpleDraweeView draweeview) {

        loadImage(ctx, url, resId, -1, isGif, draweeview);
    }

    public static void loadImage(Context ctx, String url, int resId, int hierarchyType, SimpleDraweeView draweeview) {

        loadImage(ctx, url, resId, hierarchyType, false, draweeview);
    }

    public static void loadImage(Context ctx, String url, int resId, int hierarchyType, boolean isGif, SimpleDraweeView draweeview) {

        loadImage(ctx, url, resId, hierarchyType, isGif, null, draweeview);
    }

    public static void loadImage(Context ctx, String url, int resId, int hierarchyType, boolean isGif, BasePostprocessor postprocessor, SimpleDraweeView draweeview) {

        // Here resId becomes the placeholder and localId is fixed at -1, so these overloads load
        // only from the URL.
        loadImage(ctx, url, -1, resId, hierarchyType, isGif, postprocessor, draweeview);
    }

    /**
     * A non-empty URL wins over localId. With neither, the request stays null. placeholderId is
     * used only when hierarchyType is one of the three codes.
     */
    public static void loadImage(Context ctx, String url, int localId, int placeholderId, int hierarchyType, boolean isGif, BasePostprocessor postprocessor, SimpleDraweeView draweeview) {
        ImageRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(postprocessor)
                    .build();
        } else if (localId > 0) {
            request = ImageRequestBuilder.newBuilderWithResourceId(localId)
                    .setPostprocessor(postprocessor)
                    .build();
        }
        // Passing the old controller lets Fresco reuse the view's current one rather than allocate
        // another. Animated images start on their own only when isGif is true.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(isGif)
                .setOldController(draweeview.getController());
        // Each call attaches a fresh listener that logs every stage.
        DraweeController controller = builder.setControllerListener(new MyControllerListener())
                .build();
        draweeview.setController(controller);
        // The hierarchy is replaced after the controller is set, and only when the type code
        // matched; otherwise the view keeps the hierarchy it already had.
        GenericDraweeHierarchy hierarchy = HierarchyFactory.create(ctx, placeholderId, hierarchyType);
        if (hierarchy != null) {
            // Fade-in lasts 2000 ms.
            hierarchy.setFadeDuration(2000);
            draweeview.setHierarchy(hierarchy);
        }
    }

    /**
     * Counts bytes in the main disk cache only; memory caches are not included.
     */
    public static long getFrescoCacheSize() {
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        FileCache fileCache = factory.getMainFileCache();
        long size = fileCache.getSize();
        return size;
    }

    public static void clearCache() {
        // Only disk caches are cleared; decoded images held in memory stay.
        Fresco.getImagePipeline().clearDiskCaches();
    }

    /**
     * 加载网络图片
     */
    public static void loadImage2(String url, int width, int height, boolean isGif, SimpleDraweeView draweeview) {
        // Unlike the main path, the decode is downsampled toward width by height, and no listener
        // or postprocessor is attached. An empty URL leaves the request null.
        ImageRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeview.getController())
                .setImageRequest(request)
                .setAutoPlayAnimations(isGif)
                .build();
        draweeview.setController(controller);
    }


    /**
     * onSubmit calls Log.e directly, so it prints even when Debug.DEBUG is false. The other
     * callbacks go through Debug.log and carry the 【FrescoUtils】 prefix.
     */
    private static class MyControllerListener implements ControllerListener<ImageInfo> {
        @Override
        public void onSubmit(String id, Object callerContext) {
            Log.e("fresco", "onSubmit: " + id);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            Debug.log("fresco", "onFinalImageSet: " + id, FrescoUtils.class);
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            Debug.log("fresco", "onIntermediateImageSet: " + id, FrescoUtils.class);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            Debug.log("fresco", "onIntermediateImageFailed: " + id + " ----> " + throwable.getMessage(), FrescoUtils.class);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            Debug.log("fresco", "onFailure: " + id + " ----> " + throwable.getMessage(), FrescoUtils.class);
        }

        @Override
        public void onRelease(String id) {
            Debug.log("fresco", "onRelease: " + id, FrescoUtils.class);
        }
    }

    // hierarchy constants
    private static final int NORMAL = 4609;

    /**
     * These values are only compared against hierarchyType in HierarchyFactory.create. NORMAL
     * selects a circle, CUSTOM_1 per-corner radii and CUSTOM_2 one radius for every corner.
     */
    private static final int CUSTOM_1 = 4610;

    private static final int CUSTOM_2 = 4611;

    private static class HierarchyFactory {
        static GenericDraweeHierarchy create(Context ctx, int placeholderId, int hierarchyType) {
            GenericDraweeHierarchy hierarchy = null;
            // There is no default branch, so any other code, including the -1 that the shorter
            // overloads pass, returns null.
            switch (hierarchyType) {
                case NORMAL:
                    hierarchy = getHierarchy01(ctx, placeholderId);
                    break;
                case CUSTOM_1:
                    hierarchy = getHierarchy02(ctx, placeholderId);
                    break;
                case CUSTOM_2:
                    hierarchy = getHierarchy03(ctx, placeholderId);
                    break;
            }
            return hierarchy;
        }

        /**
         * 处理成圆形
         */
        private static GenericDraweeHierarchy getHierarchy01(Context ctx, int placeholderId) {
            // Clips the image to a circle fitted to the view.
            RoundingParams roundingParams = RoundingParams.asCircle();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ctx.getResources())
                    .setPlaceholderImage(placeholderId)
                    .setRoundingParams(roundingParams).build();
            return hierarchy;
        }

        /**
         * 处理圆角
         */
        private static GenericDraweeHierarchy getHierarchy02(Context ctx, int placeholderId) {
            // Radii run top-left, top-right, bottom-right, bottom-left, so the top-left corner
            // stays square and the others get 15, 25 and 35 pixels.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(0, 15, 25, 35);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ctx.getResources())
                    .setPlaceholderImage(placeholderId)
                    .setRoundingParams(roundingParams).build();
            return hierarchy;
        }

        private static GenericDraweeHierarchy getHierarchy03(Context ctx, int placeholderId) {
            // The same 35-pixel radius is applied to all four corners.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(35);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ctx.getResources())
                    .setPlaceholderImage(placeholderId)
                    .setRoundingParams(roundingParams).build();
            return hierarchy;
        }
    }
}
