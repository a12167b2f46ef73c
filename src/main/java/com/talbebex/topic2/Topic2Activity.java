/*
 * Shows one topic. It takes a topic id and an r value from the launch intent, loads the topic
 * through TopicApi to fill a header (title, cover, description, author, post count), and adds a
 * DynamicFragment listing the topic's posts below it. Scrolling the AppBarLayout fades the toolbar
 * title and background in. The loaded topic is kept in mTopic, and its author id and "#title#"
 * text are stored separately. The profile, publish and share actions read those values, so they
 * depend on the load having succeeded.
 */
package com.talbebex.topic2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.detail.view.CollapsibleView;
import com.talbebex.dynamic.PublishDynamicActivity;
import com.talbebex.feed.feed2.DynamicFragment;
import com.talbebex.music.view.GaussBlurImageView;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.topic.api.TopicApi;
import com.talbebex.topic.model.TopicModel;
import com.talbebex.topic.model.status.TopicStatuModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.ShareParamUtil;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.NavigationView;
import com.talbebex.views.RoundImageView;

public class Topic2Activity extends BaseActivity {

    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.line)
    View dividedLine;

    @Bind(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.header)
    NavigationView header;

    @Bind(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @Bind(R.id.tv_username)
    TextView tvUsername;

    @Bind(R.id.tv_crt_time)
    TextView tvCrtTime;

    @Bind(R.id.text_dynamic_num)
    TextView tvDynamicNum;


    @Bind(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @Bind(R.id.iv_topic_cover)
    GaussBlurImageView ivTopicCover;

    @Bind(R.id.tv_topic_desc)
    CollapsibleView tvTopicDesc;


    private String topicId;
    /**
     * Read from the "r" extra and passed on unchanged to the detail request, the fragment and the
     * profile screen.
     */
    private String mR;
    private String userId;
    /**
     * The title wrapped in # marks. It is set only when the topic has a title, and the join action
     * does nothing while it is empty.
     */
    private String topicTitle;
    /**
     * Null until the detail request succeeds; sharing is skipped while it is null.
     */
    private TopicModel mTopic;

    /**
     * afterBind reads the "topicId" and "r" extras back. A null or empty topicId leaves the screen
     * with only its static header: no request, no fragment and no scroll fading.
     */
    public static void launch(Context context, String topicId, String r) {
        Intent intent = new Intent(context, Topic2Activity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("r", r);
        context.startActivity(intent);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_topic2;
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public void afterBind() {
        // Start fully transparent so the header matches offset 0 before the first scroll event
        // arrives.
        tvTitle.setAlpha(0f);
        header.getBackground().setAlpha(0);
        btnRight.setImageResource(R.mipmap.icon_share_black);
        btnRight.setVisibility(View.VISIBLE);

        topicId = getIntent().getStringExtra("topicId");
        mR = getIntent().getStringExtra("r");

        if (!TextUtils.isEmpty(topicId)) {
            getTopicData();

            DynamicFragment dynamicFragment = DynamicFragment.newInstance("feed/topic_detail?topic_id=" + topicId, String.valueOf(9), mR, topicId, 1);
            // The fragment goes into R.id.fm_container through the platform fragment manager, the
            // same one the share dialog uses.
            getFragmentManager().beginTransaction().add(R.id.fm_container, dynamicFragment, "dynamic").commit();

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    // Fade the header in over the first 155dp of scrolling
                    float percent = Math.abs((float) verticalOffset / (float) DisplayUtil.dipToPixels(Topic2Activity.this, 155));
                    // Past 155dp the value is clamped to 1. Example: if 155dp is 465 pixels, an
                    // offset of -232 gives about 0.499 and alpha 127, while -600 gives 1 and alpha
                    // 255.
                    percent = percent > 1 ? 1 : percent;
                    int alpha = (int) (255 * percent);
                    tvTitle.setAlpha(percent);
                    header.getBackground().setAlpha(alpha);
                    // The divider appears only once the header is fully opaque.
                    if (percent < 1) {
                        dividedLine.setVisibility(View.INVISIBLE);
                    } else {
                        dividedLine.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void getTopicData() {
        // Each of the three callbacks closes the wait dialog, so it cannot stay open after any
        // outcome.
        showWaitDialog();

        TopicApi.getInstance().getTopicDetail(this, topicId, mR, new RequestListener<TopicStatuModel>() {
            @Override
            public void success(TopicStatuModel result) {
                closeWaitDialog();
                // A missing level anywhere leaves the header unfilled and mTopic null.
                if (result != null && result.data != null && result.data.topic != null) {
                    setTopicData(mTopic = result.data.topic);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();

                showShortToast(R.string.check_net_failed);
            }

            @Override
            public void statsError(TopicStatuModel result) {
                closeWaitDialog();

                // The second check strips spaces, so a message made only of spaces is not shown.
                if (result != null && !TextUtils.isEmpty(result.msg) && !TextUtils.isEmpty(result.msg.replace(" ", ""))) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void setTopicData(TopicModel topic) {
        // Each value is applied only when present, so a missing value keeps whatever the layout
        // already shows.
        if (!TextUtils.isEmpty(topic.title)) {
            tvTitle.setText(topic.title);
            String title = "#" + topic.title + "#";
            tvTopicTitle.setText(topicTitle = title);
        }
        if (!TextUtils.isEmpty(topic.desc)) {
            tvTopicDesc.setText(topic.desc);
        }
        // A count of "0" gets the bare label, the same as an empty one. Any other count is
        // formatted by StringUtil inside the parentheses.
        if (!TextUtils.isEmpty(topic.joinNum) && !TextUtils.equals("0", topic.joinNum)) {
            tvDynamicNum.setText(String.format("动态 (%s)", StringUtil.formatData(topic.joinNum)));
        } else {
            tvDynamicNum.setText("动态");
        }
        if (!TextUtils.isEmpty(topic.cover_photo)) {
            ivTopicCover.setImageUrl(topic.cover_photo);
        }
        if (!TextUtils.isEmpty(topic.create_time)) {
            tvCrtTime.setText(StringUtil.getDateToString2(topic.create_time));
        }

        // userId stays null when the topic has no user, and a profile click still launches with
        // that null id.
        if (topic.user != null) {
            userId = topic.user.id;
            if (!TextUtils.isEmpty(topic.user.avatar)) {
                ivAvatar.setImageViewUrl(topic.user.avatar);
            }
            if (!TextUtils.isEmpty(topic.user.nickname)) {
                tvUsername.setText(topic.user.nickname);
            }
        }
    }

    @OnClick({R.id.iv_avatar, R.id.tv_username, R.id.tv_crt_time, R.id.layout_join_topic, R.id.btn_back, R.id.btn_right})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // Avatar, name and creation time all open the author's profile with userId and r.
            case R.id.iv_avatar:
            case R.id.tv_crt_time:
            case R.id.tv_username:
                Bundle b = new Bundle();
                b.putString("user_id", userId);
                b.putString("r", mR);
                ProfileActivity.launch(this, b);
                break;
            case R.id.layout_join_topic:
                // Publishing goes through LoginActivity.needLogin. The callback opens the composer
                // with the "#title#" text and does nothing if no title was loaded.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        if (!TextUtils.isEmpty(topicTitle)) {
                            PublishDynamicActivity.launch(Topic2Activity.this, "type_topic", topicTitle);
                        }
                    }
                });
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                openShareDialog();
                break;
        }
    }

    private void openShareDialog() {
        // Both the topic and its user are required because the share parameters are built from the
        // user as well as the topic id and share URL.
        if (mTopic != null && mTopic.user != null) {
            ShareDialog shareDialog = new ShareDialog();
            shareDialog.
                    setShareMode(6).
                    setBundle(ShareParamUtil.makeTopicShareParam(mTopic.id,
                            mTopic.share_url, mTopic.user));
            shareDialog.show(getFragmentManager(), "share_dialog");
        }
    }
}
