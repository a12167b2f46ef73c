/*
 * Shows one circle: a header with the cover, name, popularity, introduction and an exit button,
 * above a six-column grid of the owner, the staff and up to six members. afterBind builds the
 * adapter and header, then requests the details. On success, the header is filled and title and
 * user entries are appended in owner, staff, member order. Membership flags gathered during that
 * fill decide whether the exit button appears. The isShow flag tracks a popularity tip that the
 * popularity row toggles, and that scrolling or most taps hide. Exiting posts an EventBus map and
 * closes the screen.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.adapter.CircleDetialAdapter;
import com.talbebex.circle.entity.CircleDetialEntity;
import com.talbebex.circle.model.CircleDetialModel;
import com.talbebex.circle.model.CircleModel;
import com.talbebex.circle.model.ExitCircleModel;
import com.talbebex.circle.model.TitleModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleDetialActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_circle_detial)
    RecyclerView mRvCircleDetial;
    private List<CircleDetialEntity> mData = new ArrayList<>();
    private CircleDetialAdapter mAdapter;
    private SimpleDraweeView mSdvCircleCover;
    private TextView mTvCircleName;
    private TextView mTvPopularityNum;
    private TextView mTvCircleIntroduce;
    private TextView mTvExitCircle;
    /**
     * Copied from the circle info's is_join; with the two role flags below it decides whether
     * setExitBtnStatus shows the exit button.
     */
    private boolean mIsJoin;
    /**
     * Set to true only when the owner's id equals the stored user id; nothing shown sets it back
     * to false.
     */
    private boolean isCirclePrimary = false;
    /**
     * Set to true when any staff entry's id equals the stored user id.
     */
    private boolean isStaff = false;
    private ImageView mIvPopularityTips;
    private TextView mTvPopularityTips;
    /**
     * Member count text from the info's members bean, passed on to AllMemberActivity when the
     * members title is tapped.
     */
    private String mMemberNum;
    /**
     * True while the popularity tip icon and text are visible; every hide path checks it first,
     * then clears it.
     */
    private boolean isShow = false;
    /**
     * Value from the detail response's r field, forwarded as the "r" extra to ProfileActivity.
     */
    private String mR;

    @Override
    public int getContentId() {
        return R.layout.activity_circle_detial;
    }

    @Override
    protected boolean isStatubarLight() {
        return false;
    }

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.circle_detial));
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        mBtnBack.setBackgroundResource(R.mipmap.icon_back_circle);
        // Six spans per row: a user entry takes one cell and a title takes all six, so six users
        // fill exactly one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        mAdapter = new CircleDetialAdapter(mData);
        mAdapter.setHeaderView(getHeadView());
        mRvCircleDetial.setLayoutManager(layoutManager);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // title rows take the full width, user rows one cell
                CircleDetialEntity item = mAdapter.getItem(position);
                // Item type 0 is a title and spans the full width; type 1 users, and positions
                // with no item, take one span.
                return item != null && item.getItemType() == 0 ? 6 : 1;
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mRvCircleDetial.setAdapter(mAdapter);
        // The request is asynchronous, so the list starts empty apart from the header and fills in
        // the success callback.
        getCircleDetial();
        mRvCircleDetial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides an open popularity tip.
                if (isShow) {
                    isShow = false;
                    mIvPopularityTips.setVisibility(View.INVISIBLE);
                    mTvPopularityTips.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The group_id extra is read again on each detail request, members-link tap and exit request.
     */
    public static void launch(Activity context, String groupId) {
        Intent intent = new Intent(context, CircleDetialActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    private View getHeadView() {
        // The list's parent is passed only to resolve layout params; false leaves attaching to the
        // adapter's header.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_circle_detial_head, (ViewGroup) mRvCircleDetial.getParent(), false);
        mSdvCircleCover = (SimpleDraweeView) inflate.findViewById(R.id.sdv_circle_cover);
        int screenWidth = AppConstance.SCREEN_WIDTH;
        // The cover keeps a 15:7 ratio; for example, a width of 1080 gives 1080 * 7 / 15 = 504.
        // The multiplication comes first so the integer division truncates only once.
        int screenHeight = screenWidth * 7 / 15;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(screenWidth, screenHeight);
        mSdvCircleCover.setLayoutParams(layoutParams);
        mTvCircleName = (TextView) inflate.findViewById(R.id.tv_circle_name);
        mTvPopularityNum = (TextView) inflate.findViewById(R.id.tv_popularity_num);
        mTvCircleIntroduce = (TextView) inflate.findViewById(R.id.tv_circle_introduce);
        mTvExitCircle = (TextView) inflate.findViewById(R.id.tv_exit_circle);
        LinearLayout llPopularity = (LinearLayout) inflate.findViewById(R.id.ll_popularity);
        ConstraintLayout clCircleRoot = (ConstraintLayout) inflate.findViewById(R.id.cl_circle_root);
        mIvPopularityTips = (ImageView) inflate.findViewById(R.id.iv_popularity_tips);
        mTvPopularityTips = (TextView) inflate.findViewById(R.id.tv_popularity_tips);
        llPopularity.setOnClickListener(popularityToastClick);
        // Tapping empty header space closes the tip.
        clCircleRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    mIvPopularityTips.setVisibility(View.INVISIBLE);
                    mTvPopularityTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        return inflate;
    }

    @OnClick({R.id.btn_back, R.id.rl_circle_root, R.id.rv_circle_detial})
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.rl_circle_root || view.getId() == R.id.rv_circle_detial) {
            if (isShow) {
                isShow = false;
                mIvPopularityTips.setVisibility(View.INVISIBLE);
                mTvPopularityTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void getCircleDetial() {
        // Each of the three callbacks closes this dialog.
        showWaitDialog();
        CircleApi.getInstance().getCircleDetial(this, getIntent().getStringExtra("group_id"), new RequestListener<CircleDetialModel>() {
            @Override
            public void success(CircleDetialModel result) {
                closeWaitDialog();
                // A missing result or data leaves the list empty with no message shown.
                if (result != null && result.data != null) {
                    mR = result.r;
                    CircleModel groupInfo = result.data.groupInfo;
                    List<UserItem> groupStaff = result.data.groupStaff;
                    List<UserItem> groupMember = result.data.groupMember;
                    // The order matters: setCircleInfo sets mIsJoin and isCirclePrimary, and
                    // setCircleStaff sets isStaff, before setExitBtnStatus reads them; the calls
                    // also fix the owner, staff, member order of the list.
                    setCircleInfo(groupInfo);
                    setCircleStaff(groupStaff);
                    setCircleMember(groupMember);
                    setExitBtnStatus();
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(CircleDetialModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void setExitBtnStatus() {
        // Owners and staff never see the button, and neither do users who have not joined; the
        // click listener is attached only when the button is shown.
        if (isCirclePrimary || isStaff) {
            mTvExitCircle.setVisibility(View.INVISIBLE);
        } else {
            if (mIsJoin) {
                mTvExitCircle.setVisibility(View.VISIBLE);
                mTvExitCircle.setOnClickListener(exitCicle);
            } else {
                mTvExitCircle.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setCircleInfo(CircleModel groupInfo) {
        if (groupInfo != null) {
            String coverPhoto = groupInfo.cover_photo;
            String popularity = groupInfo.popularity;
            String desc = groupInfo.desc;
            String title = groupInfo.title;
            mIsJoin = groupInfo.is_join;
            UserItem userInfo = groupInfo.user_info;
            CircleModel.MembersBean members = groupInfo.members;
            // With an empty cover URL, no image is requested.
            if (!TextUtils.isEmpty(coverPhoto)) {
                FrescoUtils.loadImage(this, coverPhoto, R.mipmap.video_feed_def_icon, mSdvCircleCover);
            }
            mTvCircleName.setText(title);
            mTvPopularityNum.setText(MessageFormatUtils.getNumberText(popularity));
            mTvCircleIntroduce.setText(desc);

            // The owner title and owner entry are always added, even when userInfo is null;
            // onItemChildClick skips entries without a user.
            TitleModel titleModel = new TitleModel();
            titleModel.hasMore = false;
            titleModel.titleName = "圈主";
            mAdapter.addData(new CircleDetialEntity(titleModel, 0));
            mAdapter.addData(new CircleDetialEntity(userInfo, 1));
            if (userInfo != null) {
                String id = userInfo.id;
                String userId = TalbeBexSharedPrefrence.getUserId(this);
                if (TextUtils.equals(id, userId)) {
                    isCirclePrimary = true;
                }
            }
            // Without a members bean, mMemberNum keeps its previous value, null at first.
            if (members != null) {
                mMemberNum = members.member;
            }
        }
    }

    private void setCircleStaff(List<UserItem> groupStaff) {
        // A null or empty staff list adds no staff title.
        if (groupStaff != null && groupStaff.size() > 0) {
            TitleModel titleModel = new TitleModel();
            titleModel.hasMore = false;
            titleModel.titleName = "管理员";
            mAdapter.addData(new CircleDetialEntity(titleModel, 0));
            for (int i = 0; i < groupStaff.size(); i++) {
                UserItem userItem = groupStaff.get(i);
                if (userItem != null) {
                    String id = userItem.id;
                    String userId = TalbeBexSharedPrefrence.getUserId(this);
                    if (TextUtils.equals(id, userId)) {
                        isStaff = true;
                    }
                }
                // Entries that are null are still added as user cells; only the role check skips
                // them.
                mAdapter.addData(new CircleDetialEntity(groupStaff.get(i), 1));
            }
        }
    }

    private void setCircleMember(List<UserItem> groupMember) {
        if (groupMember != null && groupMember.size() > 0) {
            TitleModel titleModel = new TitleModel();
            // Only the members title has hasMore set, so it is the only title whose tap opens the
            // full member list.
            titleModel.hasMore = true;
            titleModel.titleName = "成员";
            titleModel.moreTips = "更多";
            mAdapter.addData(new CircleDetialEntity(titleModel, 0));
            // Caps the preview at six, one grid row; for example, ten members show the first six.
            for (int i = 0; i < (groupMember.size() < 6 ? groupMember.size() : 6); i++) {
                mAdapter.addData(new CircleDetialEntity(groupMember.get(i), 1));
            }
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            // The position comes from the adapter, so getItem resolves it against the data list.
            CircleDetialEntity item = (CircleDetialEntity) adapter.getItem(position);
            if (item != null) {
                int itemType = item.getItemType();
                // A title tap acts only when hasMore is set, which is the members title.
                if (itemType == 0) {
                    TitleModel titleModel = item.getTitleModel();
                    if (titleModel.hasMore) {
                        String groupId = getIntent().getStringExtra("group_id");
                        AllMemberActivity.launch(CircleDetialActivity.this, groupId, mMemberNum);
                    }
                } else if (itemType == 1) {
                    UserItem userItem = item.getUserItem();
                    if (userItem != null) {
                        // Within a user cell, only the avatar child opens the profile.
                        if (view.getId() == R.id.ll_avatar) {
                            Bundle b = new Bundle();
                            b.putString("user_id", userItem.id);
                            b.putString("r", mR);
                            ProfileActivity.launch(this, b);
                        }
                    }
                }
            }
            // Any child click also dismisses an open popularity tip.
            if (isShow) {
                isShow = false;
                mIvPopularityTips.setVisibility(View.INVISIBLE);
                mTvPopularityTips.setVisibility(View.INVISIBLE);
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * Attached to the exit button only by setExitBtnStatus, when the user is a plain member.
     */
    private View.OnClickListener exitCicle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitCicle();
        }
    };

    private void exitCicle() {
        showWaitDialog();
        CircleApi.getInstance().eixtCircle(this, getIntent().getStringExtra("group_id"), new RequestListener<ExitCircleModel>() {
            @Override
            public void success(ExitCircleModel result) {
                closeWaitDialog();
                if (result != null && result.data != null) {
                    boolean exited = result.data.result;
                    // The button is hidden once the call returns data, whatever the result flag;
                    // when the flag is false the screen stays open without the button.
                    mTvExitCircle.setVisibility(View.INVISIBLE);
                    if (exited) {
                        // Subscribers get a map with action exit_circle_action and the group id,
                        // so they can react to the exit after this screen finishes.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("action", "exit_circle_action");
                        params.put("group_id", getIntent().getStringExtra("group_id"));
                        EventBus.getDefault().post(params);
                        showShortToast("退出成功！");
                        finish();
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(ExitCircleModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Toggles the tip: a first tap shows the icon and text, and a second tap hides them.
     */
    private View.OnClickListener popularityToastClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShow) {
                isShow = false;
                mIvPopularityTips.setVisibility(View.INVISIBLE);
                mTvPopularityTips.setVisibility(View.INVISIBLE);
            } else {
                isShow = true;
                mIvPopularityTips.setVisibility(View.VISIBLE);
                mTvPopularityTips.setVisibility(View.VISIBLE);
            }
        }
    };
}
