package com.talbebex.production;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.adapter.WorksDetialEditAdapter;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.production.dialog.UploadSuccessDialog;
import com.talbebex.production.model.CategoryModel;
import com.talbebex.production.model.SubmitModel;
import com.talbebex.upload.UploadActivity;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FileSizeUtil;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.FrescoUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the adapter's child-click listener, so tapping a category cell selects it.
 */
public class WorksDetialEditActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_works_detial)
    RecyclerView mRvWorksDetial;
    private SimpleDraweeView mSdvWorksCover;
    private TextView mTvWorksDetial;
    private WorksDetialEditAdapter mAdapter;
    /**
     * Type code of the selected category cell. It stays empty until a cell is tapped, and while
     * empty it blocks submission.
     */
    private String mCategory = "";
    private TextView mTvAddCover;
    /**
     * Cover source, either a local file path or a URL once uploaded or picked remotely. Null or
     * empty means no cover yet, and confirm refuses to go on.
     */
    private String mCoverPath;
    private TextView mTvWorksTitle;
    /**
     * Set true in onDestroy so an upload still running reports itself cancelled and its completion
     * handler does nothing. It is reset to false at each upload start.
     */
    private boolean cancel = false;
    /**
     * Prefix reported by the uploader's domain callback. The uploaded key is appended to it to
     * form the cover URL.
     */
    private String domain = "";
    /**
     * Overwritten from the checkbox on every submit, so this starting value is never what gets
     * sent.
     */
    private String mCoverModify = "1"; // 默认允许修改封面
    private CheckBox mCbAgreeWorksDivide;
    private CheckBox mCbAgreeModifyWorksCover;
    private TextView mTvAddLabel;

    @Override
    public int getContentId() {
        return R.layout.activity_works_detial_edit;
    }

    @Override
    public void afterBind() {
        EventBus.getDefault().register(this);
        mTitle.setText(getString(R.string.works_detial_edit));
        // Building the header here fills mSdvWorksCover and the text fields. setVideoCover at the
        // end of this method and the confirm checks both depend on them.
        mAdapter = new WorksDetialEditAdapter(R.layout.item_category_layout);
        mAdapter.setHeaderView(getHeaderView());
        mAdapter.setFooterView(getFooterView());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvWorksDetial.setLayoutManager(layoutManager);
        mRvWorksDetial.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets a 5 dp right gap and an 8 dp bottom gap, converted to pixels for
                // the screen density.
                outRect.right = DisplayUtil.dipToPixels(WorksDetialEditActivity.this, 5);
                outRect.bottom = DisplayUtil.dipToPixels(WorksDetialEditActivity.this, 8);
            }
        });
        mRvWorksDetial.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRvWorksDetial);
        mAdapter.setOnItemChildClickListener(this);
        initCategory();
        setVideoCover();//初始化封面数据

    }

    /**
     * Inflates the header without a parent and keeps its views in fields. A title tap opens the
     * editor in title mode, while description and label taps both open it in description mode.
     */
    private View getHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_works_detial_edit_head, null);
        mSdvWorksCover = (SimpleDraweeView) headView.findViewById(R.id.sdv_works_cover);
        mTvAddCover = (TextView) headView.findViewById(R.id.tv_add_cover);
        mTvWorksTitle = (TextView) headView.findViewById(R.id.tv_works_title);
        mTvWorksDetial = (TextView) headView.findViewById(R.id.tv_works_detial);
        mTvAddLabel = (TextView) headView.findViewById(R.id.tv_add_label);
        mTvAddCover.setOnClickListener(toChooseCover);
        mTvWorksTitle.setOnClickListener(toEditContent(true));
        mTvWorksDetial.setOnClickListener(toEditContent(false));
        mTvAddLabel.setOnClickListener(toEditContent(false));

        return headView;
    }

    /**
     * Inflates the footer and keeps both checkboxes for the confirm and submit checks. The divide
     * icon opens an info page.
     */
    private View getFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_works_edit_footer, null);
        mCbAgreeWorksDivide = (CheckBox) footerView.findViewById(R.id.cb_agree_works_divide);
        ImageView ivWorksDivide = (ImageView) footerView.findViewById(R.id.iv_works_divide);
        mCbAgreeModifyWorksCover = (CheckBox) footerView.findViewById(R.id.cb_agree_modify_works_cover);

        ivWorksDivide.setOnClickListener(toWorksDivide);
        return footerView;
    }

    private void initCategory() {
        List<CategoryModel> categoryList = new ArrayList<>();
        CategoryModel categoryModel = new CategoryModel();
        categoryModel.setCategoryName(getString(R.string.category_originality));
        categoryModel.setCategoryType("1");
        categoryList.add(categoryModel);
        CategoryModel categoryModel1 = new CategoryModel();
        categoryModel1.setCategoryName(getString(R.string.category_cover_version));
        categoryModel1.setCategoryType("2");
        categoryList.add(categoryModel1);
        CategoryModel categoryModel2 = new CategoryModel();
        categoryModel2.setCategoryName(getString(R.string.category_music_rework));
        categoryModel2.setCategoryType("3");
        categoryList.add(categoryModel2);
        CategoryModel categoryModel3 = new CategoryModel();
        categoryModel3.setCategoryName(getString(R.string.category_remix));
        categoryModel3.setCategoryType("4");
        categoryList.add(categoryModel3);
        CategoryModel categoryModel4 = new CategoryModel();
        categoryModel4.setCategoryName(getString(R.string.category_live));
        categoryModel4.setCategoryType("5");
        categoryList.add(categoryModel4);
        CategoryModel categoryModel5 = new CategoryModel();
        categoryModel5.setCategoryName(getString(R.string.category_reprint));
        categoryModel5.setCategoryType("7");
        categoryList.add(categoryModel5);
        mAdapter.addData(categoryList);
    }

    //视频作品默认取视频封面作为作品封面
    private void setVideoCover() {
        // Only type "2" with a non-empty file path gets an automatic cover. Any other launch
        // leaves mCoverPath null until a take_photo event sets it.
        String type = getIntent().getStringExtra("type");
        String filePath = getIntent().getStringExtra("file_path");
        if (TextUtils.equals(type, "2") && !TextUtils.isEmpty(filePath)) {
            mCoverPath = FileUtils.getVideoCover(this, filePath);
            // mCoverPath is cleared when the check fails, so the user must choose a cover.
            if (checkPicture(mCoverPath)) {
                // Shows the local frame with a default placeholder, then relabels the add-cover
                // button as change.
                FrescoUtils.loadNativeImage(this, mCoverPath, R.mipmap.video_feed_def_icon, false, mSdvWorksCover);
                showChangeBtn();
            } else {
                mCoverPath = null;
            }
        }
    }

    @OnClick({R.id.tv_sure, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showQuitConfirmDialog();
                break;
            case R.id.tv_sure://开始进入提交流程
                // Checks run in the order cover, title, category, agreement. The first one that
                // fails shows its toast and stops, so with neither cover nor title only the cover
                // message appears.
                String workTitle = mTvWorksTitle.getText().toString().trim();
                if (TextUtils.isEmpty(mCoverPath)) {
                    showShortToast(getString(R.string.upload_cover));
                    return;
                }
                if (TextUtils.isEmpty(workTitle)) {
                    showShortToast(getString(R.string.upload_works_title));
                    return;
                }
                if (TextUtils.isEmpty(mCategory)) {
                    showShortToast(getString(R.string.upload_works_category));
                    return;
                }
                if (!mCbAgreeWorksDivide.isChecked()) {
                    showShortToast(getString(R.string.agree_divide));
                    return;
                }
                boolean isChannel = getIntent().getBooleanExtra("is_channel", false);

                if (!TextUtils.equals(mCategory, "7") && !isChannel) {
                    //非转载且非频道作品需要提交版权信息
                    Intent intent = getIntent();
                    intent.setClass(this, CopyrightActivity.class);
                    intent.putExtra("category", mCategory);
                    intent.putExtra("cover_url", mCoverPath);
                    intent.putExtra("title", getWorksTitle());
                    intent.putExtra("desc", getWorksDesc());
                    // The agreement flag travels as the string "1" or "0".
                    intent.putExtra("agree_modify_cover", mCbAgreeModifyWorksCover.isChecked() ? "1" : "0");//是否同意修改作品封面
                    startActivity(intent);
                } else {
                    //直接发布形式
                    if (!mCoverPath.contains("http")) {
                        uploadImage();
                    } else {
                        submitWorks();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Setting cancel before teardown makes the uploader's cancellation signal return true and
        // the completion handler return early.
        cancel = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The back key shows the same quit confirmation as the back button, so leaving always
        // needs a confirm.
        showQuitConfirmDialog();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks only the cell at the tapped position as selected and clears the rest, redraws the
        // grid, then stores that item's type code. Position is compared with data indexes, so
        // position 2 selects the third entry and sets mCategory to "3".
        if (adapter != null && view != null) {
            List<CategoryModel> data = adapter.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    CategoryModel categoryModel = data.get(i);
                    if (categoryModel != null) {
                        if (i == position) {
                            categoryModel.setIsselected(true);
                        } else {
                            categoryModel.setIsselected(false);
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            CategoryModel item = (CategoryModel) adapter.getItem(position);
            if (item != null) {
                mCategory = item.getCategoryType();
            }
        }
        return false;
    }

    /**
     * 选择封面图片
     */
    private View.OnClickListener toChooseCover = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(WorksDetialEditActivity.this, PictureChooseActivity.class));
        }
    };

    /***
     * 跳转去编辑标题或描述
     */
    private View.OnClickListener toEditContent(final boolean isTitle) {
        // Returns a listener that opens the editor with request code 3. onActivityResult copies
        // that request's result back into the title and description fields.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This also mutates this activity's own intent. The "title" extra written here is
                // the title shown on the edit screen.
                Intent mIntent = getIntent();
                mIntent.setClass(WorksDetialEditActivity.this, EditContentActivity.class);
                mIntent.putExtra("type", getIntent().getStringExtra("type"));
                mIntent.putExtra("is_title", isTitle);
                mIntent.putExtra("title", getWorksTitle());
                // Passes the raw description, without the topic prefix that getWorksDesc adds.
                mIntent.putExtra("desc", mTvWorksDetial.getText().toString().trim());
                startActivityForResult(mIntent, 3);
            }
        };
    }

    /**
     * 跳转查看作品分成
     */
    private View.OnClickListener toWorksDivide = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens a fixed web page in WebViewActivity from the footer icon.
            Intent intent = new Intent(WorksDetialEditActivity.this, WebViewActivity.class);
            intent.putExtra("url", "https://m.app.example/about/income-des");
            startActivity(intent);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> action) {
        if (action != null && action.containsKey("action")) {
            String eventAction = action.get("action");
            if ("take_photo".equals(eventAction)) {
                mCoverPath = action.get("path");

                if (!TextUtils.isEmpty(mCoverPath)) {
                    showChangeBtn();
                }
                if (mCoverPath.startsWith("http")) {
                    FrescoUtils.loadImage(this, mCoverPath, mSdvWorksCover);
                } else {
                    FrescoUtils.loadNativeImage(this, mCoverPath, R.mipmap.video_feed_def_icon,
                            false, mSdvWorksCover);
                }
            } else if (TextUtils.equals(eventAction, "copyright_submit_success")
                    || TextUtils.equals(eventAction, "select_submit_success")) {
                finish();
            }
        }
    }

    private void showChangeBtn() {
        mTvAddCover.setText(R.string.draft_change_cover_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only uses a RESULT_OK result for request 3. A missing or empty value clears the field,
        // so a title erased in the editor is erased here too.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            String title = data.getStringExtra("title");
            String desc = data.getStringExtra("desc");
            if (!TextUtils.isEmpty(title)) {
                mTvWorksTitle.setText(title);
            } else {
                mTvWorksTitle.setText("");
            }

            if (!TextUtils.isEmpty(desc)) {
                mTvWorksDetial.setText(desc);
            } else {
                mTvWorksDetial.setText("");
            }
        }
    }

    /**
     * Uploads the local cover as upload kind 2. On completion it rebuilds mCoverPath as domain
     * plus the returned key and then submits. A domain D and key K give D followed directly by K,
     * with no separator added.
     */
    private void uploadImage() {
        // Reset so a cancel left from an earlier run does not abort this upload.
        cancel = false;
        showProgress();
        UpLoadApi.getInstance().uploadData(this, 2, mCoverPath, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String domain) {
                // Stored for the completion handler, which prefixes it to the key.
                WorksDetialEditActivity.this.domain = domain;
            }

            @Override
            public void error() {
                closeProgress();
                showShortToast(getString(R.string.net_error));
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Once onDestroy has set cancel, the result is dropped without touching views or
                // the progress dialog.
                if (cancel) {
                    return;
                }
                closeProgress();
                try {
                    // If the response has no "key", the exception is logged and an error is shown.
                    // In that case the progress is already closed and nothing is submitted.
                    String key1 = response.getString("key");
                    mCoverPath = domain + key1;
                    submitWorks();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(getString(R.string.net_error));
                }
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Passes the uploader's percent straight to the progress display with the
                // uploading text.
                setProgress(getString(R.string.uploading_tips), percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancel;
            }
        });
    }


    //提交到服务器的数据
    private void submitWorks() {
        // Read once into finals so the success callback names the upload record with the same
        // title that was sent.
        final String title = getWorksTitle();
        final String worksDetial = getWorksDesc();
        if (mCbAgreeModifyWorksCover.isChecked()) {
            mCoverModify = "1";
        } else {
            mCoverModify = "0";
        }
        showWaitDialog();
        // The fixed "0", "0", null, 0 and null arguments are the same for every submission. The
        // user, draft and channel ids come from the launching intent and are null when it lacks
        // them.
        ProductionApi.getInstance().postProductionMsg(this, getIntent().getStringExtra("type")
                , title//名称
                , worksDetial//描述
                , mCoverPath//作品封面
                , "0"
                , "0"
                , mCategory//作品分类
                , null
                , 0
                , getIntent().getStringExtra("user_id")
                , getIntent().getStringExtra("draft_id")//草稿箱的id
                , null
                , getIntent().getStringExtra("channel_id")//频道
                , mCoverModify
                , new RequestListener<SubmitModel>() {
            @Override
            public void success(SubmitModel result) {
                // If the launching intent carried an upload record and the server returned an id,
                // the record is filled from the response and posted on EventBus in the waiting
                // state. createTime is parsed only when it is all digits, so a value such as
                // "1.5e9" is skipped rather than thrown on.
                if (result != null && result.data != null) {
                    UploadBean uploadBean = getIntent().getParcelableExtra("upload_bean");
                    if (uploadBean != null && !TextUtils.isEmpty(result.data.id)) {
                        uploadBean.setWorksId(result.data.id);
                        if (!TextUtils.isEmpty(result.data.createTime) && TextUtils.isDigitsOnly(result.data.createTime)) {
                            uploadBean.setCreateTime(Long.parseLong(result.data.createTime));
                        }
                        if (!TextUtils.isEmpty(result.data.coverPhoto)) {
                            uploadBean.setCoverUrl(result.data.coverPhoto);
                        }
                        if (result.data.extend != null && !TextUtils.isEmpty(result.data.extend.channelName)) {
                            uploadBean.setChannelName(result.data.extend.channelName);
                        }
                        uploadBean.setWorkName(title);
                        uploadBean.setUploadState(UploadState.UPLOAD_WAIT.getState());
                        EventBus.getDefault().post(uploadBean);
                    }
                }
                // The success dialog shows even when the response body or the upload record is
                // missing.
                closeWaitDialog();
                showUploadSuccess();
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
                showShortToast(getString(R.string.net_error));
            }

            @Override
            public void statsError(SubmitModel result) {

                // A status error with no message only closes the wait dialog, with no toast.
                closeWaitDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }

            }
        });
    }

    //上传成功后的dailog
    private void showUploadSuccess() {
        // Confirm opens the upload list, posts action_finish_make and closes this screen. Cancel
        // leaves the user here.
        UploadSuccessDialog dialog = new UploadSuccessDialog();
        dialog.setImageVisible(View.VISIBLE);
        dialog.setFirTip(getString(R.string.upload_success_tip));
        dialog.setSecTip(getString(R.string.upload_success_tip1));
        dialog.show(getFragmentManager(), "upload_success");
        dialog.setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                UploadActivity.launch(WorksDetialEditActivity.this, 1);
                EventBus.getDefault().post("action_finish_make");
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }


    //点击返回的时候展示退出dialog
    private void showQuitConfirmDialog() {
        // Confirm finishes this screen without saving anything; cancel does nothing.
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText("确定退出编辑")
                .setContentText("将会清空已录制/已编辑的作品")
                .show(getFragmentManager(), "quit_dialog");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }


    private String getWorksTitle() {
        return mTvWorksTitle.getText().toString().trim();
    }

    /**
     * Prefixes the topic extra as a tag. Topic "a" with text "b" gives "#a#b", and with empty text
     * the result is "#a#".
     */
    private String getWorksDesc() {
        String worksDetial = mTvWorksDetial.getText().toString().trim();
        //添加tag信息
        if (getIntent().hasExtra("topic") && !TextUtils.isEmpty(getIntent().getStringExtra("topic"))) {
            worksDetial = String.format("#%s#%s", getIntent().getStringExtra("topic"), worksDetial);
        }
        return worksDetial;
    }

    /**
     * 验证图片大小
     * 1.图片不小于500*500
     * 2.gif 小于5M
     * 3.其他图片小于5M
     */
    private boolean checkPicture(String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            double size = FileSizeUtil.getFileOrFilesSize(filepath, 3);
            if (filepath.endsWith(".gif")) {
                if (size < 5) {
                    return true;
                }
            } else {
                File file = new File(filepath);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the bounds, filling outWidth and outHeight without allocating
                    // pixels. A file that cannot be decoded leaves them at -1 and fails the size
                    // check.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filepath, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    if (height >= 500 && width >= 500) {
                        if (size < 5) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
