/*
 * Follows and unfollows users, and paints follow buttons from a status string. follow uses the
 * status to decide whether to follow at once or to ask first. followUser then sends the request,
 * reports start and end to an optional listener, and broadcasts the new status through
 * ProfileFansFragment. It also adjusts the locally stored attention count and posts an EventBus
 * update map. The two painting methods only map a status and a style type to text, icon and colour
 * on a TextView.
 */
package com.talbebex.profile.helper;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleAdaptionDialog;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileApi;
import com.talbebex.profile.fragment.ProfileFansFragment;
import com.talbebex.profile.model.FollowStatus;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.BitMusicToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注工具类
 */
public class FollowHelper {
    //关注监听
    public interface FollowStatusListener {
        /**
         * Called before the wait dialog opens and the request is sent.
         */
        void onFollowStart();

        /**
         * Receives the status string the server returned. It is not called when the request fails
         * or when the response has no result.
         */
        void onFollowEnd(String followStatus);
    }

    //关注或取消关注
    public static void follow(final BaseActivity activity, String userId, String followStatus, FollowStatusListener lis) {
        // These are final copies so the anonymous dialog listener can capture them.
        final String userId_ = userId;
        final FollowStatusListener lis_ = lis;
        final Context context = activity.getBaseContext();
        FragmentManager fragmentManager =  activity.getFragmentManager();

        TitleDialog dialog = new TitleAdaptionDialog();
        // Status "0" or "2" follows at once, and "1" or "3" asks for confirmation before
        // unfollowing. Any other value, including null, does nothing.
        if (TextUtils.equals(followStatus, "0") || TextUtils.equals(followStatus, "2")) {
            followUser(activity, userId, lis, true);
        } else if (TextUtils.equals(followStatus, "1") || TextUtils.equals(followStatus, "3")) {
            dialog.setTitleText(context.getString(R.string.attention_confirm_cancel)).setDialogListener(new DialogConfirmCancelListener() {
                @Override
                public void confirm() {
                    followUser(activity, userId_, lis_, false);
                }

                @Override
                public void cancel() {

                }
            });
            // Cancel does nothing, so no request is sent and the listener is never called.
            dialog.show(fragmentManager, "attention_confirm");
        }
    }

    //关注用户
    private static void followUser(final BaseActivity activity, final String userId, final FollowStatusListener lis, final boolean flag) {
        // flag true follows and false unfollows; it also chooses the endpoint and the direction of
        // the count change below.
        if (lis != null) {
            lis.onFollowStart();
        }
        // The wait dialog is closed in each of the three callbacks.
        activity.showWaitDialog();

        RequestListener<FollowStatus> request = new RequestListener<FollowStatus>() {
            @Override
            public void success(final FollowStatus result) {
                super.success(result);
                activity.closeWaitDialog();
                // The listener and the broadcast run only when the response carries data.result;
                // the stored count below changes even when it does not.
                if (result != null && result.data != null && result.data.result != null) {
                    if (lis != null) {
                        lis.onFollowEnd(result.data.result);
                    }
                    ProfileFansFragment.postFollowStatusChanged(userId, result.data.result);
                }

                // The count is adjusted locally by one instead of being read back: a stored "5"
                // becomes "6" after a follow and "4" after an unfollow.
                if (flag) {
                    String attentionNum = TalbeBexSharedPrefrence.getAttentionNum(activity);
                    int num = MessageFormatUtils.getInteger(attentionNum);
                    num = num + 1;
                    TalbeBexSharedPrefrence.setAttentionNum(activity, String.valueOf(num));
                } else {
                    String attentionNum = TalbeBexSharedPrefrence.getAttentionNum(activity);
                    int num = MessageFormatUtils.getInteger(attentionNum);
                    num = num - 1;
                    TalbeBexSharedPrefrence.setAttentionNum(activity, String.valueOf(num));
                }

                // Tells EventBus subscribers that the stored attention count changed.
                updateAttentionNum();
            }

            @Override
            public void error(String error) {
                super.error(error);
                BitMusicToast.makeText(activity, "网络异常", Toast.LENGTH_SHORT);
                // On failure the listener gets no onFollowEnd and the stored count is left
                // unchanged.
                activity.closeWaitDialog();

            }

            @Override
            public void statsError(FollowStatus result) {
                super.statsError(result);
                activity.closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    BitMusicToast.makeText(activity, result.msg, Toast.LENGTH_SHORT);
                }
            }
        };

        if (flag) {
            ProfileApi.getInstance().postFollow(activity, userId, request);
        } else {
            ProfileApi.getInstance().postUnFollow(activity, userId, request);
        }
    }

    /**
     * 改变关注字段状态
     *
     * @param context      上下文对象
     * @param follow_view  显示关注状态的控件
     * @param followStatus 关注字段状态
     */
    public static void updateFollowState(Context context, TextView follow_view, String followStatus) {
        // Uses style type 0, the detail-page icon set.
        updateFollowState(context, follow_view, followStatus, 0);
    }

    /**
     * Maps the status and a style type (0, 1, or any other value) to text, icon and colour. For
     * example, "#1" with type 1 shows attention_checked with icon_feed_attentioned in gray_04. An
     * empty status or a null view leaves the view as it was.
     */
    public static void updateFollowState(Context context, TextView follow_view, String followStatus, int type) {
        if (follow_view != null && !TextUtils.isEmpty(followStatus)) {
            int resId_text = R.string.attention;
            int resID_drawableleft = R.mipmap.icon_detail_follow_add;
            int color = ContextCompat.getColor(context, R.color.gray_09);
            int color_txt1 = ContextCompat.getColor(context, R.color.gray_04);

            // Only one leading "#" is removed, so "#1" is treated as "1".
            if (followStatus.startsWith("#")) {
                followStatus = followStatus.substring(1);
            }

            // "0", "2" and any unrecognised status all end up with the same text and icons.
            if (TextUtils.equals(followStatus, "0") || TextUtils.equals(followStatus, "2")) {
                resId_text = R.string.attention;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_add;
                } else if (type == 1) {
                    resID_drawableleft = R.mipmap.icon_feed_attention;
                } else {
                    resID_drawableleft = R.mipmap.icon_feed2_focus;
                }
            } else if (TextUtils.equals(followStatus, "1")) {
                resId_text = R.string.attention_checked;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_checked;
                } else if (type == 1) {
                    resID_drawableleft = R.mipmap.icon_feed_attentioned;
                } else {
                    resID_drawableleft = R.mipmap.icon_feed2_has_focus;
                }
                color = color_txt1;
            } else if (TextUtils.equals(followStatus, "3")) {
                resId_text = R.string.attention_each_other;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_each;
                } else {
                    resID_drawableleft = R.mipmap.icon_detail_follow_each_white;
                }
            } else {
                resId_text = R.string.attention;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_add;
                } else if (type == 1) {
                    resID_drawableleft = R.mipmap.icon_feed_attention;
                } else {
                    resID_drawableleft = R.mipmap.icon_feed2_focus;
                }
            }

            // Text, colour and icon are all set on every call, so a reused view keeps nothing from
            // an earlier status.
            follow_view.setText(resId_text);
            follow_view.setTextColor(color);
            follow_view.setCompoundDrawablesWithIntrinsicBounds(resID_drawableleft, 0, 0, 0);
        }
    }

    /**
     * A variant with two icon sets: type 0, or anything else. Colours are gray_19 for the follow
     * states and gray_04 for "1". Status "3" leaves the text colour as it was. An unrecognised
     * status with a non-zero type gets the white add icon, unlike "0" or "2".
     */
    public static void updateVarietyFollowState(BaseActivity act, TextView follow_view, String followStatus, int type) {
        if (follow_view != null && !TextUtils.isEmpty(followStatus)) {
            Context context = act.getBaseContext();
            int resId_text = R.string.attention;
            int resID_drawableleft = R.mipmap.icon_detail_follow_add;

            if (followStatus.startsWith("#")) {
                followStatus = followStatus.substring(1);
            }

            if (TextUtils.equals(followStatus, "0") || TextUtils.equals(followStatus, "2")) {
                resId_text = R.string.attention;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_add;
                } else {
                    resID_drawableleft = R.mipmap.icon_feed_attention;
                }
                follow_view.setTextColor(context.getResources().getColor(R.color.gray_19));
            } else if (TextUtils.equals(followStatus, "1")) {
                resId_text = R.string.attention_checked;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_checked;
                } else {
                    resID_drawableleft = R.mipmap.icon_feed_attentioned;
                }
                follow_view.setTextColor(context.getResources().getColor(R.color.gray_04));
            } else if (TextUtils.equals(followStatus, "3")) {
                resId_text = R.string.attention_each_other;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_each;
                } else {
                    resID_drawableleft = R.mipmap.icon_detail_follow_each_white;
                }
            } else {
                resId_text = R.string.attention;
                if (type == 0) {
                    resID_drawableleft = R.mipmap.icon_detail_follow_add;
                } else {
                    resID_drawableleft = R.mipmap.icon_detail_follow_add_white;
                }
                follow_view.setTextColor(context.getResources().getColor(R.color.gray_19));
            }

            follow_view.setText(resId_text);
            follow_view.setCompoundDrawablesWithIntrinsicBounds(resID_drawableleft, 0, 0, 0);
        }
    }

    /**
     * Posts a map whose only entry is the action key; subscribers tell this event apart by that
     * action value.
     */
    private static void updateAttentionNum() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "action_update_attention_num");
        EventBus.getDefault().post(params);
    }
}
