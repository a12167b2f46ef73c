/*
 * Shows a user's music menus in a list that is fetched once, right after the views are bound. The
 * reply's default menus come first and its created menus after them; both are merged into one list
 * and handed to the adapter. Failures only show a toast.
 */
package com.talbebex.profile.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileApi;
import com.talbebex.profile.adapter.MusicMenuListAdapter;
import com.talbebex.profile.model.MusicMenu;
import com.talbebex.profile.model.ProfileMusicMenuListModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileMusicMenuListFragment extends ProfileBaseListFragment {
    @Bind(R.id.listview_profile)
    ListView mListView;
    @Bind(R.id.empty_view)
    TextView mEmptyView;
    private MusicMenuListAdapter mAdapter;

    @Override
    public void afterBind() {
        super.afterBind();
        // The empty view shows while the adapter has no items, including before the request
        // returns.
        mListView.setEmptyView(mEmptyView);
        mEmptyView.setText(getEmptyString());
        // The adapter gets the same mUserId from the base class that the request uses.
        mAdapter = new MusicMenuListAdapter(getActivity(), mUserId);
        mListView.setAdapter(mAdapter);
        updateMusicMenuList();
    }

    @Override
    protected String getEmptyString() {
        return getString(R.string.music_list_none);
    }

    @Override
    public int getContentId() {
        return R.layout.profile_menu_listview;
    }

    private void updateMusicMenuList() {
        ProfileApi.getInstance().getProfileMusicMenuList(getActivity(), mUserId, new RequestListener<ProfileMusicMenuListModel>() {

            @Override
            public void success(ProfileMusicMenuListModel result) {
                // Nothing is added when the reply or its datas is null, so the empty view stays.
                // For example, 2 default and 3 created menus give 5 rows, with the defaults first.
                if (result != null && result.datas != null) {
                    List<MusicMenu> list = new ArrayList<>();
                    addMenuList(result.datas.defaultList, list);
                    addMenuList(result.datas.createdList, list);
                    mAdapter.addItems(list);
                }
            }

            @Override
            public void error(String error) {
                // Runs the listener's default handling, then shows a fixed toast.
                super.error(error);
                showShortToast("网络异常");
            }

            @Override
            public void statsError(ProfileMusicMenuListModel result) {
                super.statsError(result);
                // The server message is shown only when it is present.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    private void addMenuList(List<MusicMenu> from, List<MusicMenu> to) {
        // A null or empty source adds nothing; the items it does add keep their order.
        if (from != null && from.size() > 0) {
            for (int i = 0; i < from.size(); i++) {
                MusicMenu item = from.get(i);
                to.add(item);
            }
        }
    }

    @Override
    public void toTop() {
        super.toTop();
        // The null check covers calls made while no list is bound.
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        return mAbsListViewDelegate.isViewBeingDragged(event, mListView);
    }
}
