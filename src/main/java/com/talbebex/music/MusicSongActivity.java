/*
 * Hosts the music screen. On setup it starts MusicService, puts a player fragment in one container
 * and a list fragment in another, and listens on EventBus until onDestroy. HashMap events with an
 * "action" key drive the download flow: a download request or a play error stores a SongModel in
 * the shared model field. A server lookup then chooses between a size confirmation, a
 * channel-subscribe prompt and a login-then-buy prompt, and the choices the user confirms post a
 * model or a delete request back on the bus. Deletion runs on a background thread and is announced
 * with a follow-up event.
 */
package com.talbebex.music;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.base.service.MusicService;
import com.talbebex.channel.ChannelIntroduceActivity;
import com.talbebex.music.fragment.MusicListFragment;
import com.talbebex.music.fragment.MusicPlayerFragment;
import com.talbebex.music.fragment.SuiyueDanFragment;
import com.talbebex.music.model.SongModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.pay.PayTypes;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.PermissionUtils;
import com.talbebex.varietyDetail.VarietyDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSongActivity extends BaseActivity {
    @Bind(R.id.player_content)
    FrameLayout playerContent;
    /**
     * Shared by every instance and readable from anywhere; addTypes clears and refills it on each
     * setup, so repeated launches leave exactly five entries in the order 0, 2, 3, 4, 1.
     */
    public static ArrayList<String> typeList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.music_layout;
    }


    @Override
    public void afterBind() {
        // Filled first so the list is ready before any fragment transaction is queued.
        addTypes();
        startService(new Intent(this, MusicService.class));
        getFragmentManager().beginTransaction().add(R.id.player_content,
                new MusicPlayerFragment(), MusicPlayerFragment.class.getSimpleName()).commit();
        // An empty or absent user_id selects SuiyueDanFragment; otherwise MusicListFragment gets
        // the activity's whole extras bundle as its arguments, so it sees user_id and any other
        // extras.
        String user_id = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(user_id)) {
            getFragmentManager().beginTransaction().add(R.id.list_content, new SuiyueDanFragment(), SuiyueDanFragment.class.getSimpleName()).commit();
        } else {
            MusicListFragment fg = new MusicListFragment();
            fg.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.list_content,
                    fg, MusicListFragment.class.getSimpleName()).commit();
        }
        // Registration comes last, so events can only arrive after both fragment transactions are
        // queued; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }


    private void addTypes() {
        typeList.clear();
        typeList.add("0");
        typeList.add("2");
        typeList.add("3");
        typeList.add("4");
        typeList.add("1");
    }

    /**
     * The song that the current download or play-error flow is about. Each music_download or
     * music_play_error event replaces it, and dialog and network callbacks read it when they fire,
     * so they act on whichever song was stored last.
     */
    private SongModel model;

    /**
     * EventBus matches subscribers by the erased HashMap type, so this method, onEventDownThread
     * and onEventMusicDelete all receive every HashMap posted, which is why each one filters on
     * the action value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, Object> params) {
        if (params.containsKey("action")) {
            if (TextUtils.equals(params.get("action").toString(), "music_download")) {
                model = (SongModel) params.get("model");
                // An enable value of 0 stops the flow with a toast; any other value goes on to the
                // storage permission check, and nothing happens if that check returns false.
                int enable = model.getEnable();
                if (enable == 0) {
                    showShortToast("作品已下架,暂不支持下载");
                } else {
                    if (PermissionUtils.checkStoragePermission(this)) {
                        // isDownload 0 starts a URL lookup, 3 offers to delete the stored file,
                        // and any other value (postDown sets 1) only shows a toast.
                        int type = model.getIsDownload();
                        switch (type) {
                            case 0:
                                getDownUrl();
                                break;
                            case 3:
                                showDeleteDialog();
                                break;
                            default:
                                showShortToast("正在下载中");
                                break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownThread(HashMap<String, String> params) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            if (TextUtils.equals(action, "pay_order_status_success")) {
                // Re-runs the URL lookup for the stored model only when the static PayTypes.PAY_R
                // equals the music_list_fragment tag and PAY_TYPE is 1; other payment successes
                // are ignored here.
                if (TextUtils.equals("music_list_fragment", PayTypes.PAY_R) && PayTypes.PAY_TYPE == 1) {
                    getDownUrl();
                }
            } else if (TextUtils.equals(action, "music_play_error")) {
                String channel = params.get("channel_id");
                String id = params.get("id");
                // Builds a fresh SongModel from just the channel and work ids so the later dialogs
                // have ids to use; all other fields keep SongModel's defaults.
                model = new SongModel();
                model.setChannelId(channel);
                model.setWorksId(id);
                // A positive channel id leads to the subscribe prompt worded for playing;
                // otherwise a login is requested before the buy prompt.
                int channelId = MessageFormatUtils.getInteger(model.getChannelId());
                if (channelId > 0) {
                    toChannelTipDialog(false);
                } else {
                    LoginActivity.needLogin(this, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            showBuyTipDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取音乐下载Url,频道和收费判断
     */
    private void getDownUrl() {
        if (model != null) {
            String id = model.getWorksId();
            if (!TextUtils.isEmpty(id)) {
                // Nothing is requested when model is null or its works id is empty; the listener
                // below chooses the next dialog from the response.
                DownLoadApi.getInstance().getDownLoadUrl(this, "" + 0, id, false, new RequestListener<DownLoadModel>() {
                    @Override
                    public void success(DownLoadModel result) {
                        if (result != null && result.data != null) {
                            // A non-demo result goes straight to the size confirmation; a demo
                            // result instead goes through login to the buy prompt.
                            if (!result.data.isDemo) {
                                showConfirmDialog(result.data.fileSize);
                            } else {
                                LoginActivity.needLogin(MusicSongActivity.this, new LoginActivity.LoginListener() {
                                    @Override
                                    public void afterLogin() {
                                        showBuyTipDialog();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void error(String message) {
                        showShortToast("网络异常");
                    }

                    @Override
                    public void statsError(DownLoadModel result) {
                        if (result != null) {
                            // Status 37000 reuses the channel-or-buy choice of a play error, but
                            // with download wording; any other failing status shows the server
                            // message when there is one.
                            if (result.status == 37000) {
                                if (model != null) {
                                    int channelId = MessageFormatUtils.getInteger(model.getChannelId());
                                    if (channelId > 0) {
                                        toChannelTipDialog(true);
                                    } else {
                                        LoginActivity.needLogin(MusicSongActivity.this, new LoginActivity.LoginListener() {
                                            @Override
                                            public void afterLogin() {
                                                showBuyTipDialog();
                                            }
                                        });
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(result.msg)) {
                                    showShortToast(result.msg);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 文件下载提示
     */
    private void showConfirmDialog(int size) {
        StringBuilder builder = new StringBuilder();
        builder.append("畅听品质");
        // A size of 0 or less leaves the title without a size; otherwise the value is divided by
        // 1024 twice and shown with one decimal, e.g. 5767168 becomes (5.5M).
        if (size > 0) {
            builder.append("\t(");
            builder.append(String.format("%.1f", size * 1f / 1024 / 1024));
            builder.append("M)");
        }
        TitleDialog dialog = new TitleDialog();
        dialog.setConfirmText("下载").setTitleText(builder.toString()).show(getFragmentManager(), "download_tip_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Confirming queues the download for the song stored in model at click time.
                postDown();
            }

            @Override
            public void cancel() {
            }
        });
    }


    /**
     * 收费内容提示
     */
    private void showBuyTipDialog() {
        ResetDialog dialog = new ResetDialog();
        // Confirming opens the work's detail page through toDetailPage; cancel does nothing.
        dialog.setConfirmText("去购买").setTitleText("付费作品需要购买才能下载").show(getFragmentManager(), "buy_tip_dialog");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                toDetailPage();
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * 需要订阅频道提示
     */
    private void toChannelTipDialog(boolean isDown) {
        TitleDialog dialog = new TitleDialog();
        // isDown only changes the verb in the title: it is true from the download status check and
        // false from a play error.
        dialog.setConfirmText("去订阅").setTitleText(String.format("付费频道的作品,需要订阅后才可以%s", isDown ? "下载" : "播放")).show(getFragmentManager(), "to_channel_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Opens the channel introduction only when the stored model has a channel id.
                if (model != null && !TextUtils.isEmpty(model.getChannelId())) {
                    ChannelIntroduceActivity.launch(MusicSongActivity.this, model.getChannelId(), "");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * 删除确认框
     */
    private void showDeleteDialog() {
        TitleDialog dialog = new TitleDialog();
        dialog.setConfirmText("删除").setTitleText("确定删除音乐下载文件").show(getFragmentManager(), "delete_dialog");
        dialog.setDialogListener(new DialogConfirmCancelListener() {

            @Override
            public void confirm() {
                if (model != null) {
                    // The request goes through the bus, not a direct call, so onEventMusicDelete
                    // handles it on a background thread.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("action", "music_delete_download");
                    params.put("model", model);
                    EventBus.getDefault().post(params);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }


    /**
     * 删除下载的文件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMusicDelete(HashMap<String, Object> params) {
        if (params.containsKey("action")) {
            if (TextUtils.equals(params.get("action").toString(), "music_delete_download")) {
                // Uses the model from the event, not the activity field, so it deletes whichever
                // song the poster named.
                SongModel model = (SongModel) params.get("model");
                String path = model.getFilePath();
                // With an empty path nothing is deleted, the database row stays and no follow-up
                // event is posted.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    // The database row is removed whether or not a file existed at the path.
                    DBManager.getInstance().delete(model);
                    HashMap<String, Object> deletedParams = new HashMap<>();
                    deletedParams.put("action", "music_delete_after");
                    deletedParams.put("model", model);
                    // Tells other subscribers that the song was removed; the HashMap handlers in
                    // this activity also receive it but ignore its action.
                    EventBus.getDefault().post(deletedParams);
                }
            }
        }
    }


    /**
     * 去购买
     */
    private void toDetailPage() {
        // Needs a works id; FLAG_ACTIVITY_CLEAR_TOP brings an existing detail activity forward and
        // closes those above it instead of stacking another copy.
        if (model != null && !TextUtils.isEmpty(model.getWorksId())) {
            Intent mIntent = new Intent(MusicSongActivity.this, VarietyDetailActivity.class);
            mIntent.putExtra("id", model.getWorksId());
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
    }

    /**
     * 发送下载任务
     */
    private void postDown() {
        if (model != null) {
            showShortToast("已加入下载列表");
            // Marking the model 1 before posting means a later music_download event for this same
            // object hits the default branch instead of starting another lookup.
            model.setIsDownload(1);
            // The model itself is the event, not a HashMap, so none of this activity's handlers
            // receive it.
            EventBus.getDefault().post(model);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
