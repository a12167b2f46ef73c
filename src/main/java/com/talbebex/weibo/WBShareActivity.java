/*
 * Shares content to the Weibo client through the Weibo SDK and then closes itself. On creation it
 * finishes at once with a toast if the client is not installed; otherwise it registers the share
 * handler and either loads the image named by the image_url extra with Glide or goes straight to
 * shareToWeibo with the launcher icon. shareToWeibo builds a WeiboMultiMessage from the intent
 * extras and hands it to the handler. The client's answer comes back through onNewIntent into the
 * three WbShareCallback methods, each of which shows a toast and finishes, while onResume treats a
 * second resume without such an answer as a cancel.
 */
package com.talbebex.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talbebex.R;
import com.talbebex.base.dialog.ProgressDialog;
import com.talbebex.share.ShareApi;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.BitmapUtils;
import com.talbebex.widget.BitMusicToast;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WBShareActivity extends Activity implements WbShareCallback {
    private WbShareHandler mWbShareHandler;
    protected ProgressDialog waitDialog;
    /**
     * False until the first onResume has run; once true, the next onResume is taken as the user
     * coming back from the Weibo client, and the activity ends as cancelled.
     */
    private boolean nextCanFinish = false;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Placed before super.onCreate so the no-title feature is requested before any window
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (!WbSdk.isWbInstall(this)) {
            BitMusicToast.makeText(this.getApplicationContext(),"请下载安装微博客户端",Toast.LENGTH_SHORT);
            // Closes without sharing; the toast uses the application context so it can outlive
            // this activity.
            finish();
        }else {
            mWbShareHandler = new WbShareHandler(this);
            mWbShareHandler.registerApp();//注册分享相关内容到微博客户端
            mWbShareHandler.setProgressColor(0xff33b5e5);
            // With an image_url extra the share waits for the network image; without one it uses
            // the launcher icon at once.
            if (getIntent().hasExtra("image_url")) {
                getImage();
            }else {
                shareToWeibo(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the result intent sent back by the Weibo client to the handler, which calls
        // onWbShareSuccess, onWbShareCancel or onWbShareFail on this activity.
        mWbShareHandler.doResultIntent(intent,this);
    }

    private void getImage() {
        // Shown while the image loads; shareToWeibo closes it first thing, whichever Glide
        // callback fires.
        showWaitDialog(true, true);
        // Glide decodes the URL to a Bitmap sized to 700 by 700 pixels, and the listener is the
        // only consumer because into(width, height) has no view to draw into. On failure
        // shareToWeibo gets null and falls back to the launcher icon; returning false in both
        // callbacks leaves Glide's own handling in place.
        Glide.with(this)
                .load(getIntent().getStringExtra("image_url"))
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        shareToWeibo(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        shareToWeibo(resource);
                        return false;
                    }
                })
                .into(700, 700);
    }


    /**
     * 显示一个等待框
     */
    public void showWaitDialog(boolean cancelable, boolean hasBack) {
        // Created once and reused, so repeated calls only update the cancelable and background
        // flags and show the same dialog.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this, R.style.Theme_Base_Dialog_Fragment_5);
        }
        waitDialog.setCancelble(cancelable)
                .setHasBackground(hasBack).show();
    }

    /**
     * 关闭等待框
     */
    public void closeWaitDialog() {
        // Does nothing if the dialog was never created or is already hidden, which lets
        // shareToWeibo call this on the no-image path too.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Reads title, share_type, weibo_url and share_title from the intent and picks the message
     * shape: video and audio become text plus a webpage card linking to weibo_url, while web or an
     * empty share_type become text plus a full image. A null bmp is replaced by the launcher icon
     * in each branch.
     */
    private void shareToWeibo(Bitmap bmp) {
        closeWaitDialog();
        WeiboMultiMessage weiboMessage = null;
        String title = getIntent().getStringExtra("title");
        getIntent().getStringExtra("share_url");
        String share_type = getIntent().getStringExtra("share_type");
        String weibo_url = getIntent().getStringExtra("weibo_url");
        String shareTitle = getIntent().getStringExtra("share_title");
        if (!TextUtils.isEmpty(share_type)) {
            switch (share_type) {
                // video and audio share one branch; its two inner branches differ only in how the
                // text object is filled.
                case "video"://分享视频链接
                case "audio":
                    if (TextUtils.isEmpty(title)) {
                        TextObject textObject = new TextObject();
                        textObject.text = "";
                        WebpageObject webPageObject = new WebpageObject();
                        webPageObject.actionUrl = weibo_url;
                        // share_title, when present, names the webpage card; otherwise title is
                        // used.
                        if (!TextUtils.isEmpty(shareTitle)) {
                            webPageObject.title = shareTitle;
                        }else {
                            webPageObject.title = title;
                        }
                        if (bmp == null) {
                            webPageObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        }else {
                            // Thumbnails go through BitmapUtils.ImageCompressL with 32.0, whereas
                            // the image branches below pass bmp unchanged.
                            webPageObject.setThumbImage(BitmapUtils.ImageCompressL(bmp, 32.0));
                        }
                        weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = textObject;
                        weiboMessage.mediaObject = webPageObject;
                    }else {
                        TextObject textObject = new TextObject();
                        if (title.contains("https://")) {//判断是否为分享链接
                            String embed_shareTitle = title.substring(0, title.indexOf("https://"));
                            textObject.text = embed_shareTitle;
                        }else {
                            textObject.text = title;
                        }
                        WebpageObject webPageObject = new WebpageObject();
                        webPageObject.actionUrl = weibo_url;
                        if (!TextUtils.isEmpty(shareTitle)) {
                            webPageObject.title = shareTitle;
                        }else {
                            webPageObject.title = title;
                        }
                        if (bmp == null) {
                            webPageObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        }else {
                            webPageObject.setThumbImage(BitmapUtils.ImageCompressL(bmp, 32.0));
                        }
                        weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = textObject;
                        weiboMessage.mediaObject = webPageObject;
                    }
                    break;
                case "web": {
                    TextObject textObject = new TextObject();
                    // Each text object gets a fresh GUID as its identify value.
                    textObject.identify = Utility.generateGUID();
                    textObject.text = title;
                    ImageObject imageObj = new ImageObject();
                    if (bmp == null) {
                        imageObj.setImageObject(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    }else {
                        imageObj.setImageObject(bmp);
                    }
                    weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = textObject;
                    weiboMessage.imageObject = imageObj;
                    break;
                }
            }
        }else {
            TextObject textObject = new TextObject();
            textObject.identify = Utility.generateGUID();
            textObject.text = title;
            ImageObject imageObj = new ImageObject();
            if (bmp == null) {
                imageObj.setImageObject(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            }else {
                imageObj.setImageObject(bmp);
            }

            weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObj;
        }

        // The outcome arrives later through onNewIntent and the callbacks, not as a return value.
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate sees false and only sets the flag. When the user returns
        // from the Weibo client the activity resumes again with the flag true, and this counts as
        // a cancel: live-program shares also post SHAREFINISH on EventBus, then a cancel toast
        // shows and the activity finishes.
        if (nextCanFinish) {
            boolean isLivePro = getIntent().getBooleanExtra("isLivePro", false);
            if (isLivePro) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", ShareDialog.SHAREFINISH);
                EventBus.getDefault().post(params);
            }
            BitMusicToast.makeText(this.getApplicationContext(), "分享取消",Toast.LENGTH_SHORT);
            finish();
        }
        nextCanFinish = true;
    }

    private void cheer() {
        // With a user_id extra a success also calls ShareApi.cheer for that id and toasts a cheer
        // message; without it, EventBus subscribers receive a map whose action is SHARESUCCESS.
        if (getIntent().hasExtra("user_id")) {
            BitMusicToast.makeText(this.getApplicationContext(), "分享成功,你已经成功帮你的明星呐喊声+1啦!!!", Toast.LENGTH_SHORT);
            ShareApi.cheer(this, getIntent().getStringExtra("user_id"), null);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", ShareDialog.SHARESUCCESS);
            EventBus.getDefault().post(params);
            BitMusicToast.makeText(this.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onWbShareSuccess() {
        // For the invite_friend type the toast says sent rather than shared, and cheer is skipped.
        if (TextUtils.equals(getIntent().getStringExtra("type"), "invite_friend"))
            BitMusicToast.makeText(this.getApplicationContext(), "发送成功", Toast.LENGTH_SHORT);
        else cheer();

        finishActivity();
    }

    @Override
    public void onWbShareCancel() {
        if (TextUtils.equals(getIntent().getStringExtra("type"), "invite_friend"))
            BitMusicToast.makeText(this.getApplicationContext(), "发送取消", Toast.LENGTH_SHORT);
        else BitMusicToast.makeText(this.getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
        finishActivity();
    }

    @Override
    public void onWbShareFail() {
        if (TextUtils.equals(getIntent().getStringExtra("type"), "invite_friend"))
            BitMusicToast.makeText(this.getApplicationContext(), "发送失败", Toast.LENGTH_SHORT);
        else
            BitMusicToast.makeText(this.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
        finishActivity();
    }

    private void finishActivity() {
        // overridePendingTransition is called right after finish so the exit uses the left_in and
        // right_out animations.
        this.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
