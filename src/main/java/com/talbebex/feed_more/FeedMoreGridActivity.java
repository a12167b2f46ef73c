/*
 * Loads pages of a home section's works from the scheme given in the intent and appends them to a
 * grid. The first page is loaded when the activity is bound, and later pages are loaded each time
 * a scroll stops at the last item. mState carries the page number, the in-flight flag and the
 * bottom flag between requests. The server's "r" value, when it sends one, replaces the stored one
 * and is sent with later pages.
 */
package com.talbebex.feed_more;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.feed_more.adapter.FeedMoreGridAdapter;
import com.talbebex.feed_more.api.FeedMoreApi;
import com.talbebex.feed_more.api.FeedMoreItemModel;
import com.talbebex.feed_more.api.FeedMoreModel;
import com.talbebex.feed_more.ui.FeedMoreItemAnimator;
import com.talbebex.feed_more.ui.RcvScrollListener;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;

import java.util.ArrayList;

/**
 * 更多作品（宫格）
 * <p>
 * The grid of one home section's works, page by page from the section's scheme. Style "1"
 * (handpick) shows two columns of tags, any other style three columns of titles.
 */
public class FeedMoreGridActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private FeedMoreGridAdapter adapter;
    /**
     * The adapter shares this list, so appending here followed by a range insert notification
     * updates the grid without a full reload.
     */
    private ArrayList<FeedMoreItemModel> data = new ArrayList<>();
    private RequestState mState = new RequestState();
    private String scheme;
    /**
     * Starts from the intent extra; a non-empty "r" in any reply replaces it.
     */
    private String r;

    @Override
    public int getContentId() {
        return R.layout.activity_feed_more_grid;
    }

    @Override
    public void afterBind() {
        String style = getIntent().getStringExtra("style");
        scheme = getIntent().getStringExtra("scheme");
        r = getIntent().getStringExtra("r");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // A missing style also falls to three columns, because only the exact string "1" selects
        // two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, TextUtils.equals("1", style) ? 2 : 3));
        recyclerView.setItemAnimator(new FeedMoreItemAnimator());
        adapter = new FeedMoreGridAdapter(this, data, style);
        adapter.setR(r);
        recyclerView.setAdapter(adapter);
        // This can fire on every idle scroll at the bottom; getData's checkRequestOver call
        // decides whether another request goes out.
        recyclerView.addOnScrollListener(new RcvScrollListener(RcvScrollListener.LayoutManagerType.GRID,
                new RcvScrollListener.OnBottomListener() {
                    @Override
                    public void onBottom() {
                        getData();
                    }
                }));
        getData();
    }

    private void getData() {
        // A false result skips the request entirely, so repeated bottom events do not start a new
        // call.
        if (!checkRequestOver(mState)) {
            return;
        }
        FeedMoreApi.getInstance().getFeedMore(this, scheme, String.valueOf(mState.page), String.valueOf(limit), r,
                new RequestListener<FeedMoreModel>() {
                    @Override
                    public void success(FeedMoreModel result) {
                        // Every outcome clears the in-flight flag, even a null result, so a later
                        // scroll can request again.
                        mState.isRequestServer = false;
                        if (result == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result.r)) {
                            r = result.r;
                            adapter.setR(r);
                        }
                        if (result.data != null && result.data.items != null && result.data.items.size() > 0) {
                            // The page number moves on only when items arrive, so a failed page is
                            // asked for again on the next scroll.
                            mState.page++;
                            int start = data.size();
                            data.addAll(result.data.items);
                            // E.g. 12 items shown and 12 returned: the insert is reported at
                            // position 12 with a count of 12.
                            adapter.notifyItemRangeInserted(start, result.data.items.size());
                        } else {
                            // An empty or missing item list marks the end of the section.
                            mState.isBottom = true;
                        }
                    }

                    @Override
                    public void error(String error) {
                        mState.isRequestServer = false;
                        showShortToast(R.string.check_net_failed);
                    }

                    @Override
                    public void statsError(FeedMoreModel result) {
                        mState.isRequestServer = false;
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                    }
                });
    }
}
