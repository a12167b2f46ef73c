/*
 * Renders the header row of a channel introduction list from the channel and user data held by an
 * IntroduceDataAdapter. The base class inflates the layout from getContentId and binds the
 * annotated views. afterBind then sets sizes and click listeners, and onBindViewHolder fills text,
 * images and visibility for each item. The holder acts as a template: createNewViewHolder builds
 * fresh holders that carry over the Activity, span and both click listeners.
 */
package com.talbebex.channel.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.base.model.UserItem;
import com.talbebex.channel.adapter.IntroduceDataAdapter;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.views.RoundImageView;

public class IntroduceHeadViewHolder extends BaseViewHolder<IntroduceDataAdapter> {
    @Bind(R.id.gauss_head_img)
    GaussBlurImageView mGaussHeadImg;
    @Bind(R.id.introduce)
    TextView mIntroduce;
    @Bind(R.id.head_img)
    SimpleDraweeView mHeadImg;
    @Bind(R.id.channel_author_name)
    TextView mChannelAuthorName;
    @Bind(R.id.channel_des)
    TextView mChannelDes;
    @Bind(R.id.channel_work_root)
    RelativeLayout mChannelWorkRoot;
    @Bind(R.id.introduce_des)
    TextView mIntroduceDes;
    @Bind(R.id.introduce_group)
    RelativeLayout mIntroduceGroup;
    @Bind(R.id.notice_des)
    TextView mNoticeDes;
    @Bind(R.id.notice_group)
    RelativeLayout mNoticeGroup;
    @Bind(R.id.channel_work_newest)
    TextView mChannelWorkNewest;
    @Bind(R.id.ll_user)
    LinearLayout mLlUser;
    @Bind(R.id.iv_user_avatar)
    RoundImageView mIvUserAvatar;
    @Bind(R.id.tv_user_nickname)
    TextView mTvUserNickName;

    /**
     * This and mToProfile must be set on the template before createNewViewHolder runs, since new
     * holders copy whatever values are present at that moment.
     */
    private View.OnClickListener mToHomePageClick;
    private View.OnClickListener mToProfile;
    /**
     * Keeps the last item bound to this holder. It is replaced on every call to onBindViewHolder.
     */
    private IntroduceDataAdapter mData;
    private Activity mActivity;

    public void setToHomeClick(View.OnClickListener click) {
        mToHomePageClick = click;
    }

    public void setToProfile(View.OnClickListener click) {
        mToProfile = click;
    }

    /**
     * Keeps the Activity itself because the base class receives only its base context, and the
     * introduce click in setintroduceView needs an Activity to call finish.
     */
    public IntroduceHeadViewHolder(Activity c, int mSpan) {
        super(c.getBaseContext(), -10, mSpan);
        mActivity = c;
    }

    /**
     * Passes both listeners to the new holder. Without this, rows built from the template would
     * get null listeners.
     */
    @Override
    public BaseViewHolder createNewViewHolder() {
        IntroduceHeadViewHolder holder = new IntroduceHeadViewHolder(mActivity, mSpan);
        holder.setToHomeClick(mToHomePageClick);
        holder.setToProfile(mToProfile);
        return holder;
    }

    @Override
    public void afterBind() {
        setintroduceView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGaussHeadImg.getLayoutParams();
        // Makes the blurred header half the screen width tall. For example, a SCREEN_WIDTH of 1080
        // gives a height of 540.
        layoutParams.height = (int) (AppConstance.SCREEN_WIDTH * 0.5f);
        // This replaces the listener installed by setintroduceView, so after afterBind the view
        // uses mToHomePageClick instead of the finish handler.
        mIntroduce.setOnClickListener(mToHomePageClick);
        mLlUser.setOnClickListener(mToProfile);
    }

    @Override
    public int getContentId() {
        return R.layout.channel_introduce_head;
    }

    /**
     * Views are only written when mChannel, or userInfo for the user row, is non-null. In those
     * null cases a reused holder keeps the values from its previous bind.
     */
    @Override
    public void onBindViewHolder(int position, IntroduceDataAdapter data, int totalCount, ViewGroup parent) {
        mData = data;
        if (mData.mChannel != null) {
            // The three-argument setText hides the whole group, label included, when the text is
            // null or empty. For example, an empty subscribeNotes makes mNoticeGroup GONE.
            setText(mData.mChannel.subscribeNotes, mNoticeDes, mNoticeGroup);
            setText(mData.mChannel.desc, mIntroduceDes, mIntroduceGroup);
            setText(mData.mChannel.name, mChannelAuthorName);
            setText(mData.mChannel.intro, mChannelDes);
            // The same image URL feeds both the round head image, with a default placeholder, and
            // the blurred background behind it.
            FrescoUtils.loadImage(mActivity, mData.mChannel.image, R.mipmap.video_feed_def_icon, false, mHeadImg);
            mGaussHeadImg.setImageUrl(mData.mChannel.image);
            // The newest-works label is shown only when worksList is non-null and has at least one
            // entry.
            if (mData.mChannel.worksList == null || mData.mChannel.worksList.isEmpty()) {
                mChannelWorkNewest.setVisibility(View.GONE);
            } else {
                mChannelWorkNewest.setVisibility(View.VISIBLE);
            }
            if (mData.mChannel.userInfo != null) {
                UserItem userInfo = mData.mChannel.userInfo;
                String name = userInfo.nickname;
                String avatar = userInfo.avatar;
                String id = userInfo.id;

                // Without an avatar URL, the view is given the nickname and user id instead of an
                // image.
                if (!TextUtils.isEmpty(avatar)) {
                    mIvUserAvatar.setImageViewUrl(avatar);
                } else {
                    mIvUserAvatar.setText(name);
                    mIvUserAvatar.setUserId(id);
                }
                setText(name, mTvUserNickName);
            }
        }


    }

    /**
     * Sets the label, left icon and a listener that finishes the Activity. afterBind calls this
     * first and then overrides the listener.
     */
    private void setintroduceView() {
        mIntroduce.setText(R.string.channel_home_page_text);
        mIntroduce.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_home_page, 0, 0, 0);
        mIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Either hides the group, and any other text shows
     * the group and sets the text.
     */
    private void setText(String string, TextView textView, View group) {
        if (TextUtils.isEmpty(string)) {
            group.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
            textView.setText(string);
        }


    }

    /**
     * Same rule as the grouped version, but only the TextView itself is hidden or shown.
     */
    private void setText(String string, TextView textView) {
        if (TextUtils.isEmpty(string)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(string);
        }
    }
}
