/*
 * Shows the user's collected play lists and lets the user open, delete or create one. afterBind
 * registers with EventBus, sets up the list and loads it through MusicApi. setMusicList reshapes
 * the response before it reaches the adapter. Row clicks open MusicPlayListActivity, and delete
 * clicks go through a confirmation dialog and then a delete request. Create, modify and delete
 * events from other screens trigger a full reload. onDestroy releases the EventBus registration.
 */
package com.talbebex.music;

import android.app.Activity;
import android.content.Intent;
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
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.music.adapter.MusicCollectionListAdapter;
import com.talbebex.music.model.CollectedListModel;
import com.talbebex.music.model.CollectedMusicListModel;
import com.talbebex.music.model.MusicListDeleteModel;
import com.talbebex.net.RequestListener;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicCollectionActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.rv_music_list)
    RecyclerView mRvMusicList;
    /**
     * Created in afterBind and holds the merged list, so the positions passed to item callbacks
     * index into it.
     */
    private MusicCollectionListAdapter mAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_music_collection;
    }

    @Override
    public void afterBind() {
        // Registered before the first load, so list-change events posted while this screen exists
        // reach it. onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTitle.setText(getString(R.string.suiyue_collection));
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(getString(R.string.new_construction));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MusicCollectionListAdapter(R.layout.item_music_collection);
        mAdapter.setOnItemChildClickListener(this);
        mRvMusicList.setLayoutManager(mLinearLayoutManager);
        mRvMusicList.setAdapter(mAdapter);
        getMusicList();
        mRvMusicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag calls the adapter's closeAllitem. The settling and idle states
                // are ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (null != mAdapter) {
                        mAdapter.closeAllitem();
                    }
                }
            }
        });
        // The decoration's last argument is 0.5dp converted to pixels for the screen density; the
        // other three arguments are zero.
        mRvMusicList.addItemDecoration(new DividerItemDecoration(0, 0, 0, DisplayUtil.dipToPixels(this, 0.5f)));
    }

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, MusicCollectionActivity.class));
    }

    private void getMusicList() {
        // Every callback closes the wait dialog. A success without data leaves the list unchanged.
        // A status error shows the server's message only when one is present and stays silent
        // otherwise.
        MusicApi.getInstance().getPlayList(this, new RequestListener<CollectedMusicListModel>() {
            @Override
            public void success(CollectedMusicListModel result) {
                closeWaitDialog();
                if (result != null && result.data != null) {
                    List<CollectedListModel> defaultList = result.data.defaultList;
                    List<CollectedListModel> list = result.data.list;
                    setMusicList(defaultList, list);
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(CollectedMusicListModel result) {
                closeWaitDialog();
                if (null != result && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });
    }

    /**
     * Merges the server's default lists and the user's own lists into one adapter list. Default
     * entries are read in order: id "1" becomes the liked list, ids "2" and "3" are skipped, and
     * any other id is kept unchanged. The user lists follow. For defaults with ids 1, 2 and 4 and
     * user lists A and B, the adapter gets 1, 4, A, B. When defaultList is null, nothing is added
     * and the adapter receives an empty list.
     */
    private void setMusicList(List<CollectedListModel> defaultList, List<CollectedListModel> list) {
        List<CollectedListModel> modelList = new ArrayList<>();
        if (null != defaultList) {
            for (CollectedListModel collectedListModel : defaultList) {
                if (TextUtils.equals(collectedListModel.id, "1")) {
                    // onItemChildClick checks type "0" to open the liked list. The built-in icon
                    // is set, and a placeholder image is used only when the server sent no cover.
                    // This list is always marked public.
                    collectedListModel.type = "0";
                    collectedListModel.iconId = R.mipmap.icon_dan_like;
                    if (TextUtils.isEmpty(collectedListModel.cover)) {
                        collectedListModel.resourceId = R.mipmap.img_liked;
                    }
                    //1公开
                    collectedListModel.isPublic = "1";
                    modelList.add(collectedListModel);
                } else if (TextUtils.equals(collectedListModel.id, "2"))
                    continue;
                else if (TextUtils.equals(collectedListModel.id, "3"))
                    continue;
                else
                    modelList.add(collectedListModel);
            }
            modelList.addAll(list);
        }
        if (null != modelList) {
            mAdapter.setNewData(modelList);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            CollectedListModel item = (CollectedListModel) adapter.getItem(position);
            if (item != null) {
                String type = item.type;
                String id = item.id;
                String title = item.title;
                String isPublic = item.isPublic;
                if (view.getId() == R.id.rl_item) {
                    if (TextUtils.equals(type, "0")) {
                        MusicPlayListActivity.launch(this, "type_like", "喜欢", null, isPublic, "playlist/works/like");
                    } else {
                        MusicPlayListActivity.launch(this, type, title, id, isPublic, "playlist/works");
                    }
                } else if (view.getId() == R.id.tv_item_delete) {
                    showConfirmDialog(id, position);
                }
            }
        }
        return false;
    }

    @OnClick({R.id.btn_back, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                // Creating a list requires login. The callback opens CreateCollectedListActivity
                // tagged with from_music_list.
                LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        Intent intent = new Intent(MusicCollectionActivity.this, CreateCollectedListActivity.class);
                        intent.putExtra("from", "from_music_list");
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * id and position are captured now and used only if the user confirms. Cancel does nothing.
     */
    private void showConfirmDialog(final String id, final int position) {
        TitleDialog mTitleDialog = new TitleDialog();
        mTitleDialog.setConfirmText("删除").setTitleText("确定删除这个碎乐单")
                .show(getFragmentManager(),"delete_dialog");
        mTitleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                deleteList(id, position);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void deleteList(String id, final int position) {
        showWaitDialog();
        // The row is removed only when data.result is true. Network and status errors close
        // the wait dialog and show a message.
        MusicApi.getInstance().deletePlayList(this, id, new RequestListener<MusicListDeleteModel>() {
            @Override
            public void success(MusicListDeleteModel result) {
                closeWaitDialog();
                if (null != result && result.data != null) {
                    boolean isDelete = result.data.result;
                    if (isDelete) {
                        if (null != mAdapter) {
                            // Removes the row at the position captured when the dialog was shown,
                            // without reloading the list.
                            mAdapter.remove(position);
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(MusicListDeleteModel result) {
                closeWaitDialog();
                // Falls back to the generic network error text when the server sent no message.
                showShortToast(null != result && !TextUtils.isEmpty(result.msg) ? result.msg : getString(R.string.net_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "action_create_success") || TextUtils.equals(action, "action_modify_success") || TextUtils.equals(action, "action_delete")) {
            mAdapter.setNewData(null);
            getMusicList();
        }
    }
}
