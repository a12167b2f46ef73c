/*
 * Reads share settings from the params, each with a default when its key is absent, and picks a
 * target by the numeric type. Types 0 and 1 go to shareToQQ, 2 to shareToWeibo, 3 and 4 to
 * shareToWechat, and any other value does nothing. shareToWechat may first load the image as a
 * 50x50 bitmap through Glide before sendToWechat picks audio, video or web content. In both the
 * Weibo and Wechat paths, the file URL is passed on only when mode is 0, file_type is audio and
 * is_free is true.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talbebex.base.BaseActivity;
import com.talbebex.qq.QQUtils;
import com.talbebex.weibo.WBShareActivity;
import com.talbebex.wxapi.WXUtils;

import org.json.JSONObject;

public class ShareSchemaFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            // Each optional key falls back to an empty string, 0 or false. A key present with the
            // wrong kind of value, e.g. type "abc", makes getInt throw, and the empty catch drops
            // the whole share. A null paramObj fails the same way.
            String title = "";
            if (paramObj.has("title")){
                title = paramObj.getString("title");
            }

            String description = "";
            if (paramObj.has("description")){
                description = paramObj.getString("description");
            }

            String imageUrl = "";
            if (paramObj.has("image_url")){
                imageUrl = paramObj.getString("image_url");
            }

            String shareUrl = "";
            if (paramObj.has("share_url")){
                shareUrl = paramObj.getString("share_url");
            }

            int type = 0;
            if (paramObj.has("type")){
                type = paramObj.getInt("type");
            }

            String fileUrl = "";
            if (paramObj.has("file_url")){
                fileUrl = paramObj.getString("file_url");
            }

            String fileType = "";
            if (paramObj.has("file_type")){
                fileType = paramObj.getString("file_type");
            }

            boolean isFree = false;
            if (paramObj.has("is_free")){
                isFree = paramObj.getBoolean("is_free");
            }

            int mode = 0;
            if (paramObj.has("mode")){
                mode = paramObj.getInt("mode");
            }

            // The isFriends flag does not follow the case order: type 0 passes false and 1 passes
            // true, while 3 passes true and 4 passes false.
            switch (type){
                case 0:
                    shareToQQ(context, title, description, imageUrl, shareUrl, false);
                    break;
                case 1:
                    shareToQQ(context, title, description, imageUrl, shareUrl, true);
                    break;
                case 2:   //微博
                    shareToWeibo(context, title, imageUrl, shareUrl, fileType, fileUrl, isFree, mode);
                    break;
                case 3:
                    shareToWechat(context, title, description, imageUrl, shareUrl, true, fileUrl, fileType, isFree, mode);
                    break;
                case 4:
                    shareToWechat(context, title, description, imageUrl, shareUrl, false, fileUrl, fileType, isFree, mode);
                    break;
            }
        } catch (Exception e) {
        }
    }



    private void shareToQQ(Context mContext, String title, String desc, String imgUrl, String shareUrl, boolean
            isFriends) {
        // The argument order changes here: shareUrl comes first, then the image, title and
        // description, with an empty final argument.
        if (isFriends) {
            QQUtils.shareToQQ(mContext, shareUrl, imgUrl, title, desc, "");
        } else {
            QQUtils.shareToQzone(mContext, shareUrl, imgUrl, title, desc, "");
        }
    }

    private void shareToWeibo(Context mContext, String title, String imgUrl, String shareUrl, String fileType, String fileUrl,
                              boolean isFree, int mode) {
        Intent mIntent = new Intent(mContext, WBShareActivity.class);
        mIntent.putExtra("title", title);
        mIntent.putExtra("share_url", shareUrl);
        mIntent.putExtra("image_url", imgUrl);

        // Only mode 0 with file_type audio and is_free true sets weibo_url and share_type "audio".
        // Every other combination, e.g. mode 1 or paid audio, shares as "web" with no file URL.
        // The description is never passed to this screen.
        if (mode == 0) {
            if (TextUtils.equals(fileType, "audio")) {
                if (isFree) {
                    mIntent.putExtra("weibo_url", fileUrl);
                    mIntent.putExtra("share_type", fileType);
                } else {
                    mIntent.putExtra("share_type", "web");
                }
            } else {
                mIntent.putExtra("share_type", "web");
            }
        } else {
            mIntent.putExtra("share_type", "web");
        }
        mContext.startActivity(mIntent);
    }

    private void shareToWechat(final Context mContext, final String title, final String desc, final String imgUrl, final String
            shareUrl, final boolean isFriends, final String fileUrl, final String fileType, final boolean isFree, final int mode) {
        // The image is fetched only when there is an image URL and the context is a BaseActivity,
        // which provides the wait dialog. Otherwise sharing goes ahead at once with no thumbnail.
        if (!TextUtils.isEmpty(imgUrl) && mContext instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) mContext;
            activity.showWaitDialog();
            // Glide loads the image as a 50x50 bitmap asynchronously. Each listener callback
            // closes the dialog and then sends the share, with the bitmap on success and null on
            // failure, so the share goes out whether or not the load works.
            Glide.with(mContext).load(imgUrl).asBitmap().listener(new RequestListener<String, Bitmap>()
            {

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    activity.closeWaitDialog();
                    sendToWechat(mContext, title, desc, shareUrl, isFriends, fileUrl, fileType, isFree, mode, null);
                    // Returning false lets Glide go on with its own handling of the failure or the
                    // result for the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                        boolean isFirstResource) {
                    activity.closeWaitDialog();
                    sendToWechat(mContext, title, desc, shareUrl, isFriends, fileUrl, fileType, isFree, mode, resource);
                    return false;
                }
            }).into(50, 50);
        } else {
            sendToWechat(mContext, title, desc, shareUrl, isFriends, fileUrl, fileType, isFree, mode, null);
        }
    }

    /** Shares as the file type asks, with the cover as thumbnail, or with none when thumb is null. */
    private void sendToWechat(Context mContext, String title, String desc, String shareUrl, boolean isFriends,
            String fileUrl, String fileType, boolean isFree, int mode, Bitmap thumb) {
        // A typed share needs mode 0 and a non-empty fileType; any other mode, or an empty type,
        // shares as "web". A fileType outside audio, video and web, e.g. "image", matches no case
        // and sends nothing.
        if (!TextUtils.isEmpty(fileType) && mode == 0) {
            switch (fileType) {
                case "audio":
                    // Only free audio carries the file URL; paid audio falls back to a web share.
                    if (isFree) {
                        WXUtils.shareObject(mContext, shareUrl, fileUrl, title, desc, "audio", thumb, isFriends, mode);
                    } else {
                        WXUtils.shareObject(mContext, shareUrl, null, title, desc, "web", thumb, isFriends, mode);
                    }
                    break;
                case "video":
                    // Video is shared with its share URL only; fileUrl is not passed on.
                    WXUtils.shareObject(mContext, shareUrl, null, title, desc, "video", thumb, isFriends, mode);
                    break;
                case "web":
                    WXUtils.shareObject(mContext, shareUrl, null, title, desc, "web", thumb, isFriends, mode);
                    break;
            }
        } else {
            WXUtils.shareObject(mContext, shareUrl, null, title, desc, "web", thumb, isFriends, mode);
        }
    }

}
