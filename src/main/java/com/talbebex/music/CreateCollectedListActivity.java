/*
 * Screen for naming a music collection, used both to create one and to rename an existing one. The
 * from extra chooses the mode: modify_suiyue_dan edits the playlist given in playlist_id, and any
 * other value creates a new one. Finish trims the name and sends it with a public flag through
 * MusicApi. On success the screen either posts a map event on EventBus and closes, or adds worksId
 * to the new list and closes once that succeeds. A TextWatcher caps the name at WORDSLIMIT
 * characters, and back always asks for confirmation before closing.
 */
package com.talbebex.music;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.music.model.AddSuiyueModel;
import com.talbebex.music.model.CreateModifyPlayListModel;
import com.talbebex.net.RequestListener;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.utils.DisplayUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CreateCollectedListActivity extends BaseActivity implements TextWatcher {

    /**
     * Launch mode from the intent. modify_suiyue_dan selects edit behaviour and from_music_list
     * selects create-then-notify; any other value creates the list and then adds mWorksId to it.
     */
    private String from;
    /**
     * Work added to a newly created list on the create path that does not come from the music
     * list.
     */
    private String mWorksId;
    /**
     * Id of the playlist being edited, sent to createOrModifyPlayList in edit mode. The create
     * path passes null itself instead.
     */
    private String mId;
    /**
     * Maximum name length in characters. afterTextChanged enforces it, and it is shown in the
     * limit toast.
     */
    private int WORDSLIMIT = 20;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.et_music_list_name)
    EditText mEtMusicListName;
    @Bind(R.id.cb_private)
    CheckBox mCbPrivate;
    private CharSequence mInputContent;

    @Override
    public void afterBind() {
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText("完成");
        mEtMusicListName.setHint("收藏夹名称");
        // The watcher is registered before setText below, so a prefilled title longer than the
        // limit is also trimmed by afterTextChanged.
        mEtMusicListName.addTextChangedListener(this);
        from = getIntent().getStringExtra("from");
        mWorksId = getIntent().getStringExtra("worksId");
        mId = getIntent().getStringExtra("playlist_id");
        //修改个人随乐单
        String title = getIntent().getStringExtra("title");
        String isPublic = getIntent().getStringExtra("is_public");
        // Prefills the existing title and puts the cursor at its end, so typing continues after
        // it.
        if (!TextUtils.isEmpty(title)) {
            mEtMusicListName.setText(title);
            mEtMusicListName.setSelection(title.length());
        }
        // In edit mode the checkbox means private. is_public "0" shows it checked, and a public
        // list hides it, so a public list can't be made private on this screen. In create mode the
        // box keeps the layout's visibility and state.
        if (TextUtils.equals(from, "modify_suiyue_dan")) {
            mTitle.setText(getString(R.string.modify_music_collect_file));
            if (TextUtils.equals(isPublic, "0")) {
                mCbPrivate.setVisibility(View.VISIBLE);
                mCbPrivate.setChecked(true);
            } else {
                mCbPrivate.setVisibility(View.INVISIBLE);
            }
        } else {
            mTitle.setText(getString(R.string.create_music_collect_file));
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_create_collected_list;
    }

    /**
     * One handler for all three views, matching the ids given debounced listeners in the binder.
     */
    @OnClick({R.id.cb_private, R.id.btn_back, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_private:
                // In edit mode a tap can only move the list toward public. The box is forced back
                // to checked and the dialog decides; confirming unchecks and hides it. In create
                // mode the tap just toggles the box.
                if (TextUtils.equals(from, "modify_suiyue_dan")) {
                    mCbPrivate.setChecked(true);
                    showPublicSuiyuedanDialog();
                }
                break;
            case R.id.btn_back:
                showModifyGiveUpDialog();
                break;
            case R.id.btn_finish:
                DisplayUtil.hiddenKeyboard(this);
                // The name is trimmed, so a name made only of spaces counts as empty and shows the
                // prompt toast instead of sending.
                String musicListName = mEtMusicListName.getText().toString().trim();
                String isPublic;
                // Checked means private, so it maps to "0". An unchecked box, including one hidden
                // in edit mode, sends "1".
                if (mCbPrivate.isChecked()) {
                    isPublic = "0";
                } else {
                    isPublic = "1";
                }
                if (!TextUtils.isEmpty(musicListName)) {
                    if (TextUtils.equals(from, "modify_suiyue_dan")) {
                        modifySuiYueDan(musicListName, isPublic);
                    } else {
                        createMusicList(musicListName, isPublic);
                    }
                } else {
                    showShortToast("请输入收藏夹名称");
                }
                break;
        }
    }

    private void showPublicSuiyuedanDialog() {
        ResetDialog submitDialog = new ResetDialog();
        submitDialog.setTitleText(getString(R.string.public_suiyuedan_title));
        submitDialog.setContentText(getString(R.string.public_suiyuedan_conetent));
        submitDialog.setConfirmText(getString(R.string.public_tip));
        submitDialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void cirnform() {
                // The change to public is only local here. The server sees it when finish sends
                // is_public "1".
                mCbPrivate.setChecked(false);
                showShortToast(getString(R.string.suiyuedan_has_public));
                mCbPrivate.setVisibility(View.INVISIBLE);
            }
        });
        submitDialog.show(getFragmentManager(), "public_suiyuedan_dialog");
    }

    private void createMusicList(String musicListName, String isPublic) {
        showWaitDialog();
        // Passing null as the id makes this a create; modifySuiYueDan makes the same call with
        // mId.
        MusicApi.getInstance().createOrModifyPlayList(this, musicListName, null, isPublic, new RequestListener<CreateModifyPlayListModel>() {
            @Override
            public void success(CreateModifyPlayListModel createModifyPlayListModel) {
                CreateModifyPlayListModel.PlaylistBean playlistBean;
                closeWaitDialog();

                // Opened from the music list: announce success with an action map so listeners can
                // refresh, then close without adding any work.
                if (TextUtils.equals(from, "from_music_list")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("action", "action_create_success");
                    EventBus.getDefault().post(map);
                    finish();
                } else {
                    // Otherwise the new list's id is needed to add mWorksId. If any level of the
                    // response is null, nothing is added and the screen stays open with the wait
                    // dialog closed.
                    if (createModifyPlayListModel != null) {
                        CreateModifyPlayListModel.DataBean data = createModifyPlayListModel.data;
                        if (data != null) {
                            playlistBean = data.playlist;
                            if (playlistBean != null) {
                                // Id of the playlist just created. This local shadows the field,
                                // which stays null in create mode.
                                String mId = playlistBean.id;
                                addSuiyue(mId);
                            }
                        }
                    }
                }

            }

            @Override
            public void statsError(CreateModifyPlayListModel createModifyPlayListModel) {
                closeWaitDialog();
                // Server status errors show the server's msg only when it is non-empty. Network
                // failures in error() just close the wait dialog.
                if (createModifyPlayListModel != null && !TextUtils.isEmpty(createModifyPlayListModel.msg)) {
                    showShortToast(createModifyPlayListModel.msg);
                }
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }
        });
    }


    private void showModifyGiveUpDialog() {
        TitleDialog deleteDialog = new TitleDialog();
        // Used by both the back button and the system back key. finish runs only on confirm;
        // cancel leaves the screen as it was.
        deleteDialog.setTitleText("确定放弃修改?").show(getFragmentManager(), "quit_confirm_dialog");
        deleteDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                finish();
            }
        });
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text as it was before each change.
        mInputContent = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The selection is read before deleting so the cut is anchored at the cursor. For example,
        // with the cursor at 3 in 22 characters, indexes 1 and 2 are removed. Math.max keeps the
        // start at 0 when the cursor is closer to the start than the excess is long.
        int selectionStart = mEtMusicListName.getSelectionStart();
        int selectionEnd = mEtMusicListName.getSelectionEnd();
        // Over the limit, the excess characters just before the cursor are cut. For example, 22
        // characters with the cursor at the end lose indexes 20 and 21, leaving 20. setText passes
        // through this watcher again.
        if (s.length() > WORDSLIMIT) {
            showShortToast(String.format(getString(R.string.name_limit), WORDSLIMIT));
            s.delete(Math.max(0, selectionEnd - (s.length() - WORDSLIMIT)), selectionEnd);
            mEtMusicListName.setText(s);
            // Places the cursor at index WORDSLIMIT, the end of a text trimmed to exactly the
            // limit.
            mEtMusicListName.setSelection(WORDSLIMIT);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation instead of closing directly.
        showModifyGiveUpDialog();
    }

    private void addSuiyue(String mId) {
        showWaitDialog();
        // Adds mWorksId to the list just created. The screen closes only when this succeeds, and a
        // failed add leaves it open.
        MusicApi.getInstance().addSuiyue(this, mId, mWorksId, new RequestListener<AddSuiyueModel>() {
            @Override
            public void success(AddSuiyueModel addSuiyueModel) {
                closeWaitDialog();
                showShortToast("收藏成功");
                finish();
            }

            @Override
            public void statsError(AddSuiyueModel addSuiyueModel) {
                closeWaitDialog();
                if (addSuiyueModel != null && !TextUtils.isEmpty(addSuiyueModel.msg)) {
                    showShortToast(addSuiyueModel.msg);
                }
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }
        });
    }

    private void modifySuiYueDan(String musicListName, String isPublic) {
        showWaitDialog();
        // Same call as create but with mId, so the server edits that playlist instead of making a
        // new one.
        MusicApi.getInstance().createOrModifyPlayList(this, musicListName, mId, isPublic, new RequestListener<CreateModifyPlayListModel>() {
            @Override
            public void success(CreateModifyPlayListModel createModifyPlayListModel) {
                CreateModifyPlayListModel.PlaylistBean playlistBean;
                closeWaitDialog();
                if (createModifyPlayListModel != null) {
                    CreateModifyPlayListModel.DataBean data = createModifyPlayListModel.data;
                    if (data != null) {
                        playlistBean = data.playlist;
                        // The event carries the title returned by the server, not the typed text.
                        if (playlistBean != null) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("action", "action_modify_success");
                            map.put("title", playlistBean.title);
                            EventBus.getDefault().post(map);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void statsError(CreateModifyPlayListModel createModifyPlayListModel) {
                // Both failure paths here only close the wait dialog and keep the screen open;
                // status errors show no message.
                closeWaitDialog();
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }
        });
    }
}
