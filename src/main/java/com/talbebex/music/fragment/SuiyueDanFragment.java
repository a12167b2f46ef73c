/*
 * Builds the screen's rows from one server call: getMusicList fetches the lists, and setMusicList
 * rebuilds the adapter with one fixed row per entry of MusicSongActivity.typeList followed by the
 * user's lists. Two event sources update the same adapter. A local broadcast marks which list is
 * playing, and EventBus maps ask for a delete confirmation, a cover change or a full reload.
 * onViewCreated attaches the adapter made in afterBind, so it needs afterBind to have run first.
 * onDestroyView unregisters both listeners and sets the adapter to null, which is why the network
 * callbacks check it before use.
 */
package com.talbebex.music.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.talbebex.R;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.music.MusicApi;
import com.talbebex.music.MusicSongActivity;
import com.talbebex.music.adapter.MusicDanAdapter;
import com.talbebex.music.model.CollectedListModel;
import com.talbebex.music.model.CollectedMusicListModel;
import com.talbebex.music.model.MusicListDeleteModel;
import com.talbebex.net.RequestListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The music lists of the player screen: the built-in lists (liked, downloaded, recent, a new list,
 * bought) and then the user's own playlists. A row opens its list in this screen's list area.
 */
public class SuiyueDanFragment extends BaseFragment {

    /**
     * Holds the built-in rows and the user's rows together. It is null once the view is destroyed,
     * so late network replies test it before touching it.
     */
    private MusicDanAdapter mAdapter;

    /**
     * Registered in afterBind for the play and pause actions. Any action other than play clears
     * the mark by passing "-1".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The playing list shows its pause icon.
            if (TextUtils.equals(intent.getAction(), "lbc_media_play_to_view")) {
                // Passes the adapter the "type" extra of the list that started playing.
                mAdapter.setCurrentPlayType(intent.getStringExtra("type"));
            } else {
                mAdapter.setCurrentPlayType("-1");
            }
        }
    };

    @Override
    public int getContentId() {
        return R.layout.fragment_suiyue_dan;
    }

    @Override
    public void afterBind() {
        mAdapter = new MusicDanAdapter(getActivity(), this);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("lbc_media_play_to_view");
        filter.addAction("lbc_media_pause_to_view");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ListView) view.findViewById(R.id.dan_listview)).setAdapter(mAdapter);
        // Each new view fetches the lists again, so rows are rebuilt whenever the view is
        // recreated.
        getMusicList();
    }

    private void getMusicList() {
        MusicApi.getInstance().getPlayList(getActivity(), new RequestListener<CollectedMusicListModel>() {
            @Override
            public void success(CollectedMusicListModel result) {
                // A null result or null data leaves the current rows untouched. A null adapter
                // means the view was destroyed while the request was pending.
                if (result != null && result.data != null && mAdapter != null) {
                    setMusicList(result.data.defaultList, result.data.list);
                }
            }

            @Override
            public void error(String error) {
                // A network failure only shows a toast; the rows on screen stay as they were.
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(CollectedMusicListModel result) {
                // The server answered with a failure status. Its msg is shown only when it is
                // present.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * The built-in rows come in the order of MusicSongActivity.typeList; the liked row takes the
     * cover and count of the server's default list "1". The user's lists follow.
     */
    private void setMusicList(List<CollectedListModel> defaultList, List<CollectedListModel> list) {
        // Clearing first makes a reload after create, modify or delete replace the rows instead of
        // appending to them.
        mAdapter.clearData();
        // One row per typeList entry, in that order. Every type other than "0" to "3" becomes the
        // new-list row.
        for (String type : MusicSongActivity.typeList) {
            CollectedListModel item = new CollectedListModel();
            item.type = type;
            switch (type) {
                case "0":
                    item.title = "喜欢的音乐";
                    item.resourceId = R.mipmap.img_liked;
                    if (defaultList != null) {
                        for (CollectedListModel liked : defaultList) {
                            // Only the default entry with id "1" feeds the liked row. If several
                            // entries have that id, the last one wins. If none has it, cover and
                            // count stay unset.
                            if (TextUtils.equals(liked.id, "1")) {
                                item.cover = liked.cover;
                                item.count = liked.count;
                            }
                        }
                    }
                    break;
                case "1":
                    item.title = "购买的音乐";
                    item.resourceId = R.mipmap.icon_music_2_bg;
                    break;
                case "2":
                    item.title = "下载的音乐";
                    item.resourceId = R.mipmap.img_download;
                    break;
                case "3":
                    item.title = "最近播放的音乐";
                    item.resourceId = R.mipmap.icon_music_3_bg;
                    break;
                default:
                    item.title = "新建碎乐单";
                    item.resourceId = R.mipmap.icon_music_4_bg;
                    break;
            }
            mAdapter.addItem(item);
        }
        // The user's lists follow the built-in rows in the order the server sent them. A null list
        // leaves only the built-in rows.
        if (list != null) {
            for (CollectedListModel item : list) {
                mAdapter.addItem(item);
            }
        }
        // One notify after all the adds, so the list redraws once.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * position is the string that came in the event map, passed unchanged to removeItem once the
     * server confirms.
     */
    private void showDeleteDialog(final String id, final String position) {
        TitleDialog dialog = new TitleDialog();
        dialog.setConfirmText("删除").setTitleText("确定删除这个碎乐单")
                .show(getFragmentManager(), "delete_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Only confirm starts the request; cancel does nothing.
                deleteList(id, position);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void deleteList(String id, final String position) {
        // The wait dialog is closed in each of the three callbacks.
        showWaitDialog();
        MusicApi.getInstance().deletePlayList(getActivity(), id, new RequestListener<MusicListDeleteModel>() {
            @Override
            public void success(MusicListDeleteModel result) {
                closeWaitDialog();
                // The row is removed locally only when the server reports data.result as true;
                // there is no refetch here. The error path closes the dialog without any message.
                if (result != null && result.data != null && result.data.result && mAdapter != null) {
                    mAdapter.removeItem(position);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
            }

            @Override
            public void statsError(MusicListDeleteModel result) {
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Any posted HashMap<String, String> reaches this method; its "action" key picks the branch.
     * It runs on the main thread, so the adapter and dialogs can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "action_list_delete")) {
            showDeleteDialog(params.get("id"), params.get("position"));
        } else if (TextUtils.equals(action, "update_suiyuedan_photo")) {
            // A list closed in the list area: its row takes the cover of the list's first song.
            String type = params.get("type");
            for (CollectedListModel item : mAdapter.getItems()) {
                // Built-in rows match by type and user lists by id. For example, type "0" updates
                // the liked row, and a user list whose id equals the value matches as well.
                if (TextUtils.equals(item.type, type) || TextUtils.equals(item.id, type)) {
                    item.cover = params.get("cover_photo");
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(action, "action_create_success") || TextUtils.equals(action, "action_modify_success")
                || TextUtils.equals(action, "action_delete")) {
            // These three actions reload everything from the server instead of editing rows
            // locally.
            getMusicList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        // After this point, the broadcast and EventBus paths no longer reach the adapter, and
        // network callbacks see null.
        mAdapter = null;
    }
}
