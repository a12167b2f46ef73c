/*
 * Article feed for one circle, identified by the "group_id" argument, with a header listing that
 * circle's pinned articles above the list provided by ArticleFragment. afterBind runs the base
 * setup and then fetches the pinned articles, which showTopArticles turns into one clickable text
 * row each inside a lazily created vertical header. The pinned list is fetched again when an
 * EventBus action reports that pinned articles changed.
 */
package com.talbebex.circle.fragment;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.circle.ArticleDetailActivity;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.circle.model.GroupFeedStickModel;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class CircleFeedFragment extends ArticleFragment {
    private LinearLayout header;

    @Override
    public void afterBind() {
        super.afterBind();
        getTopArticles();
    }

    @Override
    public View getHeader() {
        // Created once and cached, so every caller gets the same LinearLayout that showTopArticles
        // later fills.
        if (header == null) {
            header = getHeaderView();
        }
        return header;
    }

    private LinearLayout getHeaderView() {
        LinearLayout mLayout = new LinearLayout(getActivity());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(ActivityCompat.getColor(getActivity(), R.color.white));
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mLayout;
    }

    private void getTopArticles() {
        // The "group_id" argument must be set; it selects which circle's pinned articles are
        // fetched.
        CircleApi.getInstance().getGroupFeedStick(getActivity(), getArguments().getString("group_id"), new RequestListener<GroupFeedStickModel>() {
            @Override
            public void success(GroupFeedStickModel result) {
                showTopArticles(result);
            }

            @Override
            public void error(String error) {
                showShortToast(R.string.chack_net);
            }

            @Override
            public void statsError(GroupFeedStickModel result) {
                if (null != result) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Builds one single-line pinned-article row with a pin icon on the left. The text is the
     * title, or the content if the title is empty; with both empty the row is GONE. Only the first
     * row gets 12dp top padding, and every row has 12dp bottom padding, so rows end up evenly
     * spaced by 12dp.
     */
    private View getTopArticleView(ArticleItem item, boolean isFirst) {
        TextView mTvLeft = new TextView(getActivity());
        mTvLeft.setLines(1);
        mTvLeft.setEllipsize(TextUtils.TruncateAt.END);
        mTvLeft.setCompoundDrawablePadding(DisplayUtil.dipToPixels(getActivity(),10));
        mTvLeft.setTextColor(ContextCompat.getColor(getActivity(),R.color.gray_19));
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        if (!TextUtils.isEmpty(item.title)){
            mTvLeft.setText(item.title);
        }else if(!TextUtils.isEmpty(item.content)){
            mTvLeft.setText(item.content);
        }else{
            mTvLeft.setVisibility(View.GONE);
        }
        mTvLeft.setPadding(DisplayUtil.dipToPixels(getActivity(), 10),
                isFirst ? DisplayUtil.dipToPixels(getActivity(), 12) : 0,
                DisplayUtil.dipToPixels(getActivity(), 10),
                DisplayUtil.dipToPixels(getActivity(), 12));
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_circle_ariticle_top, 0, 0, 0);
        return mTvLeft;
    }

    private void showTopArticles(final GroupFeedStickModel data) {
        if (null != data) {
            if (null != data.data) {
                // Existing rows are removed before refilling so a reload replaces the pinned list;
                // an empty list leaves the header empty.
                header.removeAllViews();
                List<ArticleItem> list = data.data.list;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        final ArticleItem item = list.get(i);
                        if (null != item) {
                            // Only index 0 is marked as first; null entries are skipped, so if the
                            // first item is null no row gets the top padding.
                            View topArticleView = getTopArticleView(item, i == 0);
                            topArticleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the article with its id and the response's "r" value
                                    // captured from this load.
                                    ArticleDetailActivity.launch(getActivity(), item.id, data.r);
                                }
                            });
                            header.addView(topArticleView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onExtendsEventBus(HashMap<String, String> params) {
        String action = params.get("action");
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals(action, "event_update_top_article") || TextUtils.equals(action, "action_article_stick_change")) {
                getTopArticles();
            }
        }
    }
}
