/*
 * Base screen for editing a draft or published work: subclasses supply the title and description
 * fields, price and demo flag, and this class validates them, uploads a local cover image if
 * needed, then forwards everything to the submit screens. Its own launching Intent is reused as
 * the outgoing Intent, so extras received on entry (file_path, topic, user_id, draft_id, works_id)
 * travel on to the next screen together with those added here. Server loads and downloads report
 * back through the success, backError, downSuccess and downError hooks, where a null argument
 * means a network error and a model means a status error.
 */
package com.talbebex.production;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.DownLoadModel;
import com.talbebex.net.DownLoadApi;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.production.model.DraftItem;
import com.talbebex.production.model.DraftModel;
import com.talbebex.utils.MediaPlayerHelper;
import com.talbebex.utils.SDManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;

public abstract class DraftBaseActivity extends BaseActivity implements TextWatcher, DraftInterface {
    /**
     * Null when no draft item is loaded; goSubmit then requires a cover, and adds file_name only
     * when it is set.
     */
    protected DraftItem item;
    /**
     * Either a local path or an address starting with "http"; commit uses that prefix to decide
     * whether an upload must happen first.
     */
    protected String coverUrl;
    protected int currentDuration = 0;
    private String domain = "";
    /**
     * Set by onDestroy; the upload polls it to abort, and the completion handler checks it to
     * ignore late results.
     */
    private boolean cancel = false;
    public int mDurationLimit = 120; // 时间限制
    protected MediaPlayerHelper mediaPlayerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it is already non-null during anything super.onCreate
        // triggers; onDestroy calls destroy on it without a null check.
        mediaPlayerHelper = new MediaPlayerHelper();
        super.onCreate(savedInstanceState);
    }

    /**
     * Formats the remaining time as minutes and zero-padded seconds, e.g. current 75 and duration
     * 120 give 45 seconds, shown as "0:45".
     */
    protected String formatTime(int current, int duration) {
        int mTime = duration - current;
        return String.format("%d:%02d", mTime / 60, mTime % 60);
    }

    protected void goChoosPhoto() {
        Intent mIntent = new Intent(this, PictureChooseActivity.class);
        startActivity(mIntent);
    }

    /**
     * Checks run in order (title, then cover, then price), and only the first failure is shown as
     * a toast.
     */
    protected void commit() {
        String title = getDraftTitle().getText().toString();
        if (TextUtils.isEmpty(title)) {
            showShortToast("请输入碎乐名称");
        } else if (TextUtils.isEmpty(coverUrl)) {
            showShortToast("请上传封面图");
        } else {
            String price = getPrice();
            // An empty price counts as free, so 0 is both the default and a valid price.
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
            // getPrice must return digits only; any other text makes parseInt throw here.
            int iPrice = Integer.parseInt(price);
            if (iPrice > 10 || iPrice < 0) {
                showShortToast("请输入作品定价(0-10)");
            } else {
                // The price is stored on this activity's own intent because goSubmit forwards that
                // same intent: SubmitActivity reads "price", SelectDemoActivity "works_price".
                getIntent().putExtra("price",price);
                getIntent().putExtra("works_price", price);
                // A cover that is not already a remote address is uploaded first, and uploadImage
                // calls goSubmit once the remote address is known.
                if (!coverUrl.startsWith("http")) {
                    uploadImage(title, getDraftDesc().getText().toString());
                } else {
                    goSubmit(title, getDraftDesc().getText().toString());
                }
            }
        }
    }

    protected void showQuitConfirmDialog() {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText("确定退出编辑").setContentText("将会清空已录制/已编辑的作品").show(getFragmentManager(), "quit_dialog");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void cirnform() {
                // Confirming deletes the recorded file named by the file_path extra before
                // closing; cancel leaves editing as it was.
                SDManager.checkAndRemove(getIntent().getStringExtra("file_path"));
                finish();
            }
        });
    }

    protected void goSubmit(String draftTitle, String draftDesc) {
        Intent mIntent = getIntent();
        // The price is parsed again here rather than passed in, because uploadImage also reaches
        // this method after its upload.
        int price = Integer.parseInt(TextUtils.isEmpty(getPrice()) ? "0" : getPrice());

        String hasDemo = "0";
        if (hasDemo()) {
            hasDemo = "1";
        }
        // A free work never goes through demo selection: for example, price 5 with hasDemo true
        // goes to SelectDemoActivity, while price 0 goes to SubmitActivity whatever hasDemo
        // returns.
        if (price == 0) {
            hasDemo = "0";
        }

        if (TextUtils.equals(hasDemo, "1")) {
            mIntent.putExtra("has_demo", hasDemo);
            mIntent.setClass(this, SelectDemoActivity.class);
        } else {
            mIntent.putExtra("has_demo", hasDemo);
            mIntent.setClass(this, SubmitActivity.class);
        }

        if (item == null) {
            if (TextUtils.isEmpty(coverUrl)) {
                showShortToast("请选择封面");
                return;
            }
            mIntent.putExtra("cover_url", coverUrl);
        } else {
            mIntent.putExtra("cover_url", coverUrl);
            mIntent.putExtra("file_name", item.fileName);
        }
        mIntent.putExtra("title", draftTitle);
        // A non-empty topic extra is prefixed to the description, so topic "a" and description "b"
        // become "#a#b".
        if (getIntent().hasExtra("topic") && !TextUtils.isEmpty(getIntent().getStringExtra("topic"))) {
            draftDesc = String.format("#%s#%s", getIntent().getStringExtra("topic"), draftDesc);
        }
        mIntent.putExtra("desc", draftDesc);
        startActivity(mIntent);
    }

    private void uploadImage(final String title, final String desc) {
        if (!TextUtils.isEmpty(coverUrl)) {
            // Cleared so that a cancel from an earlier run does not abort this new upload.
            cancel = false;
            showProgress();
            UpLoadApi.getInstance().uploadData(this, 2, coverUrl, new UpLoadApi.BackDomainListener() {
                @Override
                public void domain(String domain) {
                    // Stored for the completion handler, which joins it with the returned key to
                    // form the new coverUrl.
                    DraftBaseActivity.this.domain = domain;
                }

                @Override
                public void error() {
                    closeProgress();
                    showShortToast(getString(R.string.net_error));
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (cancel) {
                        return;
                    }
                    closeProgress();
                    try {
                        // A null response or a missing "key" falls into the catch below and shows
                        // the network error instead of moving on.
                        String fileKey = response.getString("key");
                        coverUrl = domain + fileKey;
                        goSubmit(title, desc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.net_error));
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    setProgress(getString(R.string.uploading_tips), percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return cancel;
                }
            });
        }
    }

    /**
     * Loads an existing draft by the user_id and draft_id extras; the wait dialog is closed on
     * every path before the hooks run.
     */
    protected void getDraftInfo() {
        showWaitDialog();
        ProductionApi.getInstance().getProductionMsg(this, getIntent().getStringExtra("user_id"), getIntent().getStringExtra
                ("draft_id"), new RequestListener<DraftModel>() {
            @Override
            public void success(DraftModel result) {
                closeWaitDialog();
                DraftBaseActivity.this.success(result);
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                // Null tells the subclass the request itself failed, as opposed to statsError,
                // which hands over the returned model.
                backError(null);
            }

            @Override
            public void statsError(DraftModel result) {
                closeWaitDialog();
                backError(result);
            }
        });
    }

    /**
     * Same flow as getDraftInfo, but keyed by the works_id extra, for editing a published work.
     */
    protected void getWorksInfo() {
        showWaitDialog();
        ProductionApi.getInstance().getEditWorksInfo(this, getIntent().getStringExtra("works_id"), new RequestListener<DraftModel>() {
            @Override
            public void success(DraftModel result) {
                closeWaitDialog();
                DraftBaseActivity.this.success(result);
            }

            @Override
            public void error(String error) {
                closeWaitDialog();
                backError(null);
            }

            @Override
            public void statsError(DraftModel result) {
                closeWaitDialog();
                backError(result);
            }
        });
    }

    /**
     * Resolves a download address for the draft file; no wait dialog is shown here, so any
     * progress display is left to downSuccess and downError.
     */
    protected void downLoad(String fileName) {
        DownLoadApi.getInstance().getDraftFileUrl(this, fileName, new RequestListener<DownLoadModel>() {
            @Override
            public void success(DownLoadModel result) {
                downSuccess(result);
            }

            @Override
            public void error(String error) {
                downError(null);
            }

            @Override
            public void statsError(DownLoadModel result) {
                downError(result);
            }
        });
    }

    /**
     * Opens the text editor for the title or description, passing both current texts; request code
     * 3 is matched in onActivityResult.
     */
    protected void toDrafInput(boolean isTitle) {
        Intent mIntent = getIntent();
        mIntent.setClass(this, EditContentActivity.class);
        mIntent.putExtra("type", getIntent().getStringExtra("type"));
        mIntent.putExtra("is_title", isTitle);
        mIntent.putExtra("title", getDraftTitle().getText().toString());
        mIntent.putExtra("desc", getDraftDesc().getText().toString());
        startActivityForResult(mIntent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the text editor with RESULT_OK are used; a cancelled edit leaves both
        // fields untouched.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                String title = data.getStringExtra("title");
                String desc = data.getStringExtra("desc");
                // An empty or missing returned value clears the field instead of keeping the
                // previous text.
                if (!TextUtils.isEmpty(title)) {
                    getDraftTitle().setText(title);
                } else {
                    getDraftTitle().setText("");
                }

                if (!TextUtils.isEmpty(desc)) {
                    getDraftDesc().setText(desc);
                } else {
                    getDraftDesc().setText("");
                }
            }
        }

    }

    /**
     * The TextWatcher callbacks are empty here; subclasses that register this activity as a
     * watcher override the ones they need.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    protected void onDestroy() {
        // Set before the player is released, so a pending upload aborts and its completion no
        // longer touches this destroyed screen.
        cancel = true;
        mediaPlayerHelper.destroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; the screen closes only when the quit dialog is confirmed.
        showQuitConfirmDialog();
    }
}
