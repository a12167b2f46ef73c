/*
 * Shows a group's members as a paged list. launch passes the group id and a member count as
 * extras, and afterBind shows the count, sets up the adapter and its load-more hook, then fetches
 * the first page. Each fetch sends the page number and the card ids at both ends of the latest
 * batch, then appends the returned members. Afterwards it either marks the list finished or rolls
 * the page back if the request failed. Tapping a member row opens that user's profile with the r
 * value from the latest response.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.DividerItemDecoration;
import com.talbebex.base.model.UserItem;
import com.talbebex.circle.adapter.AllMemberAdapter;
import com.talbebex.circle.model.AllMemberModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;

import java.util.List;

public class AllMemberActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_all_members_num)
    TextView mTvAllMembersNum;
    @Bind(R.id.rv_all_member)
    RecyclerView mRvAllMember;
    /**
     * Holds the page number, the page size and the isBottom flag, which onLoadMoreRequested and
     * the request callbacks share.
     */
    private RequestState mState = new RequestState();
    private AllMemberAdapter mAdapter;
    /**
     * Cursor ids sent with every fetch. Both start at "0" and are replaced by the card ids at the
     * two ends of each non-empty batch, so mFirstId follows the latest batch, not the first row of
     * the list.
     */
    private String mFirstId = "0";
    private String mLastId = "0";
    /**
     * Value r from the last successful response, passed on to the profile screen; it stays null
     * until a response with data arrives.
     */
    private String mR;

    @Override
    public int getContentId() {
        return R.layout.activity_all_member;
    }

    @Override
    public void afterBind() {
        this.mTitle.setText(getString(R.string.circle_all_member));

        String memberNum = getIntent().getStringExtra("member_num");

        this.mTvAllMembersNum.setText(MessageFormatUtils.getNumberText(memberNum));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.mAdapter = new AllMemberAdapter(R.layout.item_all_member);
        this.mAdapter.setOnItemChildClickListener(this);
        this.mAdapter.setOnLoadMoreListener(this, this.mRvAllMember);
        this.mAdapter.setLoadMoreView();

        this.mRvAllMember.setLayoutManager(mLayoutManager);
        this.mRvAllMember.setAdapter(this.mAdapter);
        int px = DisplayUtil.dipToPixels(this, 0.5F);
        this.mRvAllMember.addItemDecoration(new DividerItemDecoration(0, 0, 0, px));

        getAllMember();
        showWaitDialog();
    }

    public static void launch(Activity activity, String groupID, String memberNum) {
        Intent intent = new Intent(activity, AllMemberActivity.class);
        intent.putExtra("group_id", groupID);
        intent.putExtra("member_num", memberNum);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            // The cast assumes the adapter holds UserItem rows; a null item means the click is
            // ignored.
            UserItem userItem = (UserItem) adapter.getItem(position);
            if (userItem != null) {
                String memberID = userItem.id;
                switch (view.getId()) {
                    case R.id.rl_all_member:
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", memberID);
                        bundle.putString("r", this.mR);
                        ProfileActivity.launch(this, bundle);
                    // Opening the profile falls through to this branch, so every path through the
                    // method returns false.
                    default:
                        return false;
                }
            }
        }

        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Once an empty page has arrived after rows were shown, load-more is switched off instead
        // of requesting again.
        if (this.mState.isBottom) {
            this.mAdapter.setEnableLoadMore(false);
        } else {
            // The page is advanced before the request is sent; error and statsError step it back
            // if the request fails while a load-more is in progress.
            ++this.mState.page;
            this.mAdapter.setEnableLoadMore(true);
            getAllMember();
        }
    }

    private void getAllMember() {
        String groupId = getIntent().getStringExtra("group_id");
        CircleApi.getInstance().getCircleAllMembers(this, groupId, String.valueOf(mState.page), String.valueOf(mState.limit), mLastId, mFirstId, new RequestListener<AllMemberModel>() {
            @Override
            public void success(AllMemberModel result) {
                closeWaitDialog();
                // A null result, or a result without data, leaves the list, the cursors and mR as
                // they were.
                if (result != null && result.data != null) {
                    mR = result.r;
                    List<UserItem> datas = result.data.members;

                    if(datas != null && datas.size() >0){
                        if (datas.get(0) != null) {
                            mFirstId = datas.get(0).cardId;
                        }
                        if (datas.get(datas.size() - 1) != null) {
                            mLastId = datas.get(datas.size() - 1).cardId;
                        }

                        for (int i = 0;i<datas.size();i++){
                            mAdapter.addData(datas.get(i));
                        }
                        mAdapter.loadMoreComplete();
                    }else{
                        // An empty batch ends paging only when rows are already shown; an empty
                        // first load leaves isBottom false and does not call loadMoreEnd.
                        int itemCount = mAdapter.getItemCount();
                        if(itemCount >0){
                            mState.isBottom = true;
                            mAdapter.loadMoreEnd();
                        }
                    }

                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                // Only a failed load-more undoes the increment. For example, a scroll at page 2
                // requests page 3; if that fails, the page drops back to 2, so the next scroll
                // asks for 3 again. A failed first load keeps its page unchanged.
                if (mAdapter.isLoading()) {
                    --mState.page;
                    mAdapter.loadMoreFail();
                }
                AllMemberActivity.this.showShortToast(AllMemberActivity.this.getString(R.string.net_error));
            }

            @Override
            public void statsError(AllMemberModel result) {
                closeWaitDialog();
                // Applies the same page rollback as error, and shows the server's msg only when it
                // is non-empty.
                if (mAdapter.isLoading()) {
                    --mState.page;
                    mAdapter.loadMoreFail();
                }
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    AllMemberActivity.this.showShortToast(result.msg);
                }
            }
        });
    }
}
