/*
 * Shows the downloaded songs in a list and lets the user open or delete them. afterBind sets up
 * the adapter and starts getSongList, which queries the database off the main thread and hands the
 * result to mHandler. The handler rebuilds the adapter, and mSongList keeps the same rows in the
 * same order. EventBus events trigger the same reload, but only between the regist and unRegist
 * calls made by the owner. Deleting a song that has a file path removes the file, the database row
 * and the matching row from both lists.
 */
package com.talbebex.music.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.DividerItemDecoration;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.dao.db.SongModelDao;
import com.talbebex.download.model.DownloadState;
import com.talbebex.music.DBManager;
import com.talbebex.music.adapter.DownloadDoneAdapter;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载完成
 */
public class DownloadDoneFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener{

    @Bind(R.id.rv_download_done)
    RecyclerView mRvDownloadDone;
    private DownloadDoneAdapter mAdapter;
    /**
     * Mirrors the adapter's rows by index; deleteWorks removes the same position from both, so the
     * two must stay in step.
     */
    private List<SongModel> mSongList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_download_done2;
    }

    @Override
    public void afterBind() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mAdapter = new DownloadDoneAdapter(R.layout.item_music_paid);
        mRvDownloadDone.setLayoutManager(manager);
        mRvDownloadDone.setAdapter(mAdapter);
        // bindToRecyclerView attaches the adapter to this list, which the later setEmptyView call
        // with a layout id needs in order to inflate into it.
        mAdapter.bindToRecyclerView(mRvDownloadDone);
        mAdapter.setOnItemChildClickListener(this);
        mRvDownloadDone.addItemDecoration(new DividerItemDecoration(0,0,0,
                DisplayUtil.dipToPixels(getActivity(),0.5f)));
        getSongList();
    }

    private void getSongList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Selects the songs whose IsDownload column matches the done state. The list is
                // posted with what = 1, and the handler acts on that code only.
                List<SongModel> list = DBManager.getInstance().getList(SongModelDao.Properties.IsDownload.in(DownloadState.DONE.state));
                mHandler.obtainMessage(1, list).sendToTarget();
            }
        }).start();
    }

    // Refills the adapter on the main thread once the list is loaded
    private Handler mHandler = new Handler(){
        // Clears the adapter first, so a reload replaces the rows instead of appending to them; a
        // null or empty list shows the empty-download layout instead.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                // The cast is unchecked; msg.obj is the list posted by getSongList.
                mSongList = (List<SongModel>) msg.obj;
                mAdapter.setNewData(null);
                if(mSongList != null && mSongList.size() > 0){
                    for(int i = 0 ; i < mSongList.size() ; i++){
                        mAdapter.addData(mSongList.get(i));
                    }
                    mAdapter.loadMoreComplete();
                }else{
                    mAdapter.setEmptyView(R.layout.empty_download_done_layout);
                }
            }
        }
    };

    public void unRegist(){
        EventBus.getDefault().unregister(this);
    }
    public void regist(){
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus matches events by class, and both handlers take a HashMap, so every posted HashMap
     * reaches both; they tell events apart by the "action" value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> msg) {
        if (msg != null) {
            String action = msg.get("action");
            if (!TextUtils.isEmpty(action)) {
                if ("eventbus_download_done".equals(action)) {
                    String worksId = msg.get("works_id");
                    if (!TextUtils.isEmpty(worksId)) {
                        // A reload happens only when the finished works id is present in the
                        // database; empty or unknown ids are ignored.
                        SongModel songModel = DBManager.getInstance().getMusic(worksId);
                        if (songModel != null) {
                            getSongList();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(HashMap<String, Object> msg) {
        if (msg.containsKey("action")) {
            // After a song is deleted elsewhere, the list is queried again from the database
            // instead of being edited in place.
            if (TextUtils.equals(msg.get("action").toString(), "music_delete_after")) {
                SongModel model = (SongModel) msg.get("model");
                getSongList();
            }
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter != null && view != null){
            final SongModel model = (SongModel) adapter.getItem(position);
            if(model != null){
                final String worksId = model.getWorksId();
                model.getType();
                model.getKind();
                // The delete button asks for confirmation; a tap on the row body opens the work's
                // detail screen with no extra argument.
                if(view.getId() == R.id.tv_item_delete){
                    showDeleteDialog(model,position);
                }else if(view.getId() == R.id.rl_music){
                    VarietyDetailActivity.launch(getActivity(),worksId,null);
                }
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    private void showDeleteDialog(final SongModel item, final int position){
        TitleDialog dialog = new TitleDialog();
        dialog.setConfirmText("删除")
                .setTitleText("确定要从列表中删除?").show(getFragmentManager(),"delete_dialog");
        // Only confirm acts; cancel leaves the song in place.
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                deleteWorks(item,position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Nothing happens for a song with an empty file path. Otherwise the file is deleted if it
     * exists, then the database row, then index position from mSongList and from the adapter. For
     * example, deleting position 2 of five rows leaves four, with the old rows 3 and 4 now at
     * positions 2 and 3.
     */
    private void deleteWorks(SongModel item, int position) {
        String path = item.getFilePath();
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
            DBManager.getInstance().delete(item);
            mSongList.remove(position);
            mAdapter.remove(position);
        }
    }
}
