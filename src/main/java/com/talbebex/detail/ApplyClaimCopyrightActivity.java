package com.talbebex.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.dialog.DialogConfirmCancelListener;
import com.talbebex.base.dialog.TitleDialog;
import com.talbebex.detail.adapter.ApplyCopyrightAdapter;
import com.talbebex.detail.api.CopyrightApi;
import com.talbebex.detail.api.model.CopyrightClaimStatuModel;
import com.talbebex.detail.entity.ApplyCopyrightEntity;
import com.talbebex.dynamic.model.ImageModel;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.user.TakePhotoUtils;
import com.talbebex.user.dialog.HeadChooseDialog;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.IntentUtils;
import com.talbebex.utils.MediaControlBroadCast;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.utils.TextWatcherUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's child-click callback so that the add tile and the delete icons inside
 * grid items reach this activity.
 */
public class ApplyClaimCopyrightActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rv_apply_list)
    RecyclerView mRvApplyList;

    private TextView mTvIdCardFront;
    private ImageView mIvIdCardFront;
    private ImageView mIvPhotoShadowFront;
    private TextView mTvIdCardBehind;
    private ImageView mIvIdCardBehind;
    private ImageView mIvPhotoShadowBehind;
    /**
     * Local file paths of the chosen ID card photos. They are set from the camera or picker result
     * and checked by both submitApply and exit.
     */
    private String mIdFrontPath;
    private String mIdBehindPath;
    private EditText mEtCertifierNamePhone;
    private EditText mEtApplyName;
    private EditText mEtApplyPhone;
    /**
     * Initial grid data, holding only the add tile (item type 1). Image entries use type 0.
     */
    private List<ApplyCopyrightEntity> mData = new ArrayList<>();
    private ApplyCopyrightAdapter mAdapter;
    private Drawable mPhotoDrawable;
    /**
     * Horizontal padding in pixels for the ID card labels once a photo is shown. It is 5dp,
     * converted in afterBind.
     */
    private int mPadding;
    private ImagePicker mPicker;
    /**
     * Chosen document images in display order. delDocumentsPhoto removes the same index from it
     * and from the adapter, and its size decides whether the add tile is shown.
     */
    private ArrayList<ImageItem> mItemList = new ArrayList<>();
    /**
     * Target of the last camera capture. onActivityResult reads the photo path from this Uri, not
     * from the result intent.
     */
    private Uri mPhotoUri;
    // 2: id card front, 3: id card back, 4: supporting documents
    private int mType;
    /**
     * URL prefix reported by the upload's domain callback. Each uploaded key is appended to it to
     * form the file URL.
     */
    private String mDomain;
    /**
     * Uploaded URLs of the two card sides, filled in by setFileUrl and sent with the claim.
     */
    private String mIdPhotoFront;
    private String mIdPhotoBehind;
    /**
     * Comma-joined document URLs built during the upload chain. Null means no document has been
     * uploaded, and the claim then sends an empty string.
     */
    private StringBuilder mDocuments;
    /**
     * Index into mItemList of the document currently being uploaded.
     */
    private int mCurrentPosition = 0;
    /**
     * Claim fields captured at submit time: work id and roles come from the launch intent, the
     * rest from the inputs.
     */
    private String mWorksId;
    private String mReferee;
    private String mPhone;
    private String mName;
    private String mRoles;

    @Override
    public int getContentId() {
        return R.layout.activity_apply_claim_copyright;
    }

    /**
     * Runs after view binding: it sets the title, converts the 5dp label padding and builds the
     * grid with its header and footer.
     */
    @Override
    public void afterBind() {
        mTitle.setText(getString(R.string.apply_claim_copyright));
        mPhotoDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_photo);
        mPadding = DisplayUtil.dipToPixels(this, 5);
        initImage();
    }

    /**
     * Configures the picker for single, uncropped selection and builds the four-column grid with
     * the form header, the add tile and the footer.
     */
    private void initImage() {
        // The picker is a shared singleton, so openSinglePicture and openMultiplePicture reset its
        // mode and limit before each launch.
        mPicker = ImagePicker.getInstance();
        mPicker.setMultiMode(false);
        mPicker.setSelectLimit(1);
        mPicker.setCrop(false);
        mPicker.setSaveRectangle(true);
        mPicker.setStyle(CropImageView.Style.RECTANGLE);
        mPicker.setFocusHeight(AppConstance.SCREEN_WIDTH);
        mPicker.setFocusWidth(AppConstance.SCREEN_WIDTH);
        mPicker.setOutPutX(AppConstance.SCREEN_WIDTH);
        mPicker.setOutPutY(AppConstance.SCREEN_WIDTH);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // The grid starts with the add tile alone, since no document has been chosen yet.
        mData.add(new ApplyCopyrightEntity(1));
        mAdapter = new ApplyCopyrightAdapter(mData);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.addFooterView(getFooterView());
        mRvApplyList.setLayoutManager(layoutManager);
        mRvApplyList.setAdapter(mAdapter);
        // Adds 5dp below every grid item. The value is converted again on each offset query.
        mRvApplyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.bottom = DisplayUtil.dipToPixels(ApplyClaimCopyrightActivity.this, 5);
            }
        });
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Inflates the form header and keeps the inputs and card views that setIdCardStatus, exit and
     * submitApply use. Each card slot is wired to the photo dialog with its own type.
     */
    private View getHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_apply_copyright_head, null);
        mEtApplyName = (EditText) headView.findViewById(R.id.et_apply_name);
        mEtApplyPhone = (EditText) headView.findViewById(R.id.et_apply_phone);
        LinearLayout llIdCard = (LinearLayout) headView.findViewById(R.id.ll_id_card);
        RelativeLayout rlIdCardFront = (RelativeLayout) headView.findViewById(R.id.rl_id_card_front);
        mIvIdCardFront = (ImageView) headView.findViewById(R.id.iv_id_card_front);
        mIvPhotoShadowFront = (ImageView) headView.findViewById(R.id.iv_photo_shadow_front);
        mTvIdCardFront = (TextView) headView.findViewById(R.id.tv_id_card_front);
        RelativeLayout rlIdCardBehind = (RelativeLayout) headView.findViewById(R.id.rl_id_card_behind);
        mIvIdCardBehind = (ImageView) headView.findViewById(R.id.iv_id_card_behind);
        mIvPhotoShadowBehind = (ImageView) headView.findViewById(R.id.iv_photo_shadow_behind);
        mTvIdCardBehind = (TextView) headView.findViewById(R.id.tv_id_card_behind);
        mEtApplyName.addTextChangedListener(new TextWatcherUtil(this, mEtApplyName, 20, R.string.apply_real_name));
        setIdCardLayoutHeight(llIdCard);
        // Type 2 marks the front slot and type 3 the back. The value is stored in mType on the tap
        // and read back in onActivityResult.
        rlIdCardFront.setOnClickListener(addPhotoClick(2));
        rlIdCardBehind.setOnClickListener(addPhotoClick(3));
        return headView;
    }

    /**
     * Inflates the footer, which holds the optional certifier field and the submit button.
     */
    private View getFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.item_apply_copyright_foot, null);
        mEtCertifierNamePhone = (EditText) footView.findViewById(R.id.et_certifier_name_phone);
        TextView tvApplySubmit = (TextView) footView.findViewById(R.id.tv_apply_submit);
        mEtCertifierNamePhone.addTextChangedListener(
                new TextWatcherUtil(this, mEtCertifierNamePhone, 20, R.string.apply_real_name_phone));
        tvApplySubmit.setOnClickListener(submitClick);
        return footView;
    }

    /**
     * Title-bar back button. Like the system back key it goes through exit, so entered data is not
     * dropped without asking.
     */
    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Handles taps inside grid items. The add tile opens the photo dialog for documents (mType 4),
     * and an image's delete icon removes that image. Every path returns false.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || view == null) {
            return false;
        }
        ApplyCopyrightEntity item = (ApplyCopyrightEntity) adapter.getItem(position);
        if (item == null) {
            return false;
        }
        if (item.getItemType() == 1) {
            if (view.getId() == R.id.cl_apply_add_img) {
                mType = 4;
                showUploadPhotoDialog();
            }
        } else {
            if (view.getId() == R.id.iv_del_apply_img) {
                delDocumentsPhoto(position);
            }
        }
        return false;
    }

    /**
     * Sets the ID card row height from the screen width: half of (width minus 15dp), then scaled
     * by 40/69 in integer steps from left to right. For example, with a 1080 px screen and 15dp at
     * 45 px: (1080-45)/2 = 517, then 517*40 = 20680, then 20680/69 = 299 px.
     */
    private void setIdCardLayoutHeight(LinearLayout llIdCard) {
        if (llIdCard != null) {
            ViewGroup.LayoutParams params = llIdCard.getLayoutParams();
            int cardHeight = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(this, 15)) / 2
                    * 40 / 69;
            params.height = cardHeight;
            llIdCard.setLayoutParams(params);
        }
    }

    /**
     * Returns a listener that records which card side was tapped before showing the dialog,
     * because onActivityResult later reads the shared mType.
     */
    private View.OnClickListener addPhotoClick(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = type;
                showUploadPhotoDialog();
            }
        };
    }

    /**
     * Offers camera or gallery. On API 23 and up, each choice first checks its runtime permission.
     * If the permission is missing, the choice requests it with code 0 for camera or 1 for
     * storage, and the work resumes in onRequestPermissionsResult.
     */
    private void showUploadPhotoDialog() {
        HeadChooseDialog dialog = new HeadChooseDialog();
        dialog.setFirText(getString(R.string.take_photo));
        dialog.setSecText(getString(R.string.choose_by_mobile));
        dialog.setOnItemClick(new HeadChooseDialog.OnItemClickListener() {
            @Override
            public void firClick() {
                // Below API 23, permissions are granted at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(ApplyClaimCopyrightActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ApplyClaimCopyrightActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 0);

                        boolean cameraDialogAble = ActivityCompat.shouldShowRequestPermissionRationale(
                                ApplyClaimCopyrightActivity.this, Manifest.permission.CAMERA);

                        // When no rationale may be shown and the stored flag is already set (it
                        // reads false once set), the user is pointed to system settings. The flag
                        // is written after this check, so the check only sees earlier taps.
                        if (!cameraDialogAble) {
                            if (!TalbeBexSharedPrefrence.getPermissionCamera(ApplyClaimCopyrightActivity.this)) {
                                showToPermissionDialog("相机权限");
                            }
                        }

                        TalbeBexSharedPrefrence.setPermissionCamera(ApplyClaimCopyrightActivity.this);
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
            }

            @Override
            public void secClick() {
                //选择本地照片
                if (Build.VERSION.SDK_INT >= 23) {
                    // Same flow as the camera branch, but with request code 1 and the separate
                    // storage flag.
                    if (ContextCompat.checkSelfPermission(ApplyClaimCopyrightActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ApplyClaimCopyrightActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                        boolean cameraDialogAble = ActivityCompat.shouldShowRequestPermissionRationale(
                                ApplyClaimCopyrightActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (!cameraDialogAble) {
                            if (!TalbeBexSharedPrefrence.getPermissionSDCard(ApplyClaimCopyrightActivity.this)) {
                                showToPermissionDialog("存储权限");
                            }
                        }

                        TalbeBexSharedPrefrence.setPermissionSDCard(ApplyClaimCopyrightActivity.this);
                    } else {
                        // With storage granted, documents (mType 4) open the multi-select picker
                        // and card sides open the single-select one.
                        if (mType == 4) {
                            openMultiplePicture();
                        } else {
                            openSinglePicture();
                        }
                    }
                } else {
                    if (mType == 4) {
                        openMultiplePicture();
                    } else {
                        openSinglePicture();
                    }
                }
            }
        });
        dialog.show(getFragmentManager(), "upload_image_dialog");
    }

    /**
     * Shows a dialog naming the denied permission. Its confirm button calls
     * IntentUtils.toDetailSetting, and cancel does nothing.
     */
    private void showToPermissionDialog(String permissionName) {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(String.format("无法使用%s", permissionName))
                .setContentText(String.format("请到设置中打开碎乐使用%s权限", permissionName))
                .setConfirmText("设置");
        dialog.show(getFragmentManager(), "permission");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                IntentUtils.toDetailSetting(ApplyClaimCopyrightActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Pauses media playback, creates the capture file and asks the camera app to write into it.
     * The result returns with request code 6.
     */
    private void takePhoto() {
        MediaControlBroadCast.pauseMedia(this);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = TakePhotoUtils.createCaptureFile2(0, this);
        // The path is read back from this Uri in onActivityResult.
        mPhotoUri = Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(intent, 6);
    }

    /**
     * Switches the shared picker back to single selection with a limit of one, because
     * openMultiplePicture may have left it in multi mode. The null branch repeats initImage's
     * setup, and the result arrives with request code 1.
     */
    private void openSinglePicture() {
        if (mPicker != null) {
            mPicker.setMultiMode(false);
            mPicker.setSelectLimit(1);
        } else {
            mPicker = ImagePicker.getInstance();
            mPicker.setMultiMode(false);
            mPicker.setSelectLimit(1);
            mPicker.setCrop(false);
            mPicker.setSaveRectangle(true);
            mPicker.setStyle(CropImageView.Style.RECTANGLE);
            mPicker.setFocusHeight(AppConstance.SCREEN_WIDTH);
            mPicker.setFocusWidth(AppConstance.SCREEN_WIDTH);
            mPicker.setOutPutX(AppConstance.SCREEN_WIDTH);
            mPicker.setOutPutY(AppConstance.SCREEN_WIDTH);
        }

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the picker in multi mode with a limit of four, the most documents the grid allows. It
     * passes the current mItemList as preselected items, so the returned list can replace it
     * whole.
     */
    private void openMultiplePicture() {
        if (mPicker != null) {
            mPicker.setMultiMode(true);
            mPicker.setSelectLimit(4);
        } else {
            mPicker = ImagePicker.getInstance();
            mPicker.setMultiMode(true);
            mPicker.setSelectLimit(4);
            mPicker.setCrop(false);
            mPicker.setSaveRectangle(true);
            mPicker.setStyle(CropImageView.Style.RECTANGLE);
            mPicker.setFocusHeight(AppConstance.SCREEN_WIDTH);
            mPicker.setFocusWidth(AppConstance.SCREEN_WIDTH);
            mPicker.setOutPutX(AppConstance.SCREEN_WIDTH);
            mPicker.setOutPutY(AppConstance.SCREEN_WIDTH);
        }

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("selected_items", mItemList);
        startActivityForResult(intent, 1);
    }

    /**
     * Resumes the action that asked for a permission: code 0 takes a photo, and any other code
     * opens the picker chosen by mType. Only the first grant result is checked, and a denial does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                takePhoto();
            } else {
                if (mType == 4) {
                    openMultiplePicture();
                } else {
                    openSinglePicture();
                }
            }
        }
    }

    /**
     * Routes a finished capture or pick by mType. Types 2 and 3 store one path and refresh that
     * card slot, and type 4 updates the document list and rebuilds the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6 && resultCode == RESULT_OK)
        {
            // The camera result carries no path, so the path comes from the Uri saved in
            // takePhoto.
            String path = mPhotoUri.getPath();
            if (mType == 2)
            {
                mIdFrontPath = path;
                setIdCardStatus();
            } else if (mType == 3)
            {
                mIdBehindPath = path;
                setIdCardStatus();
            } else if (mType == 4) {
                // A camera shot is appended to the current documents. A picker result replaces
                // them instead.
                if (mItemList != null) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    mItemList.add(imageItem);
                }
                setImageToAdapter();
            }
        }
        else if (requestCode == 1 && resultCode == ImagePicker.RESULT_CODE_ITEMS)
        {
            // The picker returns its selection as a serializable list. For card sides only the
            // first item is used.
            @SuppressWarnings("unchecked") ArrayList<ImageItem> items = (ArrayList<ImageItem>) data
                    .getSerializableExtra("extra_result_items");
            if (mType == 2)
            {
                if (items != null && items.size() > 0) {
                    ImageItem imageItem = items.get(0);
                    if (imageItem != null) {
                        mIdFrontPath = imageItem.path;
                        setIdCardStatus();
                    }
                }
            }
            else if (mType == 3)
            {
                if (items != null && items.size() > 0) {
                    ImageItem imageItem = items.get(0);
                    if (imageItem != null) {
                        mIdBehindPath = imageItem.path;
                        setIdCardStatus();
                    }
                }
            }
            else if (mType == 4)
            {
                // Replaces the list rather than appending to it, because the picker was opened
                // with the current list preselected.
                mItemList = new ArrayList<>();
                mItemList.addAll(items);
                setImageToAdapter();
            }
        }
    }

    /**
     * Rebuilds the grid from mItemList. It clears the adapter, adds an image entry (type 0) for
     * each item with a non-empty path, then adds the add tile if there are fewer than four items.
     * For example, two items give two images plus the add tile, and four items give only the
     * images.
     */
    private void setImageToAdapter() {
        mAdapter.setNewData(null);
        if (mItemList != null && mItemList.size() > 0) {
            for (ImageItem item : mItemList) {
                if (!TextUtils.isEmpty(item.path)) {
                    ImageModel imageModel = new ImageModel();
                    imageModel.setImagePath(item.path);
                    mAdapter.addData(new ApplyCopyrightEntity(imageModel, 0));
                }
            }
        }
        if (mItemList.size() < 4) {
            mAdapter.addData(new ApplyCopyrightEntity(1));
        }
    }

    /**
     * Shows the chosen photo in the slot named by mType: 2 for the front, any other value for the
     * back. It clears the placeholder background, loads the image from the path and shows the
     * shadow overlay. It also restyles the label with a border and mPadding in place of its icon.
     */
    private void setIdCardStatus() {
        if (mType == 2)
        {
            mIvIdCardFront.setBackgroundResource(0);
            mIvIdCardFront.setImageURI(Uri.parse(mIdFrontPath));
            mIvPhotoShadowFront.setVisibility(View.VISIBLE);
            mTvIdCardFront.setText(getString(R.string.id_card_front));
            mTvIdCardFront.setCompoundDrawablesWithIntrinsicBounds(null , null, null, null);
            mTvIdCardFront.setBackgroundResource(R.drawable.white_normal_line_bg);
            mTvIdCardFront.setPadding(mPadding, 0, mPadding, 0);
        }
        else
        {
            mIvIdCardBehind.setBackgroundResource(0);
            mIvIdCardBehind.setImageURI(Uri.parse(mIdBehindPath));
            mIvPhotoShadowBehind.setVisibility(View.VISIBLE);
            mTvIdCardBehind.setText(getString(R.string.id_card_behind));
            mTvIdCardBehind.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
            mTvIdCardBehind.setBackgroundResource(R.drawable.white_normal_line_bg);
            mTvIdCardBehind.setPadding(mPadding, 0, mPadding, 0);
        }
    }

    /**
     * Removes the document at position from both the adapter and mItemList, using the same index.
     * At four documents the add tile was hidden, so when the list drops to three it is appended
     * again. For example, deleting one of four images leaves three images plus the add tile.
     */
    private void delDocumentsPhoto(int position) {
        if (mItemList != null && (mItemList.size() > 0)) {
            if (position <= mItemList.size()) {
                mAdapter.remove(position);
                mItemList.remove(position);
                if (mItemList.size() == 3) {
                    mAdapter.addData(new ApplyCopyrightEntity(1));
                }
            }
        }
    }

    /**
     * Finishes straight away only when name, phone, certifier, both card paths and the document
     * list are all empty. Any input leads to the confirm dialog instead.
     */
    private void exit() {
        //判断是否有变动
        String name = mEtApplyName.getText().toString().trim();
        String phone = mEtApplyPhone.getText().toString().trim();
        String referee = mEtCertifierNamePhone.getText().toString().trim();
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(referee)
                && TextUtils.isEmpty(mIdFrontPath) && TextUtils.isEmpty(mIdBehindPath)
                && (mItemList == null || mItemList.size() <= 0)) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Confirm finishes the activity, and cancel keeps the user on the form.
     */
    private void showExitDialog() {
        TitleDialog titleDialog = new TitleDialog();
        titleDialog.setTitleText(getString(R.string.apply_claim_exit));
        titleDialog.setConfirmText(getString(R.string.apply_exit));
        titleDialog.setDialogListener(new DialogConfirmCancelListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        titleDialog.show(getFragmentManager(), "exit_dialog");
    }

    private View.OnClickListener submitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitApply();
        }
    };

    /**
     * Reads works_id and roles from the launch intent and the text inputs. It then checks name,
     * phone, ID front and ID back in that order, and only the first missing one is reported by
     * toast. The certifier and the documents are optional.
     */
    private void submitApply() {
        Intent intent = getIntent();
        mWorksId = intent.getStringExtra("works_id");
        mRoles = intent.getStringExtra("roles");
        mName = mEtApplyName.getText().toString().trim();
        mPhone = mEtApplyPhone.getText().toString().trim();
        mReferee = mEtCertifierNamePhone.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            showShortToast(getString(R.string.apply_real_name));
        } else if (TextUtils.isEmpty(mPhone)) {
            showShortToast(getString(R.string.apply_input_phone));
        } else if (TextUtils.isEmpty(mIdFrontPath)) {
            showShortToast(getString(R.string.apply_upload_id_front));
        } else if (TextUtils.isEmpty(mIdBehindPath)) {
            showShortToast(getString(R.string.apply_upload_id_behind));
        } else {
            // Starts the upload chain with the ID front. The wait dialog is closed on an upload
            // error or on the claim reply. A retry collects the documents afresh.
            mDocuments = null;
            uploadPhoto(2, mIdFrontPath);
            showWaitDialog();
        }
    }

    /**
     * Uploads one file and hands its URL to setFileUrl together with type, which tells the chain
     * which step has finished. A domain error or a failed response closes the wait dialog.
     */
    private void uploadPhoto(final int type, String filePath) {
        UpLoadApi.getInstance().uploadData(this, 2, filePath, new UpLoadApi.BackDomainListener() {
            @Override
            public void domain(String domain) {
                mDomain = domain;
            }

            @Override
            public void error() {
                closeWaitDialog();
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info != null && info.isOK()) {
                    if (res != null) {
                        try {
                            // The uploaded file's key from the response JSON. It is appended to
                            // mDomain, which the domain callback stored, to give the file URL.
                            String suffixQiniuKey = res.getString
                                    ("key");
                            //七牛返回的图片地址
                            String fileUrl = mDomain + suffixQiniuKey;
                            setFileUrl(fileUrl, type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    closeWaitDialog();
                }
            }
        }, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        });
    }

    // Uploads run one after another: id front, id back, then each document image
    private void setFileUrl(String fileUrl, int source) {
        // Step 2 stores the front URL and starts the back-side upload.
        if (source == 2)
        {
            mIdPhotoFront = fileUrl;
            uploadPhoto(3, mIdBehindPath);
        }
        else if (source == 3)
        {
            mIdPhotoBehind = fileUrl;
            // After the back side, documents start from index 0. If there are none, the claim is
            // posted at once.
            if (mItemList != null && mItemList.size() > 0) {
                ImageItem imageItem = mItemList.get(0);
                mCurrentPosition = 0;
                if (imageItem != null && imageItem.path != null) {
                    uploadPhoto(4, imageItem.path);
                }
            } else {
                postCopyrightClaim();
            }
        }
        else if (source == 4)
        {
            // Advances to the next document and joins the URLs with commas. For example, with
            // three documents the string becomes u1,u2,u3, and the claim is posted when
            // mCurrentPosition reaches 3, the list size.
            mCurrentPosition ++;
            if (mDocuments == null) {
                mDocuments = new StringBuilder(fileUrl);
            } else {
                mDocuments.append(",");
                mDocuments.append(fileUrl);
            }
            if (mItemList != null && mItemList.size() > mCurrentPosition) {
                ImageItem imageItem = mItemList.get(mCurrentPosition);
                if (imageItem != null && imageItem.path != null) {
                    uploadPhoto(4, imageItem.path);
                }
            } else {
                postCopyrightClaim();
            }
        }
    }

    /**
     * Sends the claim with the uploaded URLs and the captured fields. On success it closes the
     * wait dialog, opens the commit screen, posts the success event and finishes. On either error
     * it closes the dialog, and for a status error it also shows the server message if there is
     * one.
     */
    private void postCopyrightClaim() {
        CopyrightApi.getInstance().postCopyrightClaim(this, mWorksId, mRoles, mName, mPhone,
                mIdPhotoFront, mIdPhotoBehind, mDocuments != null ? mDocuments.toString() : "", mReferee,
                new RequestListener<CopyrightClaimStatuModel>() {
                    @Override
                    public void success(CopyrightClaimStatuModel model) {
                        closeWaitDialog();
                        startActivity(new Intent(ApplyClaimCopyrightActivity.this, ApplyCopyrightCommitActivity.class));
                        postMessage();
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        closeWaitDialog();
                    }

                    @Override
                    public void statsError(CopyrightClaimStatuModel model) {
                        closeWaitDialog();
                        if (model != null && !TextUtils.isEmpty(model.msg)) {
                            showShortToast(model.msg);
                        }
                    }
                });
    }

    /**
     * Posts a map with action apply_success on the default EventBus, so any subscriber to HashMap
     * events can react to the submitted claim.
     */
    private void postMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "apply_success");
        EventBus.getDefault().post(params);
    }
}
