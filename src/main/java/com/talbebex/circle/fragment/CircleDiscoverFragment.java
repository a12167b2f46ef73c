/*
 * Circle discovery page: the article list and its handling come from ArticleFragment, and this
 * class adds a header of circle shortcuts above it. afterBind and refresh both call getDiscover,
 * which rebuilds the header from the server's item list plus one extra "all" entry. Each shortcut
 * is a quarter of the screen wide in an AutoLineFeedLayout, and tapping it opens that circle's
 * home or, for "all", the full circle list.
 */
package com.talbebex.circle.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.circle.AllCircleActivity;
import com.talbebex.circle.CircleApi;
import com.talbebex.circle.CircleHomeActivity;
import com.talbebex.circle.model.DiscoverItem;
import com.talbebex.circle.model.DiscoverModel;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.views.AutoLineFeedLayout;

public class CircleDiscoverFragment extends ArticleFragment {
    private AutoLineFeedLayout articleLayout;

    @Override
    public void afterBind() {
        super.afterBind();
        getDiscover();
    }

    @Override
    public View getHeader() {
        View view = View.inflate(getActivity(), R.layout.circle_discover_head_layout, null);
        articleLayout = (AutoLineFeedLayout) view.findViewById(R.id.circle_layout);
        return view;
    }

    @Override
    public void refresh() {
        getDiscover();
    }

    private void getDiscover() {
        CircleApi.getInstance().getDiscover(getActivity(), new RequestListener<DiscoverModel>() {
            @Override
            public void success(DiscoverModel result) {
                // Only a non-empty item list rebuilds the header; a null or empty response leaves
                // the existing shortcuts as they were.
                if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                    // Cleared first so repeated refreshes do not stack duplicate shortcuts.
                    articleLayout.removeAllViews();
                    DiscoverItem discoverItem = new DiscoverItem();
                    discoverItem.id = "all";
                    discoverItem.title = "全部";
                    // The synthetic "all" entry is appended to the response list, so it is always
                    // the last shortcut.
                    result.data.items.add(discoverItem);
                    for (int i = 0; i < result.data.items.size(); i++) {
                        DiscoverItem item = result.data.items.get(i);
                        int position = i;
                        View content = getActivity().getLayoutInflater().inflate(R.layout.discover_header_item_layout, articleLayout, false);
                        SimpleDraweeView avatar = (SimpleDraweeView) content.findViewById(R.id.avatar);
                        // A server avatar takes priority; without one, the "all" entry gets its
                        // own built-in icon and other circles fall back to a fixed image.
                        if (!TextUtils.isEmpty(item.avatar)) {
                            FrescoUtils.loadImage(getActivity(), item.avatar, avatar);
                        } else if(TextUtils.equals("all",item.id)) {
                            FrescoUtils.loadImage(getActivity(), R.mipmap.icon_circle_all, avatar);
                        }else{
                            FrescoUtils.loadImage(getActivity(),4611,avatar);
                        }
                        TextView title = (TextView) content.findViewById(R.id.title);
                        title.setText(item.title);
                        // Quarter of the screen width per cell, e.g. 1080 px / 4 = 270 px; the
                        // height of -2 is WRAP_CONTENT.
                        int width = AppConstance.SCREEN_WIDTH / 4;
                        articleLayout.addView(content, width, -2);
                        content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(TextUtils.equals(item.id,"all")){
                                    AllCircleActivity.launch(getActivity());
                                }else{
                                    // Passes the shortcut's index in the list along with the
                                    // circle id.
                                    CircleHomeActivity.launch(getActivity(), item.id,position);
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void error(String error) {
                super.error(error);
            }

            @Override
            public void statsError(DiscoverModel result) {
                super.statsError(result);
            }
        });
    }
}
