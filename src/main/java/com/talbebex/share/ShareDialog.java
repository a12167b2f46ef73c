/*
 * Share panel that docks at the bottom in portrait or on the right otherwise, and serves a work,
 * profile, web page or invite depending on the mode set before it is shown. Callers chain
 * setOritation, setBundle and setShareMode. afterBindView then slides the panel in, writes the
 * launcher icon to storage, and fills or hides the header from the mode and the bundle's user
 * JSON. A platform button asks the server for share content through getShareContent, and
 * jumpShareSDK passes the result to the QQ, Weibo or WeChat helpers; WeChat first fetches a
 * thumbnail through Fresco. isClicked allows one request at a time until a callback clears it.
 */
package com.talbebex.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.valnorix.gson.Gson;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.FeedBackActivity;
import com.talbebex.dynamic.ShareDynamicActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.qq.QQUtils;
import com.talbebex.statistics.StatisticsEvent;
import com.talbebex.statistics.StatisticsParams;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.SDManager;
import com.talbebex.views.RoundImageView;
import com.talbebex.weibo.WBShareActivity;
import com.talbebex.wxapi.WXUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends BaseDialog {
    @Bind(R.id.btn_report)
    View btnReport;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.share_count)
    TextView shareCount;
    @Bind(R.id.avatar)
    RoundImageView avatar;
    @Bind(R.id.tutor_vip_tag)
    ImageView tutorVipTag;
    @Bind(R.id.dialog_root)
    ViewGroup dialogRoot;
    @Bind(R.id.user_msg_layout)
    View userMsgLayout;
    @Bind(R.id.rl_avatar)
    View avatarLayout;
    @Bind(R.id.ll_invite_tips)
    View llInviteTips;
    /**
     * Caller arguments. The keys read are user (UserItem JSON), id and share_url. openFeedBack,
     * getShareContent and the dynamic-login callback read this without a null check, so they
     * expect it to be set.
     */
    private Bundle bundle;
    private String shareType = "web";
    /**
     * Action strings for EventBus listeners. In this class only SHARESUCCESS_FAKE is posted, as
     * the value under the key action in a map.
     */
    public static String SHARESUCCESS = "action_share_success";
    public static String SHAREFINISH = "action_share_finish";
    public static String SHARESUCCESS_FAKE = "action_share_success_fake";
    /**
     * Parsed from the bundle's user JSON by setUserInfo or by getShareContent in mode 3. It may
     * stay null, in which case the QQ calls send an empty id and Weibo omits user_id.
     */
    private UserItem userItem;
    /**
     * Drives the layout, the header setup, the statistics tag, the type sent to the server and the
     * Weibo extras. For example, 0 gets the work layout and Weibo media extras, while 3 takes the
     * request id from the user JSON.
     */
    private int mode = 0;//3,分享达人，0分享作品
    /**
     * Set in afterBindView and used only by takeLink to place the copied link.
     */
    private ClipboardManager cm;
    /**
     * Only portrait is tested for, so any other value gets the right-docked panel, 250dp width and
     * horizontal slide.
     */
    private int oritation = Configuration.ORIENTATION_PORTRAIT;//竖

    /**
     * These setters return this so they can be chained. Their values are read when the view is
     * built, in getConvertViewId, setupView and afterBindView.
     */
    public ShareDialog setOritation(int ori) {
        this.oritation = ori;
        return this;
    }

    public ShareDialog setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public ShareDialog setShareMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public int getTheme() {
        return BaseDialog.MYTHEME3;
    }

    /**
     * Matches the slide direction chosen in afterBindView: portrait panels rise from the bottom,
     * others come in from the right.
     */
    @Override
    public int displayWindowLocation() {
        return oritation == Configuration.ORIENTATION_PORTRAIT ? Gravity.BOTTOM : Gravity.RIGHT;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // Portrait spans the screen width with wrapped height. Otherwise the panel is a fixed
        // 250dp wide and uses SCREEN_WIDTH as its height.
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {
            view.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            int width = DisplayUtil.dipToPixels(getActivity(), 250.0f);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, AppConstance.SCREEN_WIDTH));
        }
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        // Only mode 0 distinguishes orientation; every other mode, including 3, 4, 8 and 14, uses
        // share_dialog_layout in both orientations.
        if (mode == 0) {
            return oritation == Configuration.ORIENTATION_PORTRAIT ? R.layout.share_dialog_layout2 : R.layout.full_share_layout;
        } else {
            return R.layout.share_dialog_layout;
        }
    }

    @Override
    public void afterBindView() {
        // The launcher icon is decoded here on the UI thread, and save writes it out as
        // ico_launcher.png, the same name iconFilePath ends with.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        save(bitmap);
        Animation animation;
        if (oritation == Configuration.ORIENTATION_PORTRAIT) {
            animation = verticalAnimation();
        } else {
            animation = horizontalAnimation();
        }
        dialogRoot.startAnimation(animation);
        cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a bundle the header keeps its layout defaults. Modes 3, 6 and 7 show the user
        // and hide report; 4, 11, 12 and 14 hide the whole header; 8 additionally shows the invite
        // tips; every other mode shows the user and keeps report.
        if (bundle != null) {
            if (mode == 3 || mode == 6
                    || mode == 7) {
                setProfileModeMsg();
            } else if (mode == 4
                    || mode == 11
                    || mode == 14
                    || mode == 12) {
                setH5Mode();
            } else if (mode == 8) {
                setInviteMode();
            } else {
                setWorkModeMsg();
            }
        }

        // Statistics fire whether or not a bundle was given. Mode 14 is logged as live, 0 as vod,
        // and other modes are not logged.
        if (mode == 14) {
            StatisticsEvent.postEvent(getActivity(), "share_button_onclick", StatisticsParams.commentClickParam("live"));
        } else if (mode == 0) {
            StatisticsEvent.postEvent(getActivity(), "share_button_onclick", StatisticsParams.commentClickParam("vod"));
        }
    }


    /**
     * Each call starts a new thread that nothing waits on, keeping the disk write off the UI
     * thread.
     */
    private void save(final Bitmap bitmap) {
        new Thread() {
            @Override
            public void run() {
                SDManager.saveBitmap("ico_launcher.png", bitmap);
            }
        }.start();
    }

    private Animation verticalAnimation() {
        // The y offset goes from 1.5 of the view's own height down to 0 over 500 ms, so it rises
        // from below. OvershootInterpolator with tension 1.0 goes slightly past the final spot
        // before settling.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    private Animation horizontalAnimation() {
        // Same motion along x: it starts 1.5 of its own width to the right and slides left into
        // place.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    private void setUserInfo() {
        // A missing user key, or a parse that yields null, leaves the header at its layout
        // defaults.
        if (bundle.containsKey("user")) {
            String userStr = bundle.getString("user");
            userItem = new Gson().fromJsonWithNoException(userStr, UserItem.class);
            if (userItem != null) {
                // Without an avatar URL, RoundImageView is given the user id and nickname instead
                // of an image.
                if (!TextUtils.isEmpty(userItem.avatar)) {
                    avatar.setImageViewUrl(userItem.avatar);
                } else {
                    avatar.setUserId(userItem.id);
                    avatar.setText(userItem.nickname);
                }
                if (!TextUtils.isEmpty(userItem.nickname)) {
                    // The nickname is prefixed with 为, so a nickname abc shows as 为abc; an empty
                    // nickname leaves the text unchanged.
                    nickname.setText("为" + userItem.nickname);
                }
                // getTutorId turns the raw tutorId into an int, and the VIP tag is shown only for
                // values above 0.
                int tutorId = MessageFormatUtils.getTutorId(userItem.tutorId);
                tutorVipTag.setVisibility(tutorId > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setWorkModeMsg() {
        setUserInfo();
    }

    private void setProfileModeMsg() {
        setUserInfo();
        btnReport.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' space, so the button row does not shift
     * up.
     */
    private void setH5Mode() {
        userMsgLayout.setVisibility(View.INVISIBLE);
        avatarLayout.setVisibility(View.INVISIBLE);
        tutorVipTag.setVisibility(View.INVISIBLE);
        btnReport.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the same views as setH5Mode, then reveals the invite tips.
     */
    private void setInviteMode() {
        userMsgLayout.setVisibility(View.INVISIBLE);
        avatarLayout.setVisibility(View.INVISIBLE);
        tutorVipTag.setVisibility(View.INVISIBLE);
        btnReport.setVisibility(View.INVISIBLE);
        llInviteTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Built when the instance is created, from SDManager.getFile() plus the file name that save
     * writes.
     */
    private String iconFilePath = SDManager.getFile() + "/ico_launcher.png";

    /**
     * The fetch runs asynchronously after jumpShareSDK has already dismissed, so the callbacks
     * check mActivity instead of the dialog, and shareToWechat shares through it.
     */
    private void getImageShare(final ShareContentItem item, final boolean isFriend) {
        // The wait dialog is closed by shareToWechat, or by closeDialog when the activity is gone.
        showWaitDialog();
        DataSource<CloseableReference<CloseableImage>> dataSource;
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = null;
        if (!TextUtils.isEmpty(item.image)) {
            Uri uri = Uri.parse(item.image);
            imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .build();
        }
        dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // The bitmap is scaled to an 80x80 thumbnail here, on the thread that delivers
                    // the result because of CallerThreadExecutor. Only the WeChat call is posted
                    // to the UI thread.
                    final Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 80, 80);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareToWechat(item, isFriend, thumb);
                        }
                    });
                } else {
                    closeDialog();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed fetch still shares, passing a null bitmap, so a broken image does not
                // stop the share.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareToWechat(item, isFriend, null);
                        }
                    });
                } else {
                    closeDialog();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Does nothing, not even dismiss, when the bundle is null or share_url is missing or empty.
     */
    private void takeLink() {
        if (bundle != null) {
            if (bundle.containsKey("share_url") && !TextUtils.isEmpty(bundle.getString("share_url"))) {
                ClipData mClipData = ClipData.newPlainText("text", bundle.getString("share_url"));
                cm.setPrimaryClip(mClipData);
                showShortToast("复制成功");
                dismiss();
            }
        }
    }

    private void openFeedBack() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        // Sends the bundle's id and the mode as text; for example, mode 3 gives type "3".
        intent.putExtra("id", bundle.getString("id"));
        intent.putExtra("type", String.valueOf(mode));
        startActivity(intent);
        dismiss();
    }

    /**
     * Only mode 14 posts. The map goes out right after a share request starts, or after the link
     * button, before any platform reports success.
     */
    private void fakePostShareSucessToLive() {
        if (mode == 14) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", SHARESUCCESS_FAKE);

            EventBus.getDefault().post(map);
        }
    }

    /**
     * 用于防抖
     */
    private boolean isClicked = false;

    @OnClick({R.id.btn_report, R.id.btn_qzone, R.id.btn_qq, R.id.btn_weibo, R.id.btn_weixin,
            R.id.btn_moment, R.id.btn_link, R.id.btn_cancel, R.id.btn_dynamic})
    public void onClick(View view) {
        // QQ, Qzone, Weibo, WeChat and Moments map to platform codes 1, 0, 2, 3 and 4.
        // getShareContent sends the code to the server, and jumpShareSDK switches on it.
        if (view.getId() == R.id.btn_report) {
            openFeedBack();
        } else if (view.getId() == R.id.btn_qq) {
            if (!isClicked) {
                isClicked = true;
                getShareContent(1);
                fakePostShareSucessToLive();
            }
        } else if (view.getId() == R.id.btn_qzone) {
            if (!isClicked) {
                isClicked = true;
                getShareContent(0);
                fakePostShareSucessToLive();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_link) {
            // The link button skips isClicked because it makes no request. In mode 14 it still
            // posts the fake success, even when nothing was copied.
            takeLink();
            fakePostShareSucessToLive();
        } else if (view.getId() == R.id.btn_weibo) {
            if (!isClicked) {
                isClicked = true;
                getShareContent(2);
                fakePostShareSucessToLive();
            }
        } else if (view.getId() == R.id.btn_weixin) {
            if (!isClicked) {
                isClicked = true;
                getShareContent(3);
                fakePostShareSucessToLive();
            }
        } else if (view.getId() == R.id.btn_moment) {
            if (!isClicked) {
                isClicked = true;
                getShareContent(4);
                fakePostShareSucessToLive();
            }
        } else if (view.getId() == R.id.btn_dynamic) {
            LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                @Override
                public void afterLogin() {
                    // The user id comes from the bundle's user JSON and stays null when the JSON
                    // is empty or does not parse.
                    String userStr = bundle.getString("user");
                    String userId = null;
                    if (!TextUtils.isEmpty(userStr)) {
                        UserItem item = new Gson().fromJsonWithNoException(userStr, UserItem.class);
                        if (item != null) {
                            userId = item.id;
                        }
                    }
                    Intent intent = new Intent(getActivity(), ShareDynamicActivity.class);
                    intent.putExtra("works_id", bundle.getString("id"));
                    intent.putExtra("user_id", userId);
                    startActivity(intent);
                }
            });
            // The dialog is dismissed as soon as needLogin returns, so afterLogin can run after
            // the panel is gone.
            dismiss();
        }

    }

    private void getShareContent(final int type) {
        String id = null;
        // In mode 3 the request id is the shared user's id from the bundle JSON. Every other mode
        // sends the bundle's id value.
        if (mode == 3) {
            String userStr = bundle.getString("user");
            if (!TextUtils.isEmpty(userStr)) {
                userItem = new Gson().fromJsonWithNoException(userStr, UserItem.class);
            }
            if (userItem != null) {
                id = userItem.id;
            }
        } else {
            id = bundle.getString("id");
        }
        showWaitDialog();
        // ShareApi puts this dialog's mode under type and the button code under mode. For example,
        // WeChat in mode 0 sends type=0 and mode=3.
        ShareApi.getShareContent(getActivity(), id, mode, type, new RequestListener<ShareContentModel>() {
            @Override
            public void success(ShareContentModel model) {
                closeDialog();
                // isClicked is cleared on success, error and statsError alike. A success without
                // data only closes the wait dialog and leaves the panel open.
                isClicked = false;
                if (model != null && model.data != null) {
                    jumpShareSDK(type, model.data);
                }
            }

            @Override
            public void error(String jsonStr) {
                isClicked = false;
                closeDialog();
                super.error(jsonStr);
                showShortToast("网络异常");
            }

            @Override
            public void statsError(ShareContentModel model) {
                isClicked = false;
                closeDialog();
                super.statsError(model);
                if (model != null && (!TextUtils.isEmpty(model.msg))) {
                    showShortToast(model.msg);
                }
            }
        });
    }

    private void jumpShareSDK(int type, ShareContentItem data) {
        // Codes 3 and 4 only start the image fetch, which finishes after the dismiss below.
        // Unknown codes hand off nothing but still dismiss.
        switch (type) {
            case 0:
                shareToQQ(false, data);
                break;
            case 1:
                shareToQQ(true, data);
                break;
            case 4:
                getImageShare(data, false);
                break;
            case 3:
                getImageShare(data, true);
                break;
            case 2:
                shareToWeibo(data);
                break;

        }
        dismiss();
    }

    private void shareToQQ(boolean isQQFriend, ShareContentItem data) {
        if (isQQFriend) {
            // With no parsed user the QQ helpers receive an empty id string.
            QQUtils.shareToQQ(getActivity(), data.shareUrl, data.image, data.title, data.content, userItem != null ? userItem.id : "");
        } else {
            QQUtils.shareToQzone(getActivity(), data.shareUrl, data.image, data.title, data.content, userItem != null ? userItem.id : "");
        }
    }

    private void shareToWeibo(ShareContentItem data) {
        Intent mIntent = new Intent(getActivity(), WBShareActivity.class);
        mIntent.putExtra("title", data.content);
        mIntent.putExtra("share_url", data.shareUrl);
        mIntent.putExtra("image_url", data.image);
        // Only mode 0 with a free ShareBean forwards the bean's type and weibo_url. A paid bean,
        // or any other mode, gets web. In mode 0 a null bean sets neither share_title nor
        // share_type.
        if (mode == 0) {
            ShareBean shareBean = data.share;
            if (shareBean != null) {
                mIntent.putExtra("share_title", shareBean.title);
                boolean isFree = shareBean.isFree;
                if (isFree) {
                    mIntent.putExtra("share_type", shareBean.type);
                    mIntent.putExtra("weibo_url", shareBean.weibo_url);
                } else {
                    mIntent.putExtra("share_type", "web");
                }
            }
        } else {
            mIntent.putExtra("share_type", "web");
        }
        if (userItem != null) {
            mIntent.putExtra("user_id", userItem.id);
        }
        startActivity(mIntent);
    }

    private void shareToWechat(final ShareContentItem data, final boolean isFriend, Bitmap bitmap) {
        closeDialog();
        // Free audio sends the bean's fileUrl, title and nickname. Video always uses the bean's
        // title and nickname without a file. Paid audio, unknown or empty types and a missing bean
        // all fall back to a web link with the item's title and content.
        if (data != null) {
            ShareBean shareBean = data.share;

            if (shareBean != null) {
                boolean isFree = shareBean.isFree;
                String type = shareBean.type;
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "audio":
                            if (isFree) {
                                WXUtils.shareObject(mActivity, data.shareUrl, shareBean.fileUrl, shareBean.title,
                                        shareBean.nickname, "audio", bitmap, isFriend, mode);
                            } else {
                                WXUtils.shareObject(mActivity, data.shareUrl, null, data.title, data.content, "web", bitmap, isFriend, mode);
                            }
                            break;
                        case "video":
                            WXUtils.shareObject(mActivity, data.shareUrl, null, shareBean.title,
                                    shareBean.nickname, "video", bitmap, isFriend, mode);
                            break;
                        default:
                            WXUtils.shareObject(mActivity, data.shareUrl, null, data.title, data.content, "web", bitmap, isFriend, mode);
                            break;
                    }
                } else {
                    WXUtils.shareObject(mActivity, data.shareUrl, null, data.title, data.content, "web", bitmap, isFriend, mode);
                }
            } else {
                WXUtils.shareObject(mActivity, data.shareUrl, null, data.title, data.content, "web", bitmap, isFriend, mode);
            }
        }

        // Stores the shared user's id, or an empty string in mode 4. With no parsed user the
        // stored value is left as it was.
        if (userItem != null) {
            if (mode != 4) {
                TalbeBexSharedPrefrence.setShareId(TalbeBexApplicationLike.getInstance(), userItem.id);
            } else {
                TalbeBexSharedPrefrence.setShareId(TalbeBexApplicationLike.getInstance(), "");
            }
        }

        dismiss();
    }

}
