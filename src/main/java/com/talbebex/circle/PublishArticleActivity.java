/*
 * Composes a group article with either up to nine images or one video, a title, body text and an
 * optional location, then uploads the media and posts the article. The intent's type picks the
 * mode, and the recycler shows a header holding the two text inputs followed by media tiles whose
 * item type decides what a tap does. Locations and recorded videos arrive over the event bus,
 * while picked or previewed images come back through onActivityResult. Sending uploads images one
 * at a time, each completion starting the next and adding to shared URL and size fields, or
 * uploads the single video, and then calls the publish API. isSend blocks a second send until a
 * result clears it.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.valnorix.gson.Gson;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.DialogDismissListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.circle.adapter.PublishArticleAdapter;
import com.talbebex.circle.entity.PublishArticleEntity;
import com.talbebex.circle.model.ArticleDetailModel;
import com.talbebex.circle.model.ImageSizeModel;
import com.talbebex.dynamic.LocationActivity;
import com.talbebex.dynamic.model.ImageModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.MakeVideoVertiActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.Debug;
import com.talbebex.utils.DialogUtils;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FileUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.TextWatcherUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishArticleActivity extends BaseActivity implements View.OnKeyListener, BaseQuickAdapter.OnItemChildClickListener, BaseActivity.PermissionListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;
    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.rv_photo_list)
    RecyclerView mRvPhotoList;
    @Bind(R.id.tv_location)
    TextView mTvLocation;
    @Bind(R.id.iv_location_del)
    ImageView mIvLocationDel;

    private PublishArticleAdapter mAdapter;
    /**
     * Backing list of the adapter; afterBind seeds it with one add tile, type 1 in image mode or
     * type 3 in video mode.
     */
    private List<PublishArticleEntity> mData = new ArrayList<>();
    private String mAddress = null;
    private String mLatitude = null;
    private String mLongitude = null;
    /**
     * Compared with "type_image" in afterBind, where any other value means video mode, and with
     * "type_video" when validating a send.
     */
    private String mType;
    /**
     * The current image selection. Picker and preview results replace it wholesale; it is read
     * when uploading and when deciding whether leaving needs a prompt.
     */
    private ArrayList<ImageItem> mItemList = new ArrayList<>();
    private EditText mEtArticleTitle;
    private EditText mEtArticleContent;
    /**
     * Set by onKey while the exit dialog is open, and cleared when the dialog is cancelled or
     * dismissed.
     */
    private boolean mIsShowDialog = false;
    /**
     * Created in afterBind and released in onDestroy; used only to read video dimensions.
     */
    private MediaMetadataRetriever retriever;
    private String mVideoPath;
    /**
     * Base URL delivered by the uploader's domain callback; the key from an upload response is
     * appended to it.
     */
    private String fileDomain = "";
    /**
     * Index of the image being uploaded; the progress handler reads it to place each file's
     * progress within the batch.
     */
    private int currentOrdinal = 0;
    /**
     * Comma-separated URLs of uploaded images, null until the first image succeeds.
     */
    private StringBuilder mPhotoString;
    /**
     * One JSON string holding width and height per uploaded image, in upload order. It is sent
     * with the article in both modes.
     */
    private JSONArray sizeArray;
    private String mGroupId;
    /**
     * Highest batch progress shown so far, so the displayed value never moves backwards.
     */
    private double mOldPercent = 0;
    /**
     * Passed as the category argument of the video upload.
     */
    private String mCategory = "group";

    @Override
    public int getContentId() {
        return R.layout.activity_publish_article;
    }

    @Override
    public void afterBind() {
        // Registration happens here and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mBtnBack.setText(getString(R.string.cancel));
        mBtnBack.setBackgroundResource(0);
        mBtnFinish.setVisibility(View.VISIBLE);
        mBtnFinish.setText(getString(R.string.send_article));
        mTitle.setText(getString(R.string.publish_article));
        mGroupId = getIntent().getStringExtra("group_id");
        mType = getIntent().getStringExtra("type");
        GridLayoutManager layoutManager = null;
        // Item types in use: 0 is an image tile, 1 the add-image tile, 2 the video tile and 3 the
        // add-video tile. Images use four columns, video two.
        if (TextUtils.equals(mType, "type_image")) {
            // 选择图片
            initImagePicker();
            layoutManager = new GridLayoutManager(this, 4);
            mData.add(new PublishArticleEntity(1));
        } else {
            // 选择视频
            layoutManager = new GridLayoutManager(this, 2);
            mData.add(new PublishArticleEntity(3));
        }
        mAdapter = new PublishArticleAdapter(mData);
        // The header owns the title and content inputs. onViewClicked and onKey read those inputs,
        // so both depend on this call having run.
        mAdapter.setHeaderView(getHeadView());
        mAdapter.setOnItemChildClickListener(this);
        mRvPhotoList.setLayoutManager(layoutManager);
        mRvPhotoList.setAdapter(mAdapter);
        // Adds 5dp on the left and bottom of every item, the header included.
        mRvPhotoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = DisplayUtil.dipToPixels(PublishArticleActivity.this, 5f);
                outRect.bottom = DisplayUtil.dipToPixels(PublishArticleActivity.this, 5f);
            }
        });
        retriever = new MediaMetadataRetriever();
    }

    /**
     * Configures the shared picker instance: multi-select with at most nine images and no
     * cropping. The rectangle and output sizes are all set to the screen width.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusHeight(AppConstance.SCREEN_WIDTH);//设置矩形高度
        imagePicker.setFocusWidth(AppConstance.SCREEN_WIDTH);//设置矩形宽度
        imagePicker.setOutPutX(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutY(AppConstance.SCREEN_WIDTH);
    }

    private View getHeadView() {
        // Inflated with the recycler's parent for layout parameters but not attached; the adapter
        // places it as the header.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_publish_article_head, (ViewGroup) mRvPhotoList.getParent(), false);
        mEtArticleTitle = (EditText) headView.findViewById(R.id.et_article_title);
        mEtArticleContent = (EditText) headView.findViewById(R.id.et_article_content);
        mEtArticleTitle.setOnKeyListener(this);
        mEtArticleContent.setOnKeyListener(this);
        // The title watcher gets a limit of 30 and the content watcher 1000, both with the same
        // message resource.
        mEtArticleTitle.addTextChangedListener(new TextWatcherUtil(this, mEtArticleTitle, 30, R.string.name_limit));
        mEtArticleContent.addTextChangedListener(new TextWatcherUtil(this, mEtArticleContent, 1000, R.string.name_limit));
        // While a finger is down on the content field, its parent is told not to intercept
        // touches, so the multi-line field can scroll inside the recycler. On lift, interception
        // is allowed again. Returning false lets the field still handle the event.
        mEtArticleContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        return headView;
    }

    /**
     * type sets the mode that afterBind reads; groupId is sent along with the article.
     */
    public static void launch(Activity activity, String groupId, String type) {
        Intent intent = new Intent(activity, PublishArticleActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @OnClick({R.id.ll_location, R.id.iv_location_del, R.id.btn_back, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_location:
                LocationActivity.launch(this);
                break;
            // Clearing all three location fields lets the back checks treat the location as unset
            // again.
            case R.id.iv_location_del:
                mTvLocation.setText(getString(R.string.dynamic_location));
                mIvLocationDel.setVisibility(View.INVISIBLE);
                mAddress = null;
                mLatitude = null;
                mLongitude = null;
                break;
            case R.id.btn_back:
                String articleTitle1 = mEtArticleTitle.getText().toString().trim();
                String articleContent1 = mEtArticleContent.getText().toString().trim();
                // Leaves at once only when both trimmed texts are empty and no location, image or
                // video is set; otherwise it asks for confirmation.
                if (TextUtils.isEmpty(articleTitle1) && TextUtils.isEmpty(articleContent1) && TextUtils.isEmpty(mAddress) && mItemList.size() <= 0 && TextUtils.isEmpty(mVideoPath)) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.btn_finish:
                String articleTitle = mEtArticleTitle.getText().toString().trim();
                String articleContent = mEtArticleContent.getText().toString().trim();
                // The title is optional but, if present, must be at least 4 characters after
                // trimming; content is required with at least 4. For example, title "ab" is
                // rejected, while an empty title with content "hello" moves on to the video check.
                if (!TextUtils.isEmpty(articleTitle) && articleTitle.length() < 4) {
                    showShortToast(getString(R.string.article_title_error));
                } else if (TextUtils.isEmpty(articleContent) || articleContent.length() < 4) {
                    showShortToast(getString(R.string.article_content_error));
                } else if (TextUtils.equals(mType, "type_video") && TextUtils.isEmpty(mVideoPath)) {
                    showShortToast(getString(R.string.article_video_error));
                } else {
                    sendArticle();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        if (map != null) {
            String action = map.get("action");
            if (TextUtils.equals(action, "action_location_click") || TextUtils.equals(action, "action_search_location_click")) {
                mAddress = map.get("address");
                mLatitude = map.get("latitude");
                mLongitude = map.get("longitude");
                mTvLocation.setText(mAddress);
                mIvLocationDel.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(action, "add_video_action")) {
                // Clearing the list removes the add-video tile, leaving one video tile of type 2
                // showing the cover taken from the file.
                mAdapter.setNewData(null);
                mVideoPath = map.get("file");
                String imagePath = FileUtils.getVideoCover(this, mVideoPath);
                ImageModel imageModel = new ImageModel();
                imageModel.setImagePath(imagePath);
                mAdapter.addData(new PublishArticleEntity(imageModel, 2));
            }
        }
    }


    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && view != null) {
            PublishArticleEntity entity = (PublishArticleEntity) adapter.getItem(position);
            if (entity != null) {
                int itemType = entity.getItemType();
                if (itemType == 1) {// 添加照片
                    switch (view.getId()) {
                        case R.id.cl_dynamic_img_footer:
                            addImage();
                            break;
                    }
                } else if (itemType == 0) { // 加载照片
                    switch (view.getId()) {
                        case R.id.cl_upload_img_root:
                            Intent imagePreviewIntent = new Intent(this, ImagePreviewDelActivity.class);
                            // The preview gets the whole selection and reports the edited list
                            // back under request code 1.
                            imagePreviewIntent.putExtra("selected_image_position", position);
                            imagePreviewIntent.putExtra("extra_image_items", mItemList);
                            imagePreviewIntent.putExtra("isOrigin", false);
                            startActivityForResult(imagePreviewIntent, 1);
                            break;
                    }
                } else if (itemType == 3) { // 选择视频
                    switch (view.getId()) {
                        case R.id.cl_dynamic_img_footer:
                            addVideo();
                            break;
                    }
                } else if (itemType == 2) { // 视频展示
                    if (view.getId() == R.id.cl_article_video_foot) {
                        // Opens the local video with any app that handles video/mp4.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(mVideoPath);
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                    } else if (view.getId() == R.id.iv_del_video) {
                        showDelVideoDialog();
                    }
                }
            }
        }
        return false;
    }

    private void showDelVideoDialog() {
        TitleDialog dialog = new TitleDialog();
        dialog.setTitleText("确定要删除视频？")
                .setConfirmText("确定");
        dialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                // Clearing the path and restoring the add-video tile puts video mode back in its
                // starting state.
                mVideoPath = null;
                mAdapter.setNewData(null);
                mAdapter.addData(new PublishArticleEntity(3));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getFragmentManager(), "del_video_dialog");
    }

    private void addVideo() {
        // Request code 1 makes permissionSuccess start the recorder once the permissions are
        // granted.
        checkPermissions(mVideoPermissioon, 1, this);
    }

    private void addImage() {
        // Request code 0 makes permissionSuccess open the image picker once storage access is
        // granted.
        checkPermissions(mImagePermissioon, 0, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the picker and the preview screen. The result code tells
        // them apart: RESULT_CODE_ITEMS comes back from picking, RESULT_CODE_BACK from preview. A
        // null result changes nothing.
        if (data != null && requestCode == 1) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //添加图片返回
                mItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
                //预览图片返回
                mItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
            // The tiles are rebuilt from the returned list on every result.
            addImagesToAdapter(mItemList);
        }
    }

    private void addImagesToAdapter(ArrayList<ImageItem> itemList) {
        // Drops every tile, adds one type-0 tile for each item that has a path, then appends the
        // add tile unless nine are chosen. For example, 3 images give 3 image tiles plus the add
        // tile, while 9 give 9 tiles and no add tile.
        mAdapter.setNewData(null);
        if (itemList != null && itemList.size() > 0) {
            for (ImageItem imageItem : itemList) {
                if (!TextUtils.isEmpty(imageItem.path)) {
                    ImageModel imageModel = new ImageModel();
                    imageModel.setImagePath(imageItem.path);
                    mAdapter.addData(new PublishArticleEntity(imageModel, 0));
                }
            }
        }
        if (itemList.size() < 9) {
            mAdapter.addData(new PublishArticleEntity(1));
        }
    }

    /**
     * 显示退出提示框
     */
    private void showExitDialog() {
        // Confirming finishes the activity; cancelling or dismissing clears mIsShowDialog so back
        // can open the dialog again.
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setConfirmText(getString(R.string.dynamic_exit))
                .setTitleText(getString(R.string.dynamic_exit_edit))
                .setDialogListener(new DialogConfirmCancelListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        mIsShowDialog = false;
                    }
                });
        titleDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDissmissIng() {
                mIsShowDialog = false;
            }
        });
        titleDialog.show(getFragmentManager(), "title_dialog");
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // onKey is attached to both text fields. It runs for both the press and the release of
        // back, so mIsShowDialog keeps one tap from opening two dialogs. It returns true for back,
        // so the default back handling does not run, and false for all other keys, so typing still
        // reaches the field.
        boolean confirm = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String articleTitle = mEtArticleTitle.getText().toString().trim();
            String articleContent = mEtArticleContent.getText().toString().trim();
            if (TextUtils.isEmpty(articleTitle) && TextUtils.isEmpty(articleContent) && TextUtils.isEmpty(mAddress) && mItemList.size() <= 0 && TextUtils.isEmpty(mVideoPath)) {
                finish();
            } else {
                if (!mIsShowDialog) {
                    mIsShowDialog = true;
                    showExitDialog();
                }
            }
        } else {
            confirm = false;
        }
        return confirm;
    }

    /******************
     * 发帖业务处理
     ***********************************************/

    private boolean isSend = false;

    /**
     * Does nothing while offline or while a send is in progress. Image mode resets the URL string,
     * sizes and progress before starting at index 0, so a retry after a failure begins again from
     * the first image.
     */
    private void sendArticle() {
        if (NetUtils.hasNetwork(this)) {
            if (!isSend) {
                isSend = true;
                if (TextUtils.equals(mType, "type_image")) { // 上传多张图片
                    mPhotoString = null;
                    sizeArray = null;
                    mOldPercent = 0;
                    uploadPhotos(0);
                } else {
                    uploadVideo();
                }
            }
        }
    }

    /**
     * 多张图片上传
     */
    private void uploadPhotos(int onIndex) {
        // Each call uploads one image, and uploadImage's completion calls back here with the next
        // index, so the list is walked one file at a time. Once the index passes the end, or the
        // list is empty, the collected URLs are published. With 2 images the calls go 0 upload, 1
        // upload, 2 publish.
        currentOrdinal = onIndex;
        if (mItemList != null && mItemList.size() > onIndex) {
            showProgress();
            ImageItem imageItem = mItemList.get(onIndex);
            if (imageItem != null) {
                uploadImage(imageItem.path);
            } else {
                mOldPercent = 0;
                // A null entry ends the chain and publishes with an empty photo string, since
                // mPhotoString is cleared just before.
                mPhotoString = null;
                closeProgress();
                String title = mEtArticleTitle.getText().toString().trim();
                String content = mEtArticleContent.getText().toString().trim();
                publishArticle(title, content, mGroupId, null, null, mPhotoString != null ? mPhotoString.toString() : "", mAddress, mLatitude, mLongitude);
            }
        } else {
            closeProgress();
            String title = mEtArticleTitle.getText().toString().trim();
            String content = mEtArticleContent.getText().toString().trim();
            publishArticle(title, content, mGroupId, null, null, mPhotoString != null ? mPhotoString.toString() : "", mAddress, mLatitude, mLongitude);
        }

    }

    private void uploadImage(final String path) {
        if (NetUtils.hasNetwork(this)) {
            // Uploads with type 2. The domain callback stores the base URL that the completion
            // handler prefixes to the returned key.
            UpLoadApi.getInstance().uploadData(this, 2, path, new UpLoadApi.BackDomainListener() {
                @Override
                public void domain(String backDomain) {
                    fileDomain = backDomain;
                }

                @Override
                public void error() {
                    closeProgress();
                    isSend = false;
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info != null && info.isOK()) {
                        if (response != null) {
                            // With inJustDecodeBounds set, only the dimensions of the local file
                            // are read and no pixels are decoded.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            int sHeight = options.outHeight;
                            int sWidth = options.outWidth;
                            ImageSizeModel model = new ImageSizeModel();
                            model.height = sHeight;
                            model.width = sWidth;
                            if (sizeArray == null) {
                                sizeArray = new JSONArray();
                            }
                            // Sizes are appended in the same order as the URLs below, one per
                            // successful image.
                            sizeArray.put(new Gson().toJson(model));
                            try {
                                String qiniuKey = response.getString("key");
                                String fileUrl = fileDomain + qiniuKey;
                                if (mPhotoString == null) {
                                    mPhotoString = new StringBuilder(fileUrl);
                                } else {
                                    // The first URL starts the builder and each later one is
                                    // appended after a comma, giving "a,b" for two images.
                                    mPhotoString.append(",").append(fileUrl);
                                }
                                // Advancing the index and calling back into uploadPhotos from this
                                // callback is what moves on to the next image.
                                currentOrdinal++;
                                uploadPhotos(currentOrdinal);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeProgress();
                                isSend = false;
                            }
                        }
                    } else {
                        uploadFailed();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Spreads each file's 0–1 progress across the whole batch. With 3 images, the
                    // second image at 50% gives (1 + 0.5) / 3 = 0.5.
                    double realPercent = (currentOrdinal + percent) / mItemList.size();
                    // Values not above the last shown progress are skipped.
                    if (realPercent > mOldPercent) {
                        mOldPercent = realPercent;
                        setProgress("照片上传中...", realPercent);
                    }
                }
            });
        } else {
            uploadFailed();
        }
    }

    /**
     * An upload that failed: the progress closes, the post can be sent again, and the user is told.
     */
    private void uploadFailed() {
        closeProgress();
        isSend = false;
        showShortToast(getString(R.string.net_error));
    }

    /**
     * Video dimensions written by getWidthHeight; if reading fails they keep their earlier values,
     * starting at 0.
     */
    private int width = 0;
    private int height = 0;

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Dimensions are read first so they can be passed to the uploader with the file.
        getWidthHeight(mVideoPath);
        if (NetUtils.hasNetwork(this)) {
            // Uploads with type 1, passing the category, the width and height, and the local path.
            UpLoadApi.getInstance().uploadData(this, 1, mCategory, width, height, mVideoPath, null, new UpLoadApi.BackDomainListener() {
                @Override
                public void domain(String backDomain) {
                    fileDomain = backDomain;
                }

                @Override
                public void error() {
                    closeProgress();
                    isSend = false;
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info != null && info.isOK()) {
                        if (response != null) {
                            try {
                                String qiniuKey = response.getString("key");
                                String fileUrl = fileDomain + qiniuKey;
                                // The persistentId from the upload response is sent with the file
                                // URL to the publish call.
                                String persistentId = response.getString("persistentId");
                                String title = mEtArticleTitle.getText().toString().trim();
                                String content = mEtArticleContent.getText().toString().trim();
                                closeProgress();
                                // mPhotoString is set only by the image flow, so video mode sends
                                // an empty photo string.
                                publishArticle(title, content, mGroupId, fileUrl, persistentId, mPhotoString != null ? mPhotoString.toString() : "", mAddress, mLatitude, mLongitude);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeProgress();
                                isSend = false;
                            }
                        }
                    } else {
                        uploadFailed();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Shows the single file's progress directly, without the batch scaling used
                    // for images.
                    setProgress("视频上传中...", percent);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
        }
    }

    /**
     * 读取视频的宽度和高度
     */
    protected void getWidthHeight(String path) {
        // A bad path or missing metadata throws (parseInt rejects null); the exception is logged
        // and width and height are left unchanged.
        try {
            retriever.setDataSource(path);
            String eHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String eWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            width = Integer.parseInt(eWidth);
            height = Integer.parseInt(eHeight);
        } catch (Exception e) {
            Debug.log("info", "getEH Exception ::: " + e.getMessage());
        }
    }

    /**
     * 发帖
     */
    private void publishArticle(String title, String content, String groupId, String fileUrl, String persistentId, String photoString, String address, String latitude, String longitude) {
        // sizeArray is read from the field rather than from a parameter, so it is null in video
        // mode. Every outcome closes the wait dialog and clears isSend.
        showWaitDialog();
        CircleApi.getInstance().publishArticle(this, title, content, groupId, fileUrl, persistentId
                , photoString, sizeArray, address, latitude, longitude, new RequestListener<ArticleDetailModel>() {
                    @Override
                    public void success(ArticleDetailModel mode) {
                        closeWaitDialog();
                        isSend = false;
                        // Other screens are told about the new post through a map whose action is
                        // "publish_success".
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("action", "publish_success");
                        EventBus.getDefault().post(map);
                        showShortToast("发帖成功");
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                        isSend = false;
                        showShortToast(getString(R.string.net_error));
                    }

                    @Override
                    public void statsError(ArticleDetailModel model) {
                        closeWaitDialog();
                        isSend = false;
                        if (model != null && !TextUtils.isEmpty(model.msg)) {
                            showShortToast(model.msg);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // release declares IOException here, so it is caught and logged, and the field is nulled
        // either way.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                Debug.log("info", "retriever release: " + e.getMessage());
            }
            retriever = null;
        }
    }

    /**
     * Image picking asks only for storage access; video recording also asks for camera and
     * microphone.
     */
    private String[] mImagePermissioon = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private String[] mVideoPermissioon = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    public void permissionSuccess(int requestCode) {
        if (requestCode == 0) {
            // Opens the picker with the current selection under request code 1, which
            // onActivityResult handles.
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("selected_items", mItemList);
            startActivityForResult(intent, 1);
        } else if (requestCode == 1) {
            // The recorder is started without waiting for a result; the chosen video reaches this
            // screen only as an "add_video_action" event.
            Intent intent = new Intent(PublishArticleActivity.this, MakeVideoVertiActivity.class);
            intent.putExtra("is_article", true);
            startActivity(intent);
        }
    }

    @Override
    public void permissionFile(int requestCode, String file) {
        // file holds the denied permission. Storage names are checked first, then camera, then
        // audio, and each match opens the settings prompt for that group.
        if (file.contains("WRITE_EXTERNAL_STORAGE") || file.contains("READ_EXTERNAL_STORAGE")) {
            DialogUtils.showToPermissionDialog(this, "存储卡");
        } else if (file.contains("CAMERA")) {
            DialogUtils.showToPermissionDialog(this, "相机");
        } else if (file.contains("RECORD_AUDIO")) {
            DialogUtils.showToPermissionDialog(this, "麦克风");
        }
    }
}
