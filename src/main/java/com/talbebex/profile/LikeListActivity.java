/*
 * Shows the user's liked works in a paged list with pull-to-refresh and swipe-to-delete.
 * getLikList loads one page at a time into LikeListAdapter, gated by checkRequestOver on the
 * shared RequestState. onRefreshBegin resets that state to page 1, and onScroll asks for the next
 * page whenever the end of the list is visible. Deleting a row sends an unlike request for its
 * item and removes the row from the adapter at once. closeRequest ends every response by clearing
 * the in-flight flag and finishing any pull refresh.
 */
package com.talbebex.profile;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.HomeApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.profile.adapter.LikeListAdapter;
import com.talbebex.utils.DisplayUtil;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class LikeListActivity extends BaseActivity implements SlideAndDragListView.OnItemDeleteListener, SlideAndDragListView.OnListScrollListener,SlideAndDragListView.OnMenuItemClickListener, PtrHandler {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.listview)
    SlideAndDragListView listview;
    @Bind(R.id.like_empty_layout)
    LinearLayout likeEmptyLayout;

    private Menu menu;
    private LikeListAdapter mAdapter;
    private RequestState mState=new RequestState();
    /**
     * Kept from onRefreshBegin so that closeRequest can end the refresh. It stays null until the
     * first pull.
     */
    private PtrFrameLayout mPtrFrame;

    @Override
    public void afterBind() {
        title.setText(R.string.like_title_text);
        initMenu();
        mAdapter=new LikeListAdapter(this);
        listview.setMenu(menu);
        listview.setAdapter(mAdapter);
        listview.setOnItemDeleteListener(this);
        listview.setOnMenuItemClickListener(this);
        listview.setOnListScrollListener(this);
        getLikList();
        showWaitDialog(true,false);

    }

    /**
     * Builds the single red delete item with white text, 100 dp wide, which listview's swipe menu
     * shows.
     */
    private void initMenu(){
        MenuItem.Builder item = new MenuItem.Builder();
        item.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
        item.setText("删除");
        item.setDirection(-1);
        item.setTextColor(getResources().getColor(R.color.white));
        item.setTextSize(15);
        item.setWidth(DisplayUtil.dipToPixels(this,100));

        menu = new com.yydcdut.sdlv.Menu(true,false);
        menu.addItem(item.build());
        showWaitDialog(true,false);
    }

    @Override
    public int getContentId() {
        return R.layout.activity_like;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemDelete(View view, int position) {
        removeItem(position);
    }

    /**
     * The item is read before it is removed, because after removal the position points at another
     * row. The unlike call has a null listener, so its outcome is never checked and the row is
     * removed regardless.
     */
    public void removeItem(int position) {
        MyWorksModel.DataBean like=mAdapter.getItemObject(position);
        postUnlike(like.id);
        mAdapter.remove(position);
    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        return 2;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    private void postUnlike(String id){
        HomeApi.getInstance().actionLike(this,id,null);
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh resets paging. It clears isBottom and isRequestServer so the request is not
        // blocked, and marks isRefresh so the next non-empty page replaces the adapter's rows
        // instead of being appended.
        mPtrFrame=frame;
        mState.isBottom=false;
        mState.isRequestServer=false;
        mState.isRefresh=true;
        mState.page=1;
        getLikList();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is visible. That includes a list that fits on screen and an
        // empty list (0 + 0 == 0). Repeated calls are filtered by checkRequestOver in getLikList.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            getLikList();
        }
    }

    private void getLikList(){
        if (!checkRequestOver(mState))
            return;
        ProfileApi.getInstance().getProfileLikeList(this, String.valueOf(mState.page), new RequestListener<MyWorksModel>() {
            @Override
            public void success(MyWorksModel result) {
                closeWaitDialog();
                // A non-empty page is added and the page number advances, so loading page 1 sets
                // mState.page to 2 for the next request. An empty or missing page shows the empty
                // layout only when the adapter has no rows, so existing rows stay visible; either
                // way isBottom is set.
                if(result!=null&&result.data!=null&&result.data.data_list!=null&&!result.data.data_list.isEmpty()) {
                    listview.setVisibility(View.VISIBLE);
                    likeEmptyLayout.setVisibility(View.GONE);
                    if(mState.isRefresh){
                        mState.isRefresh=false;
                        mAdapter.clear();
                    }
                    mAdapter.addItems(result.data.data_list);
                    mState.page++;
                }else {
                    if (mAdapter.getCount() == 0){
                        listview.setVisibility(View.GONE);
                        likeEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    mState.isBottom=true;
                }
                closeRequest();
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                closeRequest();

            }

            @Override
            public void statsError(MyWorksModel result) {
                closeWaitDialog();
                closeRequest();
            }
        });

    }


    /**
     * Runs after every response. refreshComplete is called only once a pull refresh has supplied
     * the frame.
     */
    private void closeRequest() {
        mState.isRequestServer=false;
        if (mPtrFrame!=null)
            mPtrFrame.refreshComplete();
    }
}
