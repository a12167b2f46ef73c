/*
 * Bottom-anchored dialog offering actions on one song, which arrives as a SongModel in the
 * fragment arguments. afterBindView reads the arguments, fills the title and download icon, hides
 * delete for some cases, then getStatus asks the server for the work's online state and like
 * state. Every button goes through onClick. Playing actions are checked against onLine, which
 * stays "1" until the status reply replaces it. Results reach the hosting list as EventBus posts
 * of a HashMap with "action" and "model" keys. Delete takes one of three paths, chosen by the
 * "type" argument.
 */
package com.talbebex.music;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.base.model.BaseStatuModel;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.LikeModel;
import com.talbebex.home.HomeApi;
import com.talbebex.music.dialog.CollectMusicDialog;
import com.talbebex.music.model.SongModel;
import com.talbebex.music.model.WorksStatuModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.share.ShareDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.ShareParamUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * More-actions dialog for a song in a music list
 */

public class MusicMoreDialog extends BaseDialog {
    /**
     * Filled from the "model" argument; while it is null, most actions do nothing.
     */
    private SongModel model;
    /**
     * Read from the "type" argument. "1" and "3" hide delete. "0" makes an unlike also remove the
     * song from the list.
     */
    private String type="";
    /**
     * "1" lets like, collect, share and download go ahead. The server value replaces it in
     * getStatus; an empty or null value makes postDown do nothing without a toast.
     */
    private String onLine="1";

    @Bind(R.id.song_title)
    TextView songTitle;
    @Bind(R.id.music_dialog_root)
    ViewGroup dialogRoot;
    @Bind(R.id.like)
    TextView likeImg;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.down)
    TextView down;

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.music_list_more_dialog;
    }

    @Override
    public void afterBindView() {
        type = getArguments().getString("type");
        // The root keeps the screen width, and its height comes from DisplayUtil.getReSizeHeight
        // given that width and the 750 by 420 reference size.
        dialogRoot.setLayoutParams(new FrameLayout.LayoutParams(AppConstance.SCREEN_WIDTH, DisplayUtil.getReSizeHeight(AppConstance.SCREEN_WIDTH, 750, 420)));
        if (getArguments() != null && getArguments().containsKey("model")) {
            model = getArguments().getParcelable("model");
        }
        if (model != null) {
            // An isDownload of 3 shows the downloaded icon; the same value lets postDown go ahead
            // even when the work is offline.
            down.setCompoundDrawablesWithIntrinsicBounds(0,
                    model.getIsDownload() == 3 ? R.mipmap.icon_music_list_dialog_downed : R.mipmap.icon_music_list_dialog_down, 0, 0);
            if (!TextUtils.isEmpty(model.getSongTitle()))
                songTitle.setText(model.getSongTitle());
        }
        // A non-empty "user_id" argument hides delete whatever the type.
        if (!TextUtils.isEmpty(getArguments().getString("user_id")))
            delete.setVisibility(View.GONE);
        if (TextUtils.equals(type, "1") || TextUtils.equals(type, "3")) {
            delete.setVisibility(View.GONE);
        }
        // Runs last, after model has been read, because getStatus returns at once when model is
        // null.
        getStatus();
    }

    @OnClick({R.id.delete, R.id.like, R.id.collect, R.id.down, R.id.share, R.id.profile, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.like:
                postLike(false);
                break;
            case R.id.collect:
                collect();
                break;
            case R.id.down:
                postDown();
                break;
            case R.id.share:
                share();
                break;
            case R.id.profile:
                toProfile();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a "music_download" event for the host to handle. For example, onLine "0" with
     * isDownload 3 still posts; onLine "0" with any other value shows the unavailable toast.
     */
    private void postDown() {
        if(model!=null&&!TextUtils.isEmpty(onLine)) {
            if (TextUtils.equals(onLine, "1") || model.getIsDownload() == 3) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", "music_download");
                params.put("model", model);
                EventBus.getDefault().post(params);
                dismiss();
            } else {
                showShortToast("作品已下架");
            }
        }
    }

    private void collect() {
        // This check runs before the model check, so an offline work shows the toast even when
        // model is null.
        if (!TextUtils.equals(onLine,"1"))
        {
            showShortToast("作品已下架");
            return;
        }
        if (model != null) {
            // Hands the works id to a new CollectMusicDialog and shows it, then closes this
            // dialog.
            CollectMusicDialog collectMusicDialog = new CollectMusicDialog();
            collectMusicDialog.setWorksId(model.getWorksId());
            collectMusicDialog.show(getFragmentManager(), CollectMusicDialog.class.getSimpleName());
            dismiss();
        }
    }

    private void share() {
        if (model != null) {
            if (!TextUtils.equals(onLine,"1"))
            {
                showShortToast("作品已下架");
                return;
            }
            ShareDialog shareDialog = new ShareDialog();
            // Only id, tutorId and avatar are set. The app's shared Gson turns them into a JSON
            // string, which goes into the share parameters with the works id and share URL.
            UserItem userItem = new UserItem();
            userItem.id = model.getUserId();
            userItem.tutorId = model.getTutorId();
            userItem.avatar = model.getUserAvatar();
            String user = TalbeBexApplicationLike.getInstanceLike().getGson().toJson(userItem);
            shareDialog
                    .setShareMode(0)
                    .setBundle(ShareParamUtil.makeMusicShareParams(user, model.getWorksId(), model.getShareUrl()));
            shareDialog.show(getFragmentManager(), ShareDialog.class.getSimpleName());
            dismiss();
        }
    }

    private void toProfile() {
        // The profile opens only when the song has a user id, and any "r" argument is passed on;
        // the dialog closes in either case.
        if (model != null && !TextUtils.isEmpty(model.getUserId())) {
            Intent mIntent = new Intent(getActivity(), ProfileActivity.class);
            mIntent.putExtra("user_id", model.getUserId());
            if (getArguments() != null && getArguments().containsKey("r")) {
                mIntent.putExtra("r", getArguments().getString("r"));
            }
            startActivity(mIntent);
        }
        dismiss();
    }

    /**
     * The icon and toast follow the like state that the server returns, not the state the tap
     * intended. isDelete only changes the unlike toast to the deleted text.
     */
    private void postLike(final boolean isDelete) {
        if (model == null || TextUtils.isEmpty(model.getWorksId()))
            return;
        if (!TextUtils.equals(onLine,"1"))
        {
            showShortToast("作品已下架");
            return;
        }
        HomeApi.getInstance().actionLike(getActivity(), model.getWorksId(), new RequestListener<LikeModel>() {
            @Override
            public void success(LikeModel result) {
                if (result != null && result.data != null) {
                    if (result.data.like) {//like music
                        // likeImg is null once the views are unbound, so a reply that arrives
                        // after the dialog closed skips the icon.
                        if (likeImg != null)
                            likeImg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_music_list_dialog_liked, 0, 0);
                        showShortToast(R.string.detail_like_toast);
                    } else {//unlike music
                        if (likeImg != null)
                            likeImg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_music_list_dialog_unlike, 0, 0);
                        if (!isDelete)
                            showShortToast(R.string.detail_unlike_toast);
                        else showShortToast("已删除");
                        // For type "0", an unlike from either the like button or delete posts
                        // "music_delete", so the host drops the song. Dismiss is skipped if the
                        // fragment is already detached.
                        if (TextUtils.equals(type, "0")) {
                            eventRemoveDelete();
                            if (!isDetached())
                                dismiss();
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                showShortToast("网络异常");
            }

            @Override
            public void statsError(LikeModel result) {
                // Shows the server's message only when it is non-empty; otherwise the failure is
                // silent.
                if (result != null && !TextUtils.isEmpty(result.msg))
                    showShortToast(result.msg);
            }
        });
    }

    private void eventRemoveDelete() {
        // Subscribers tell this post from the download post by the "action" value; "model" carries
        // the song.
        HashMap<String, Object> musicDelete = new HashMap<>();
        musicDelete.put("action", "music_delete");
        musicDelete.put("model", model);
        EventBus.getDefault().post(musicDelete);
    }

    private void showDeleteDialog() {
        TitleDialog dialog = new TitleDialog();
        dialog.setConfirmText("删除")
                .setTitleText("确定要从列表中删除?")
                .show(getFragmentManager(), "delete_dialog");

        // The listener is set after show; confirm runs delete, and cancel leaves this dialog open.
        dialog.setDialogListener(new DialogConfirmCancelListener() {

            @Override
            public void confirm() {
                delete();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void delete() {
        // Reads type again from the arguments rather than using the field. A non-empty type
        // missing from MusicSongActivity.typeList removes the song from the playlist. Otherwise
        // "0" unlikes with the delete toast, "2" posts a download delete, and any other value does
        // nothing.
        String type = getArguments().getString("type");
        if (!TextUtils.isEmpty(type) && !MusicSongActivity.typeList.contains(type)) {
            postRemove();
        } else if (TextUtils.equals(type, "0")) {
            postLike(true);
        } else if (TextUtils.equals(type, "2")) {
            postDelete();
        }
    }

    private void getStatus() {
        if (model == null) return;
        MusicApi.getInstance().getStatus(getActivity(), model.getWorksId(), new RequestListener<WorksStatuModel>() {
            @Override
            public void success(WorksStatuModel result) {
                if (result != null && result.data != null) {
                    // onLine and the model's liked flag are set before the view check, so they
                    // change even if the dialog has closed.
                    onLine=result.data.onLine;
                    // isLike goes through MessageFormatUtils.getInteger, while the icon below
                    // compares the raw string with "1".
                    model.setIsLiked(MessageFormatUtils.getInteger(result.data.isLike));
                    // views are unbound once the dialog has been closed
                    if (likeImg == null)
                        return;
                    if (TextUtils.equals(result.data.isLike, "1")) {
                        likeImg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_music_list_dialog_liked, 0, 0);
                    } else {
                        likeImg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_music_list_dialog_unlike, 0, 0);
                    }
                }
            }

            @Override
            public void error(String error) {
                showShortToast("网络异常");
            }

            @Override
            public void statsError(WorksStatuModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg))
                    showShortToast(result.msg);
            }
        });
    }

    private void postRemove() {
        if(model!=null) {
            // Removes the works id from the playlist named by the "playlist_id" argument. On
            // success it posts "music_delete", shows the deleted toast and closes the dialog.
            MusicApi.getInstance().removeWorksFromList(getActivity(), getArguments().getString("playlist_id"), model.getWorksId(), new RequestListener<BaseStatuModel>() {
                @Override
                public void success(BaseStatuModel result) {
                    eventRemoveDelete();
                    showShortToast("已删除");
                    dismiss();
                }

                @Override
                public void error(String error) {
                    // Failures use RequestListener's own handling, with no toast added here.
                    super.error(error);
                }

                @Override
                public void statsError(BaseStatuModel result) {
                    super.statsError(result);
                }
            });
        }
    }

    private void postDelete() {
        // No server call is made here; the host gets "music_delete_download" with the model, which
        // may be null, and the dialog closes at once.
        HashMap<String, Object> musicDelete = new HashMap<>();
        musicDelete.put("action", "music_delete_download");
        musicDelete.put("model", model);
        EventBus.getDefault().post(musicDelete);
        dismiss();
    }

}
