/*
 * Sets up a pull-to-refresh list of playback items using the same adapter and row layout as the
 * live list, with a 10dp gap under each row. afterBind installs this fragment as the refresh
 * handler, attaches the adapter and calls getLiveList; a pull resets mState to page 1, clears the
 * bottom and request flags, marks a refresh and calls getLiveList again. No load-more or click
 * listener is attached.
 */
package com.talbebex.live.fragment;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.live.adapter.LivePlaybackAdapter;
import com.talbebex.net.RequestState;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PlaybackListFragment extends BaseFragment implements PtrHandler {
    @Bind(R.id.rv_play_back_list)
    RecyclerView mRvPlayBackList;
    @Bind(R.id.refresh_view)
    TalbeBexRefreshLayout mRefreshView;

    private LivePlaybackAdapter mAdapter;
    private RequestState mState = new RequestState();

    @Override
    public int getContentId() {
        return R.layout.fragment_playback_list;
    }

    @Override
    public void afterBind() {
        // The handler is set before the list is built so a pull can be answered as soon as the
        // view is shown.
        mRefreshView.setPtrHandler(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new LivePlaybackAdapter(R.layout.item_live_playback);
        mRvPlayBackList.setLayoutManager(mLinearLayoutManager);
        mRvPlayBackList.setAdapter(mAdapter);
        mRvPlayBackList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DisplayUtil.dipToPixels(getActivity(), 10);
            }
        });

        getLiveList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before the fetch so page counting starts again from 1.
        mState.isRefresh = true;
        mState.page = 1;
        mState.isBottom = false;
        mState.isRequestServer = false;
        getLiveList();
    }

    private void getLiveList() {

    }
}
