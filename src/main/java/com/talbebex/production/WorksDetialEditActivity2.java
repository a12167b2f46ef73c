/*
 * Screen where the user fills in a work's cover, title, description and category tags before
 * submitting it. afterBind builds a list with a header for the cover and text fields, plus one row
 * per category tag fetched from the server. Tapping a row opens a picker that records the chosen
 * school, language or content id. Commit checks these fields, uploads the cover through UpLoadApi
 * and replaces mCoverPath with the returned domain plus key. It then posts the work and sends the
 * server's id to listeners as an UploadBean over EventBus. The shared cancel flag lets onDestroy
 * stop an upload that is still running.
 */
package com.talbebex.production;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.WebViewActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.adapter.WorksDetialEditAdapter2;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.production.dialog.UploadSuccessDialog;
import com.talbebex.production.entity.WorksDetialEditEntity;
import com.talbebex.production.model.CategoryTopModel;
import com.talbebex.production.model.ItemsBean;
import com.talbebex.production.model.SubmitModel;
import com.talbebex.production.model.TagsBean;
import com.talbebex.upload.UploadActivity;
import com.talbebex.upload.UploadState;
import com.talbebex.upload.db.UploadBean;
import com.talbebex.utils.FileSizeUtil;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.PhotoUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WorksDetialEditActivity2 extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.rv_works_kind)
    RecyclerView mRvWorksKind;

    /**
     * Header views are looked up by hand in getHeadView, because the header is inflated on its
     * own, apart from the activity layout that ButterKnife binds.
     */
    private SimpleDraweeView mSdvWorksCover;
    private TextView mTvAddCover;
    private TextView mTvWorksTitle;
    private TextView mTvWorksDetial;
    private TextView mTvAddLabel;

    /**
     * One picker serves every category row; the tapped row's items are copied into options1Items
     * before each show.
     */
    private OptionsPickerView mPvOption;
    private List<WorksDetialEditEntity> mData = new ArrayList<>();
    private WorksDetialEditAdapter2 mAdapter;

    /**
     * Holds the local file path of the chosen cover until the upload completes, then the remote
     * URL that postWorks receives.
     */
    private String mCoverPath;
    /**
     * Position and tag of the row whose picker is open; onOptionsSelect reads them back to rewrite
     * that row.
     */
    private int mClickPosition;
    private TagsBean mTagsBean;
    /**
     * Ids chosen in the picker. Commit requires school and language, and requires content only
     * when the intent type is "2".
     */
    private String mSchool;
    private String mLanguage;
    private String mContent;

    private final int TAKE_PHOTO_REQUESTCODE = 0;  // 拍照的requestCode
    private final int ALBUM_REQUESTCODE = 1; // 相册的requestCode
    private final int CROPPHOTO_REQUESTCODE = 2;  // 剪裁的requestCode

    /**
     * Backing list for the picker. It is cleared and refilled from the tapped row's items, so
     * picker indexes always refer to the row opened last.
     */
    private ArrayList<ItemsBean> options1Items = new ArrayList<>();
    private String TYPE_SCHOOL = "school";
    private String TYPE_LANGUAGE = "language";
    private String TYPE_CONTENT = "content_category";
    /**
     * onDestroy sets this to true. The upload's cancellation signal returns it, and the completion
     * handler ignores results while it is set. uploadWorksCover resets it at the start of each
     * attempt.
     */
    private boolean cancel = false;
    /**
     * URL prefix reported by the upload API; it is joined with the returned key to form the cover
     * URL.
     */
    private String domain = "";
    protected String[] takePhotoPermissions = new String[]{ Manifest.permission.CAMERA };
    protected String[] albumPermissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };


    @Override
    public int getContentId() {
        return R.layout.activity_works_detial_edit2;
    }

    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.works_detial_edit));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new WorksDetialEditAdapter2(mData);
        // The header is added before any data arrives, so tag rows appear below the cover and text
        // fields.
        mAdapter.addHeaderView(getHeadView());
        mAdapter.setOnItemChildClickListener(this);
        mRvWorksKind.setLayoutManager(layoutManager);
        mRvWorksKind.setAdapter(mAdapter);

        // Cover generation writes into mSdvWorksCover and mTvAddCover, which exist only after
        // getHeadView has run above.
        setVideoCover();
        initOptionPicker();
        // The picker is created before the category request, so a row tap after the response
        // always finds mPvOption set.
        getPickerData();
    }

    private View getHeadView() {
        // The RecyclerView's parent is passed with attach set to false, so the header gets proper
        // layout params without being added to that parent.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_works_detial_edit_head2, (ViewGroup) mRvWorksKind.getParent(), false);
        mSdvWorksCover = (SimpleDraweeView) headView.findViewById(R.id.sdv_works_cover);
        mTvAddCover = (TextView) headView.findViewById(R.id.tv_add_cover);
        mTvWorksTitle = (TextView) headView.findViewById(R.id.tv_works_title);
        mTvWorksDetial = (TextView) headView.findViewById(R.id.tv_works_detial);
        mTvAddLabel = (TextView) headView.findViewById(R.id.tv_add_label);

        mTvAddCover.setOnClickListener(chooseCover);
        // The title field opens the editor in title mode; the description and label fields both
        // open it in description mode.
        mTvWorksTitle.setOnClickListener(toEditContent(true));
        mTvWorksDetial.setOnClickListener(toEditContent(false));
        mTvAddLabel.setOnClickListener(toEditContent(false));
        return headView;
    }

    /**
     * 获取类型数据， 学派， 中文 ....
     */
    private void getPickerData() {
        ProductionApi.getInstance().getCategory(this, new RequestListener<CategoryTopModel>() {
            @Override
            public void success(CategoryTopModel result) {
                // If the result or its data is null, nothing is added, not even the trailing type
                // 1 row. The error callback also leaves the list empty.
                if(result == null || result.data == null){
                    return;
                }
                List<TagsBean> tags = result.data.tags;
                setTagsBean(tags);
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void statsError(CategoryTopModel result) {
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
            }
        });

    }

    /**
     * Adds one type 0 row per tag, then always one trailing type 1 row. For intent type "1" the
     * tag named content_category is skipped. For example, tags school, language and
     * content_category give two tag rows plus the trailing row. A null tag still gets a row,
     * because only non-null tags are checked by name.
     */
    private void setTagsBean(List<TagsBean> tags) {
        String type = getIntent().getStringExtra("type");
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                TagsBean tagsBean = tags.get(i);
                if (tagsBean != null) {
                    String name = tagsBean.name;
                    if(TextUtils.equals(type, "1") && TextUtils.equals(name, TYPE_CONTENT)){
                        continue;
                    }
                }
                mAdapter.addData(new WorksDetialEditEntity(tags.get(i), 0));
            }
        }
        mAdapter.addData(new WorksDetialEditEntity(1));
    }

    /**
     * Picks the crop ratio from the video size extras. A missing or zero size gives 16:9. A
     * portrait size such as 720x1280 gives 9:16. Any landscape or square size gives 4:3, so a
     * 1920x1080 video is cropped 4:3.
     */
    private int[] getImgRatio() {
        int video_width = getIntent().getIntExtra("video_size_w", 0);
        int video_height = getIntent().getIntExtra("video_size_h", 0);
        if(video_width == 0 || video_height == 0){
            return new int[]{16, 9};
        }
        if(video_height > video_width){
            return new int[]{9, 16};
        } else {
            return new int[]{4, 3};
        }
    }

    /**
     * 设置视频封面
     */
    private void setVideoCover() {
        String type = getIntent().getStringExtra("type");
        String filePath =  getIntent().getStringExtra("file_path");
        // Only type "2" with a file path gets a generated cover; otherwise mCoverPath stays null
        // until the user picks one.
        if (TextUtils.equals(type, "2") && !TextUtils.isEmpty(filePath)) {
            int[] imgRatio = getImgRatio();
            // A generated cover that fails checkPicture is cleared, so the user must choose a cover.
            mCoverPath = FileUtils.getVideoCover(WorksDetialEditActivity2.this, filePath, imgRatio[0], imgRatio[1]);
            if (checkPicture(mCoverPath)) {
                FrescoUtils.loadNativeImage(WorksDetialEditActivity2.this, mCoverPath, R.mipmap.video_feed_def_icon, false, mSdvWorksCover);
                showChangeBtn();
            } else {
                mCoverPath = null;
            }
        }
    }

    private void showChooseCoverDialog() {
        int[] imgRatio = getImgRatio();
        // The listener is registered on PhotoUtils after launch. The picked path replaces any
        // generated cover without going through checkPicture, so the latest pick wins.
        PhotoUtils.launch(this, true, false, 1, imgRatio[0], imgRatio[1]);
        PhotoUtils.setListener(new PhotoUtils.PhotoListener() {
            @Override
            public void getPhotoUrl(String path) {
                mCoverPath = path;
                FrescoUtils.loadNativeImage(WorksDetialEditActivity2.this, mCoverPath, R.mipmap.video_feed_def_icon, false, mSdvWorksCover);
                showChangeBtn();
            }

            @Override
            public void getPhotoList(ArrayList<ImageItem> photoList) {

            }
        });
    }

    private View.OnClickListener chooseCover = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showChooseCoverDialog();
        }
    };


    /**
     * Reuses the activity's own intent object, so all its extras (file path, topic, upload bean)
     * go to EditContentActivity along with the current title and description. The result comes
     * back under request code 3.
     */
    private  View.OnClickListener toEditContent(final boolean isTitle){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = getIntent();
                mIntent.setClass(WorksDetialEditActivity2.this, EditContentActivity.class);
                mIntent.putExtra("type", getIntent().getStringExtra("type"));
                mIntent.putExtra("is_title", isTitle);
                mIntent.putExtra("title", getWorksTitle());
                mIntent.putExtra("desc", mTvWorksDetial.getText().toString().trim());
                startActivityForResult(mIntent, 3);
            }
        };
    }

    private String getWorksTitle(){
        return mTvWorksTitle.getText().toString().trim();
    }

    /**
     * A non-empty topic extra is added in front as a hashtag. Topic "dance" and description "hi"
     * give "#dance#hi"; an empty description gives "#dance#".
     */
    private String getWorksDesc(){
        String worksDetial = mTvWorksDetial.getText().toString().trim();
        if(getIntent().hasExtra("topic") && !TextUtils.isEmpty(getIntent().getStringExtra("topic"))){
            worksDetial = String.format("#%s#%s", getIntent().getStringExtra("topic"), worksDetial);
        }
        return worksDetial;
    }

    private void showChangeBtn(){
        mTvAddCover.setText(R.string.draft_change_cover_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both fields are overwritten from the editor's result, and a missing value clears its
        // field. Other request codes and cancelled results leave the fields as they are.
        if (resultCode == RESULT_OK && requestCode == 3) {
            if(data != null){
                String title = data.getStringExtra("title");
                String desc = data.getStringExtra("desc");
                if(!TextUtils.isEmpty(title)){
                    mTvWorksTitle.setText(title);
                }else{
                    mTvWorksTitle.setText("");
                }
                if(!TextUtils.isEmpty(desc)){
                    mTvWorksDetial.setText(desc);
                } else {
                    mTvWorksDetial.setText("");
                }
            }
        }
    }

    @OnClick({R.id.tv_commit, R.id.btn_back})
    public void onViewClicked(View view) {
        // Checks run in a fixed order and stop at the first missing value, showing one toast:
        // cover, then title, school, language, and content only for type "2".
        if (view.getId() == R.id.tv_commit) {
            String type = getIntent().getStringExtra("type");
            //提交作品
            String title = mTvWorksTitle.getText().toString().trim();
            if (TextUtils.isEmpty(mCoverPath)) {
                showShortToast(getString(R.string.upload_cover));
                return;
            } else if (TextUtils.isEmpty(title)) {
                showShortToast(getString(R.string.upload_works_title));
                return;
            } else if (TextUtils.isEmpty(mSchool)) {
                showShortToast(getString(R.string.works_detial_kind_genre));
                return;
            } else if (TextUtils.isEmpty(mLanguage)) {
                showShortToast(getString(R.string.works_detial_kind_language));
                return;
            } else if(TextUtils.equals(type, "2") && TextUtils.isEmpty(mContent)) {
                showShortToast(getString(R.string.works_detial_kind_content));
                return;
            }
            uploadWorksCover();
        }else if (view.getId() == R.id.btn_back) {
            showQuitConfirmDialog();
        }
    }



    private void uploadWorksCover() {
        // cancel is reset so a value left from an earlier attempt cannot cancel or ignore this
        // one.
        cancel = false;
        showProgress();
        // mCoverPath is built from whatever domain holds when completion runs; if no domain was
        // reported, it is just the key.
        UpLoadApi.getInstance().uploadData(this, 2, mCoverPath, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String url) {
                domain = url;
            }

            @Override
            public void error() {
                closeProgress();
                showShortToast(getString(R.string.net_error));
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // After onDestroy the result is dropped, so no request or toast runs for a
                // finished activity.
                if (cancel) {
                    return;
                }
                closeProgress();
                // A null response, or one without "key", lands in the catch and shows the network
                // error. mCoverPath then keeps its previous value.
                try {
                    String fileKey = response.getString("key");
                    mCoverPath = domain + fileKey;
                    submitWorks();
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


    /**
     * Sends the collected fields with the remote cover URL. On success, the UploadBean from the
     * intent is filled from the response and posted over EventBus in the UPLOAD_WAIT state. This
     * happens only when the bean exists and the work id is non-empty.
     */
    private void submitWorks(){
        final String title = getWorksTitle();
        String worksDetial = getWorksDesc();
        ProductionApi.getInstance().postWorks(this, getIntent().getStringExtra("type"), title, worksDetial, mCoverPath, mSchool,
                mLanguage, mContent, getIntent().getStringExtra("channel_id"), new RequestListener<SubmitModel>() {
                    @Override
                    public void success(SubmitModel result) {
                        if(result != null && result.data != null){
                            UploadBean uploadBean = getIntent().getParcelableExtra("upload_bean");
                            if(uploadBean != null && !TextUtils.isEmpty(result.data.id)){
                                uploadBean.setWorksId(result.data.id);
                                // createTime is stored only when it is all digits, so "1700" is
                                // parsed but "17:00" is skipped.
                                if(!TextUtils.isEmpty(result.data.createTime) && TextUtils.isDigitsOnly(result.data.createTime)){
                                    uploadBean.setCreateTime(Long.parseLong(result.data.createTime));
                                }
                                if(!TextUtils.isEmpty(result.data.coverPhoto)){
                                    uploadBean.setCoverUrl(result.data.coverPhoto);
                                }
                                if(result.data.extend != null && !TextUtils.isEmpty(result.data.extend.channelName)){
                                    uploadBean.setChannelName(result.data.extend.channelName);
                                }
                                uploadBean.setWorkName(title);
                                uploadBean.setUploadState(UploadState.UPLOAD_WAIT.getState());
                                EventBus.getDefault().post(uploadBean);
                            }
                        }
                        // The success dialog appears even when the response has no data or the
                        // intent had no upload bean.
                        closeWaitDialog();
                        showUploadSuccess();
                    }

                    @Override
                    public void error(String error) {
                        closeWaitDialog();
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(SubmitModel result) {
                        closeWaitDialog();
                        if(result != null && !TextUtils.isEmpty(result.msg)){
                            showShortToast(result.msg);
                        }
                    }
                });
    }

    private void showUploadSuccess(){
        UploadSuccessDialog dialog = new UploadSuccessDialog();
        dialog.setImageVisible(View.VISIBLE);
        dialog.setFirTip(getString(R.string.upload_success_tip));
        dialog.setSecTip(getString(R.string.upload_success_tip1));
        dialog.show(getFragmentManager(), "upload_success");
        // Confirm opens the upload list and posts "action_finish_make" on EventBus before
        // finishing; cancel only finishes.
        dialog.setListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                UploadActivity.launch(WorksDetialEditActivity2.this, 1);
                EventBus.getDefault().post("action_finish_make");
                finish();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    /**
     * Both the back arrow and the system back key come here. The screen closes only on confirm;
     * cancel keeps it open.
     */
    private void showQuitConfirmDialog() {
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

    /**
     * 检查上传的图片是否符合要求
     */
    private boolean checkPicture(String filePath) {
        // A GIF passes on size alone: the value returned for unit 3 must be below 5. Any other
        // file must exist, be at least 500 pixels on both sides and meet the same size limit. So a
        // 600x400 image fails however small its file is. An empty or null path fails.
        if (!TextUtils.isEmpty(filePath)) {
            double fileSize = FileSizeUtil.getFileOrFilesSize(filePath, 3);
            if (filePath.endsWith(".gif")) {
                return (fileSize < 5);
            }
            else {
                File file = new File(filePath);
                if (!file.exists()) {
                    return false;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the dimensions, without allocating the bitmap. A
                // file that cannot be decoded leaves them at -1, so it fails the 500 check.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                if ((imageHeight < 500) || (imageWidth < 500)) {
                    return false;
                } else {
                    return fileSize < 5;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter == null || view == null){
            return false;
        }
        WorksDetialEditEntity item = (WorksDetialEditEntity) adapter.getItem(position);
        if(item == null){
            return false;
        }
        int itemType = item.getItemType();
        if(itemType == 0){
            mClickPosition = position;
            mTagsBean = item.getTagsBean();
            if(view.getId() == R.id.stv_kind){
                if(mTagsBean != null){
                    options1Items.clear();
                    // The picker's entries are replaced with the tapped tag's items, so the
                    // selected index points into that tag.
                    options1Items.addAll(mTagsBean.items);
                    mPvOption.setPicker(options1Items);
                    mPvOption.show();
                }
            }
        }else if(itemType == 1){
            if(view.getId() == R.id.ll_works_edit_tip){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "声明");
                intent.putExtra("url", "https://m.app-host.example/agreement");
                startActivity(intent);
            }
        }
        return false;
    }

    /**
     * 初始化类型选择
     */
    private void initOptionPicker() {
        //条件选择器
        mPvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String value = options1Items.get(options1).getPickerViewText();
                // The item's pid decides which field gets its id: "4" sets mSchool, "6" sets
                // mLanguage and "5" sets mContent. Any other pid changes only the value the row
                // shows.
                String pid = options1Items.get(options1).pid;
                String id = options1Items.get(options1).id;
                if(TextUtils.equals(pid, "4")){
                    mSchool = id;
                }else if(TextUtils.equals(pid, "6")){
                    mLanguage = id;
                }else if(TextUtils.equals(pid , "5")){
                    mContent = id;
                }
                if (mTagsBean != null) {
                    // The shared tag's value is changed and the row at mClickPosition is replaced,
                    // so the adapter redraws it with the chosen text.
                    mTagsBean.value = value;
                    mAdapter.setData(mClickPosition, new WorksDetialEditEntity(mTagsBean, 0));
                }
            }
        }).setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_19))
                .setSubmitText(getString(R.string.sure))//确认按钮文字
                .setSubmitColor(ContextCompat.getColor(this, R.color.main_tab_color))
                .setDividerColor(ContextCompat.getColor(this, R.color.tab_divided_line)).build();
    }

    @Override
    public void onBackPressed() {
        showQuitConfirmDialog();
    }

    @Override
    protected void onDestroy() {
        // With cancel set, the pending upload's signal reports it as cancelled and the completion
        // handler returns early.
        cancel = true;
        super.onDestroy();
    }
}
