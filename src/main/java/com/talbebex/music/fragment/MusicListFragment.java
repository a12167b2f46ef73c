/*
 * Shows one song list as a paged, pull-to-refresh ListView and hands it to the bound MusicService
 * for playback. afterBind wires the header, adapter, listeners, service binding and local
 * broadcast receiver, then calls updateUI to start the first request. getMessage fetches a page
 * through MusicApi, checkDownloaded merges local download state on a worker thread, and mHandler
 * appends the page on the main thread and advances the paging cursor in mState. songModels and the
 * adapter rows are kept in the same order, with the list header at position 0, so a list position
 * minus one indexes songModels. EventBus events and local broadcasts keep download state,
 * deletions, the title and the playing highlight in step, and onDestroyView undoes the
 * registrations made in afterBind.
 */
package com.talbebex.music.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.base.service.MusicService;
import com.talbebex.dao.db.SongModelDao;
import com.talbebex.music.CreateCollectedListActivity;
import com.talbebex.music.DBManager;
import com.talbebex.music.MusicApi;
import com.talbebex.music.MusicMoreDialog;
import com.talbebex.music.MusicTools;
import com.talbebex.music.adapter.MusicListAdapter;
import com.talbebex.music.model.MusicItem;
import com.talbebex.music.model.MusicListModel;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.RequestState;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.widget.TalbeBexRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class MusicListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, MusicListAdapter.ShowDialogListener, PtrHandler {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.music_listview)
    ListView musicListview;
    @Bind(R.id.music_refresh)
    TalbeBexRefreshLayout refreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    /**
     * Shared paging state: request url, page number and tid cursor, plus the isRefresh, isBottom
     * and isRequestServer flags, which are read and written by getMessage, its callbacks, the
     * handler and refresh.
     */
    private RequestState mState = new RequestState();
    private MusicListAdapter mAdapter;
    private TextView musicNum;
    /**
     * Starts true, is set false once this fragment has pushed its list to the service, and goes
     * back to true after a deletion. While true, a row tap reloads the whole playlist instead of
     * only selecting a song.
     */
    private boolean changed = true;
    /**
     * Null until onServiceConnected runs and again after a disconnect, so each use checks it
     * first.
     */
    private MusicService service;
    /**
     * True when the "user_id" argument is empty. It decides whether the edit button is shown and
     * what the back button does.
     */
    private boolean mIsCurUser = false;
    /**
     * Playback models in adapter order, so index i matches adapter row i and list position i + 1.
     */
    private List<SongModel> songModels = new ArrayList<>();
    /**
     * 接收播放状态相关的本地广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "lbc_media_pause_to_view")) {
                if (mAdapter != null)
                    mAdapter.setPlaying(false);
            } else if (TextUtils.equals(intent.getAction(), "lbc_media_play_to_view")) {
                if (mAdapter != null)
                    mAdapter.setPlaying(true);
            } else if (TextUtils.equals(intent.getAction(), "music_next_playing")) {
                // Moves the highlight only while the service is playing this list's type, so a
                // track change in another list marks no row here.
                if (mAdapter != null && service != null && TextUtils.equals(getArguments().getString("type"), service.getTypeId())) {
                    SongModel model = intent.getParcelableExtra("model");
                    if (model != null) {
                        mAdapter.setPlayingPosition(model.getWorksId());
                    }
                }
            } else if (TextUtils.equals(intent.getAction(), "music_play_error")) {
                if (mAdapter != null)
                    mAdapter.setPlaying(false);
            }
        }
    };
    /**
     * Gets what == 1 from checkDownloaded's worker thread, carrying a non-empty page of items and
     * its song models, and applies both on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Drops a page that arrives after the fragment has been detached.
                if (!isAdded()) return;
                Object[] page = (Object[]) msg.obj;
                List<MusicItem> items = (List<MusicItem>) page[0];
                songModels.addAll((List<SongModel>) page[1]);
                mAdapter.addItems(items);
                // The service's queue is replaced only when it is already playing this list's
                // type, so each new page extends the queue that is playing.
                if (service != null && TextUtils.equals(service.getTypeId(), getArguments().getString("type"))) {
                    // page still holds the number of the page just applied, so the current song is
                    // highlighted only once, when the first page lands.
                    if (mState.page == 1)
                        mAdapter.setPlayingPosition(service.getCurrentModel().getWorksId());
                    service.setPlayList(songModels);
                }
                // Example: after page 1 is applied with a last item whose pageId is X, tid becomes
                // X and page becomes 2, and the next request sends both values.
                mState.tid = items.get(items.size() - 1).pageId;
                mState.page++;
                mState.isRequestServer = false;
                if (emptyView != null) emptyView.setVisibility(View.INVISIBLE);
                if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
                if (musicNum != null)
                    musicNum.setText(String.format(getString(R.string.play_all), songModels.size()));
            }
        }
    };
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) iBinder;
            service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        // The header is added before setAdapter, because older ListView versions require that
        // order.
        musicNum = getHeader();
        refreshLayout.setPtrHandler(this);
        musicListview.addHeaderView(musicNum);
        mAdapter = new MusicListAdapter(getActivity());
        mAdapter.setListener(this);
        musicListview.setAdapter(mAdapter);
        musicListview.setOnItemClickListener(this);
        musicListview.setOnScrollListener(this);
        Intent intent = new Intent(getActivity(), MusicService.class);
        // Binding is asynchronous. Until onServiceConnected runs, service is null and row or
        // header taps do nothing.
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        registReceiver();
        updateUI();
    }

    /**
     * Resets the list and count, sets the title and edit button from the arguments, then starts
     * loading the first page.
     */
    public void updateUI() {
        mAdapter.clear();
        songModels.clear();
        String type = getArguments().getString("type");
        mIsCurUser = TextUtils.isEmpty(getArguments().getString("user_id"));
        // Example: type "7" with no user_id shows the edit button; type "3", or any list with a
        // user_id, hides it.
        if (MessageFormatUtils.getInteger(type) > 5 && mIsCurUser) {
            btnFinish.setVisibility(View.VISIBLE);
            btnFinish.setText("编辑");
        } else btnFinish.setVisibility(View.INVISIBLE);
        musicNum.setText(String.format(getString(R.string.play_all), 0));
        if (getArguments().containsKey("title") && !TextUtils.isEmpty(getArguments().getString("title")))
            title.setText(getArguments().getString("title"));
        mState.requestUrl = getArguments().getString("method");
        showWaitDialog(true, false);
        getMessage();
    }

    /**
     * 注册广播接收器
     */
    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("lbc_media_play_to_view");
        filter.addAction("lbc_media_pause_to_view");
        filter.addAction("music_next_playing");
        filter.addAction("music_play_error");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public int getContentId() {
        return R.layout.music_list_layout;
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                toTop();
                break;
            case R.id.btn_back:
                // On the user's own list this uses back(); for another user's list it closes the
                // whole activity.
                if (mIsCurUser) back();
                else getActivity().finish();
                break;
            case R.id.btn_finish:
                // Opens the list editor with this list's id, title and visibility flag in
                // "modify_suiyue_dan" mode.
                Intent intent = new Intent(getActivity(), CreateCollectedListActivity.class);
                intent.putExtra("playlist_id", getArguments().getString("playlist_id"));
                intent.putExtra("from", "modify_suiyue_dan");
                intent.putExtra("title", getArguments().getString("title"));
                intent.putExtra("is_public", getArguments().getString("is_public"));
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void toTop() {
        super.toTop();
        if (musicListview != null) musicListview.setSelection(0);
    }

    /**
     * 获取歌曲列表
     */
    private void getMessage() {
        // Returns early unless checkRequestOver accepts the current state. tid and page are sent
        // as strings to mark where the next page starts.
        if (!checkRequestOver(mState)) return;
        MusicApi
                .getInstance()
                .getMusicListMessage(
                        getActivity(),
                        mState.requestUrl,
                        String.valueOf(mState.tid),
                        getArguments().getString("playlist_id"),
                        getArguments().getString("user_id"),
                        String.valueOf(mState.page),
                        new RequestListener<MusicListModel>() {
                            @Override
                            public void success(MusicListModel result) {
                                if (isAdded() && getView() != null) {
                                    if (result != null && result.data != null && result.data.items != null && !result.data.items.isEmpty()) {
                                        // On a refresh, the old rows are cleared only once new
                                        // data has arrived, so a refresh that fails or returns
                                        // nothing keeps the old list.
                                        if (mState.isRefresh) {
                                            mAdapter.clear();
                                            songModels.clear();
                                            mState.isRefresh = false;
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        checkDownloaded(result.data.items);
                                    } else {
                                        // The empty view replaces the list only when nothing has
                                        // been loaded yet. In every empty case, isBottom marks the
                                        // end of the list.
                                        if (mAdapter.getCount() == 0) {
                                            emptyView.setVisibility(View.VISIBLE);
                                            refreshLayout.setVisibility(View.INVISIBLE);
                                        }
                                        mState.isBottom = true;
                                        mState.isRequestServer = false;
                                    }
                                    closeWaitDialog();
                                    // Every callback path ends the pull-to-refresh. With songs,
                                    // isRequestServer is cleared once the page is applied.
                                    refreshLayout.refreshComplete();
                                }
                            }

                            @Override
                            public void error(String error) {
                                // Clears isRequestServer here, because no page will reach the
                                // handler on this path.
                                super.error(error);
                                closeWaitDialog();
                                mState.isRequestServer = false;
                                refreshLayout.refreshComplete();
                            }

                            @Override
                            public void statsError(MusicListModel result) {
                                closeWaitDialog();
                                // Shows the server's message only when the result carries a
                                // non-empty one.
                                if (result != null && !TextUtils.isEmpty(result.msg))
                                    showShortToast(result.msg);
                                mState.isRequestServer = false;
                                refreshLayout.refreshComplete();
                            }
                        });
    }

    /**
     * 是否下载过，查数据库
     */
    private void checkDownloaded(final List<MusicItem> items) {
        new Thread() {
            @Override
            public void run() {
                if (items != null && !items.isEmpty()) {
                    ArrayList<String> list = new ArrayList<>();
                    for (MusicItem item : items) {
                        String id = item.id;
                        list.add(id);
                    }
                    // The query returns only rows whose WorksId is among this page's ids and whose
                    // IsDownload is not 0.
                    SongModelDao modelDao = DBManager.getInstance().daoSession.getSongModelDao();
                    QueryBuilder<SongModel> qb = modelDao.queryBuilder();
                    List<SongModel> dlModels = qb
                            .where(
                                    qb.and(SongModelDao.Properties.WorksId.in(list),
                                            SongModelDao.Properties.IsDownload.notEq(0))
                            )
                            .build()
                            .list();
                    List<SongModel> models = MusicTools.DanItemToDBModel(items);
                    if (dlModels != null && !dlModels.isEmpty()) {
                        // Each downloaded row is matched by worksId against the models, and the
                        // first match takes its download state and file path before the loop
                        // breaks. The MusicItem at the same index gets the state too, with the
                        // index bounds-checked against items. Example: a page of 20 items with 2
                        // downloaded rows gives at most 2 scans of 20.
                        int count = models.size();
                        for (SongModel m : dlModels) {
                            for (int i = 0; i < count; i++) {
                                SongModel n = models.get(i);
                                if (TextUtils.equals(m.getWorksId(), n.getWorksId())) {
                                    n.setIsDownload(m.getIsDownload());
                                    n.setFilePath(m.getFilePath());
                                    if (i < items.size()) {
                                        MusicItem musicItem = items.get(i);
                                        musicItem.downloadState = m.getIsDownload();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Appended by the handler on the main thread, before it reads the new size.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.obj = new Object[]{items, models};
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the list content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    private void refresh() {
        // Resets the cursor to the first page. isRefresh makes the next successful response clear
        // the old rows before new ones are appended.
        mState.isBottom = false;
        mState.tid = "0";
        mState.page = 1;
        mState.isRefresh = true;
        mState.isRequestServer = false;
        getMessage();
    }

    /**
     * 歌曲数量和全部播放头
     */
    private TextView getHeader() {
        TextView headerView = new TextView(getActivity());
        // Padding is 10dp at top, right and bottom and 0 on the left.
        int padding = DisplayUtil.dipToPixels(getActivity(), 10);
        headerView.setPadding(0, padding, padding, padding);
        headerView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_music_list_play, 0, 0, 0);
        headerView.setTextSize(14);
        headerView.setCompoundDrawablePadding(DisplayUtil.dipToPixels(getActivity(), 5));
        headerView.setTextColor(getResources().getColor(R.color.gray_09_alpha_1));
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Play all" queues only the playable models, starting at index 0, and sets
                // changed to false so later row taps can use playSelection.
                if (songModels.size() > 0 && service != null) {
                    changed = false;
                    service.setTypeId(getArguments().getString("type"));
                    // The filtered list can be shorter than songModels, so queue indexes need not
                    // match list rows.
                    service.setPlayList(getAfterModels(), 0);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("action", "action_pause_player");
                    EventBus.getDefault().post(map);
                }
            }
        });
        return headerView;
    }

    /**
     * @return 可播放的model列表（在架或已下载）
     */
    private List<SongModel> getAfterModels() {
        List<SongModel> id = new ArrayList<>();
        for (SongModel model : songModels) {
            // Example: enable 0 with isDownload 3 is kept, while enable 0 with isDownload 0 is
            // dropped. The value 3 is the one set when a download-done event arrives.
            if (model.getEnable() == 1 || model.getIsDownload() == 3)
                id.add(model);
        }
        return id;
    }

    @Override
    public void onDestroyView() {
        // Removes pending page messages so the handler does not touch the adapter or views after
        // the view is destroyed.
        mHandler.removeMessages(1);
        mState.isRequestServer = false;
        // Runs before super.onDestroyView while the adapter still holds rows, and posts the first
        // item's cover photo together with this list's type.
        postFirstCoverPhoto();
        super.onDestroyView();
        // Undoes the EventBus registration, service binding and receiver registration made in
        // afterBind.
        EventBus.getDefault().unregister(this);
        getActivity().unbindService(connection);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private void postFirstCoverPhoto() {
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "update_suiyuedan_photo");
                params.put("type", getArguments().getString("type"));
                params.put("cover_photo", mAdapter.getItemObject(0).cover_photo);
                EventBus.getDefault().post(params);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 10 visible rows starting at position 15 with 25 in total gives 15 + 10 = 25, so
        // the next page is requested. The firstVisibleItem > 0 check keeps a short list that fits
        // on screen from requesting on every scroll callback.
        if (firstVisibleItem + visibleItemCount == totalItemCount && firstVisibleItem > 0) {
            getMessage();
        }
    }

    /**
     * 发送 action_pause_player 事件
     */
    private void eventBusForWorkDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "action_pause_player");
        EventBus.getDefault().post(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "play all" header, so rows map to songModels at position - 1.
        if (position != 0) {
            SongModel model = songModels.get(position - 1);
            // An off-shelf song (enable 0) can still play when it is downloaded (isDownload 3).
            if (model.getEnable() == 0 && model.getIsDownload() != 3) {
                showShortToast("作品已下架");
                return;
            }
            if (service == null) return;
            // If the tapped song is the service's current song and the queue is unchanged, it
            // keeps playing if already playing; otherwise it resumes and the adapter is marked as
            // playing.
            if (!changed && service.getCurrentModel() != null && TextUtils.equals(service.getCurrentModel().getWorksId(), songModels.get(position - 1).getWorksId())) {
                if (service.isPlaying())
                    service.playSelection(songModels.get(position - 1).getWorksId());
                else {
                    service.resume();
                    mAdapter.setPlaying(true);
                }
            } else if (TextUtils.equals(getArguments().getString("type"), service.getTypeId()) && !changed)
                service.playSelection(songModels.get(position - 1).getWorksId());
            else {
                // Otherwise the whole list is handed to the service, starting at the tapped song,
                // and the pause event is posted.
                changed = false;
                service.setTypeId(getArguments().getString("type"));
                service.setPlayList(songModels, position - 1);
                eventBusForWorkDetail();
            }
        }
    }

    @Override
    public void showDialog(int position) {
        SongModel model = songModels.get(position);
        MusicMoreDialog dialog = new MusicMoreDialog();
        Bundle b = new Bundle();
        b.putParcelable("model", model);
        b.putString("playlist_id", getArguments().getString("type"));
        b.putString("type", getArguments().getString("type"));
        b.putString("user_id", getArguments().getString("user_id"));
        dialog.setArguments(b);
        dialog.show(getFragmentManager(), MusicMoreDialog.class.getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        String listTitle = params.get("title");
        if (TextUtils.equals(action, "action_modify_success")) {
            showShortToast("修改成功");
            title.setText(listTitle);
        } else if (TextUtils.equals(action, "eventbus_download_done")) {
            showShortToast("下载完成");
            String worksId = params.get("works_id");
            // Reads the stored model to get the downloaded file path, and does nothing when no row
            // exists for that id.
            SongModel model = DBManager.getInstance().getMusic(worksId);
            if (model == null) return;
            int count = songModels.size();
            for (int i = 0; i < count; i++) {
                SongModel m = songModels.get(i);
                if (TextUtils.equals(m.getWorksId(), model.getWorksId())) {
                    // Marks the matching song as downloaded with its new path. The adapter row at
                    // the same index is updated only when that index is in range.
                    m.setIsDownload(3);
                    m.setFilePath(model.getFilePath());
                    if (i < mAdapter.getCount()) {
                        mAdapter.getItemObject(i).downloadState = 3;
                        mAdapter.notifyDataSetChanged();
                    }
                    // Pushes the updated list to the service when it is playing this type, so its
                    // queue carries the new file path.
                    if (service != null && TextUtils.equals(service.getTypeId(), getArguments().getString("type")))
                        service.setPlayList(songModels);
                    break;
                }
            }
        } else if (TextUtils.equals(action, "music_like") && TextUtils.equals(getArguments().getString("type"), "0")) {
            // A "music_like" event reloads the list only when its type is "0".
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventObjectThread(HashMap<String, Object> params) {
        // Events without an "action" key are ignored, so the toString call below cannot hit a
        // missing value.
        if (!params.containsKey("action")) return;
        String action = params.get("action").toString();
        if (TextUtils.equals(action, "music_delete")) {
            SongModel model = (SongModel) params.get("model");
            // indexOf matches through SongModel.equals and returns -1 when the model is not in
            // this list.
            int position = songModels.indexOf(model);
            if (mAdapter.getCount() > position && position != -1) {
                songModels.remove(position);
                mAdapter.remove(position);
                musicNum.setText(String.format(getString(R.string.play_all), songModels.size()));
                // Marks the queue as changed, so the next row tap reloads the whole playlist into
                // the service instead of selecting a song by an old order.
                changed = true;
            }
        } else if (TextUtils.equals(action, "music_delete_after")) {
            SongModel model = (SongModel) params.get("model");
            int count = songModels.size();
            // Clears the download state and file path of the song with the same worksId, and
            // resets the adapter row at the same index.
            for (int i = 0; i < count; i++) {
                SongModel m = songModels.get(i);
                if (TextUtils.equals(m.getWorksId(), model.getWorksId())) {
                    m.setFilePath("");
                    m.setIsDownload(0);
                    MusicItem item = mAdapter.getItemObject(i);
                    item.downloadState = 0;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
