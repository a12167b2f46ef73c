/*
 * Screen where a user links a Weibo account and attaches two sets of photos before moving on to a
 * detail step. Weibo SSO yields a token, and getAuthInformation sends it to the server; non-null
 * user data sets isWeiboAuth and the Weibo user key. Images picked in ImageGridActivity come back
 * through onActivityResult under request code 256 or 512 and are appended to one of two path
 * lists. The next button uploads the first list one file at a time, then the second, joining the
 * resulting URLs with commas, and toNextPage hands both strings and the key to AuthDetialActivity.
 */
package com.talbebex.user.auth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.net.RequestListener;
import com.talbebex.net.UpLoadApi;
import com.talbebex.setting.PicChooseDialog;
import com.talbebex.user.auth.AuthApi;
import com.talbebex.user.auth.Model.AuthSinaUserModel;
import com.talbebex.user.auth.adapter.AuthImgAdapter;
import com.talbebex.user.auth.adapter.AuthProImgAdapter;
import com.talbebex.user.auth.dialog.AuthGiveUpDialog;
import com.talbebex.utils.AppConstance;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends BaseActivity implements AuthImgAdapter.ImageItemListener,AuthProImgAdapter.ItemClickListener,AuthGiveUpDialog.ButtonClickListener, WbAuthListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_goto_auth)
    TextView mTvGotoAuth;
    @Bind(R.id.rv_auth_pro_pic)     //其他平台照片
    RecyclerView mRvAuthProPic;
    @Bind(R.id.rv_auth_pic)         //授权书
    RecyclerView mRvAuthPic;
    @Bind(R.id.iv_auth_status)
    SimpleDraweeView mIvAuthStatus;
    @Bind(R.id.tv_auth_nickname)
    TextView mTvAuthNickname;

    /**
     * Shows mAuthProImgList; addImage and deleteImage edit that list and then push it back to this
     * adapter.
     */
    private AuthProImgAdapter mAuthProAdapter;
    /**
     * Shows mAuthImgList; it is edited through addImg and deleteImg.
     */
    private AuthImgAdapter mAdapter;

    //第三方平台信息获取
    private SsoHandler mSSOHandler;
    private List<String> mAuthProImgList = new ArrayList<>();//其他平台照片
    private List<String> mAuthImgList = new ArrayList<>();      //授权书证明
    /**
     * Comma-joined URLs of uploaded files, one string per list. Both are reset to empty at the
     * start of every upload chain and grow as each upload completes.
     */
    private String mOtherPlatformPhoto = "";
    private String mCopyrightPhoto = "";
    /**
     * URL prefix delivered by the upload domain callback. Each completed key is appended to it to
     * form a file URL, so it holds whichever domain arrived most recently.
     */
    private String fileDomain = "";
    /**
     * Index of the file being uploaded in whichever list is in progress. The completion handler
     * increments it and re-enters the list-level upload method, and it returns to 0 between the
     * two lists.
     */
    private int currentOrdinal = 0; //授权书与照片计数器
    /**
     * Set only after the server returns Weibo user data. It gates both the login view and the next
     * button.
     */
    private boolean isWeiboAuth = false;
    private boolean isClickButton = false;  //是否已点击过下一步按钮（上传其他平台imgs，上传授权书imgs）
    /**
     * Key taken from the server's Weibo user data and passed on to AuthDetialActivity.
     */
    private String mWeiboUserKey;

    @Override
    public int getContentId() {
        return R.layout.activity_auth;
    }

    @Override
    public void afterBind() {
        mTitle.setText("音乐人身份认证");

        // Horizontal layout that refuses horizontal scrolling, so the thumbnail row stays fixed
        // instead of sliding sideways.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(AuthActivity.this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new AuthImgAdapter(AuthActivity.this);
        mAdapter.setImageClickListener(this);
        mRvAuthPic.setLayoutManager(layoutManager);
        mRvAuthPic.setAdapter(mAdapter);
        // setFooter2 writes to mAdapter, so it must run after that adapter is created; the same
        // ordering holds for setFooter and mAuthProAdapter below.
        setFooter2(mRvAuthPic);//授权书

        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(AuthActivity.this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAuthProAdapter = new AuthProImgAdapter(AuthActivity.this);
        mAuthProAdapter.setItemClickListener(this);
        mRvAuthProPic.setLayoutManager(layoutManager1);
        mRvAuthProPic.setAdapter(mAuthProAdapter);
        setFooter(mRvAuthProPic);
        initImagePicker();

        // Both lists start empty; the adapters receive a list only after the first pick or delete.
        mAuthImgList.clear();
        mAuthProImgList.clear();
    }

    //初始化图片选择器
    protected void initImagePicker() {
        // The picker is a shared instance, and these settings apply to every later launch of
        // ImageGridActivity. Selection is single and cropping is off, and the screen width from
        // AppConstance is used for both focus and output sizes.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(false);        //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusHeight(AppConstance.SCREEN_WIDTH);
        imagePicker.setFocusWidth(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutX(AppConstance.SCREEN_WIDTH);
        imagePicker.setOutPutY(AppConstance.SCREEN_WIDTH);
    }

    /**
     * 设置添加按钮
     *
     * @param recyclerView
     */
    private void setFooter(RecyclerView recyclerView) {
        // Inflated against the RecyclerView for layout params but not attached to it, so the
        // adapter is the only owner of the view.
        View footerView = LayoutInflater.from(this).inflate(R.layout.upload_img_footer_item, recyclerView, false);
        mAuthProAdapter.setFooterView(footerView);
    }

    /**
     * 设置添加按钮
     *
     * @param recyclerView
     */
    private void setFooter2(RecyclerView recyclerView) {
        View footerView = LayoutInflater.from(this).inflate(R.layout.upload_img_footer_item, recyclerView, false);
        mAdapter.setFooterView(footerView);
    }

    @OnClick({R.id.tv_goto_auth, R.id.tv_auth_next, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showModifyGiveUpDialog();
                break;
            case R.id.tv_goto_auth://微博登录认证
                // After the server has confirmed Weibo data, further taps do not start SSO again.
                if (!isWeiboAuth) {
                    weiboSSO();
                }
                break;
            case R.id.tv_auth_next://下一步按钮
                if (!isWeiboAuth) {
                    showShortToast(getString(R.string.complete_weibo_auth));
                } else {
                    // isClickButton stops a second upload chain from starting while one runs. It
                    // is cleared on upload error, on a null upload response or one without a key,
                    // and in toNextPage.
                    if (!isClickButton) {
                        isClickButton = true;
                        gotoAuthDetialPage();
                    }
                }
                break;
        }
    }

    /**
     * Starts the upload chain at the first non-empty list, or goes straight to the next page when
     * both lists are empty. Example: with no platform photos and two authorization photos, it
     * calls uploadAuthImage(0), which ends with mCopyrightPhoto holding two URLs and
     * mOtherPlatformPhoto empty.
     */
    private void gotoAuthDetialPage() {
        // Clearing both strings first keeps URLs from an earlier, interrupted attempt out of the
        // new result.
        mOtherPlatformPhoto = "";
        mCopyrightPhoto = "";
        if (mAuthProImgList != null && mAuthProImgList.size() > 0) {
            uploadAuthProImage(0);
        } else if (mAuthImgList != null && mAuthImgList.size() > 0) {
            uploadAuthImage(0);
        } else {
            toNextPage();
        }
    }

    //上传其他平台照片
    private void uploadAuthProImage(int ordinal) {
        // Index-driven loop: it is called with 0 to start and with the next index from each
        // completion callback, so files upload strictly one after another. Past the end it resets
        // the counter and hands over to the authorization list, or to toNextPage when that list is
        // empty. Example: with two paths, calls 0 and 1 upload files and call 2 moves on.
        showWaitDialog();
        currentOrdinal = ordinal;
        if (mAuthProImgList.size() > ordinal) {//还有照片
            String imgPath = mAuthProImgList.get(currentOrdinal);
            uploadAuthProImage(imgPath);
        } else {//轮询结束
            currentOrdinal = 0;
            if (mAuthImgList != null && mAuthImgList.size() > 0) {
                uploadAuthImage(0);
            } else {
                closeWaitDialog();
                toNextPage();
            }
        }
    }

    //上传授权书照片
    private void uploadAuthImage(int ordinal) {
        // Same index-driven loop for the authorization list. This is the last stage, so past the
        // end it closes the wait dialog and calls toNextPage.
        currentOrdinal = ordinal;
        if (mAuthImgList.size() > ordinal) {//还有照片
            String imgPath = mAuthImgList.get(currentOrdinal);
            uploadAuthImage(imgPath);
        } else {//轮询结束
            closeWaitDialog();
            currentOrdinal = 0;
            toNextPage();
        }
    }

    private void toNextPage() {
        // Proceeds only when Weibo is verified. The next screen receives both comma-joined
        // strings, either of which may be empty, plus the Weibo key, and this activity is then
        // finished.
        if (isWeiboAuth) {
            isClickButton = false;
            Intent intent = new Intent(AuthActivity.this, AuthDetialActivity.class);
            intent.putExtra("other_platform_photo", mOtherPlatformPhoto);
            intent.putExtra("copyright_photo", mCopyrightPhoto);
            intent.putExtra("weibo_user_key", mWeiboUserKey);
            startActivity(intent);
            finish();
        }
    }

    private void weiboSSO() {
        // The handler is created once and kept, because onActivityResult forwards results to this
        // same instance for the login to complete.
        if (null == mSSOHandler) {
            mSSOHandler = new SsoHandler(this);
        }
        mSSOHandler.authorize(this);
    }

    private void getAuthInformation(String access_token, String expires_in, String uid, String refresh_token) {
        // Sends the token fields to the server through AuthApi. Only a success with non-null data
        // marks Weibo as verified and updates the status icon, nickname and button. Both error
        // paths just close the wait dialog, leaving isWeiboAuth false so the user can log in
        // again.
        showWaitDialog();
        AuthApi.getInstance().postSinaUserInfo(this, access_token, expires_in, uid, refresh_token, new RequestListener<AuthSinaUserModel>() {
            @Override
            public void success(AuthSinaUserModel authSinaUserModel) {
                closeWaitDialog();
                if (null != authSinaUserModel && authSinaUserModel.data != null) {
                    isWeiboAuth = true;
                    mWeiboUserKey = authSinaUserModel.data.weiboUserKey;
                    String nickname = authSinaUserModel.data.weiboName;

                    mIvAuthStatus.setImageResource(R.mipmap.auth_weibo_icon);
                    // An empty nickname hides the label rather than showing a bare "ID " prefix.
                    if (!TextUtils.isEmpty(nickname)) {
                        mTvAuthNickname.setVisibility(View.VISIBLE);
                        mTvAuthNickname.setText("ID " + nickname);
                    } else {
                        mTvAuthNickname.setVisibility(View.GONE);
                    }

                    mTvGotoAuth.setText(getString(R.string.has_auth));
                    mTvGotoAuth.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(AuthActivity.this, R.mipmap.attention_checked) ,null,null,null);
                }
            }
            @Override
            public void statsError(AuthSinaUserModel authSinaUserModel) {
                closeWaitDialog();
            }

            @Override
            public void error(String msg) {
                closeWaitDialog();
            }
        });
    }


    /**
     * 在实现登陆/注册操作的Activity中，需要重写方法onActivityResult来获取SSO所需要的参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to the SSO handler, since the Weibo login also returns
        // here. Picker results are then told apart by resultCode and by the 256 and 512 request
        // codes used in addImage and addImg.
        super.onActivityResult(requestCode, resultCode, data);
        if (mSSOHandler != null) {
            mSSOHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            if (data != null && requestCode == 256) {//其他平台照片
                // The picker returns its selection as a serializable list under this extra.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                // Paths are appended, so repeated picks accumulate in the list; items with an
                // empty path are skipped.
                for (ImageItem image : images) {
                    if (!TextUtils.isEmpty(image.path)) {
                        mAuthProImgList.add(image.path);
                    }
                }
                mAuthProAdapter.setData(mAuthProImgList);
            } else if (data != null && requestCode == 512) {//授权书证明
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");//返回图片集合

                for (ImageItem image : images) {
                    if (!TextUtils.isEmpty(image.path)) {
                        mAuthImgList.add(image.path);
                    }
                }
                mAdapter.setData(mAuthImgList);
            }
        }
    }

    //添加其他平台照片
    @Override
    public void addImage() {
        // Opens the chooser dialog. Choosing the album first checks storage permission and, if it
        // is missing, asks for it with request code 256. onRequestPermissionsResult then starts
        // the picker with that same code, so the result still lands in mAuthProImgList.
        final PicChooseDialog dialog = new PicChooseDialog();
        dialog.show(getFragmentManager(), "pic_choose_dialog");
        dialog.setItemClickListener(new PicChooseDialog.ItemClickListener() {
            @Override
            public void choosePicByAlbum() {
                int permissionCheck = ContextCompat.checkSelfPermission(AuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AuthActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 256);
                } else {
                    Intent intent = new Intent(AuthActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 256);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void deleteImage(int position) {
        // Removes by index and hands the same list back to the adapter; position must be a valid
        // index into mAuthProImgList.
        mAuthProImgList.remove(position);
        mAuthProAdapter.setData(mAuthProImgList);
    }

    @Override
    public void addImg() {//授权书照片
        // Mirrors addImage but uses request code 512, which routes the picked images into
        // mAuthImgList.
        final PicChooseDialog dialog = new PicChooseDialog();
        dialog.show(getFragmentManager(), "pic_choose_dialog");
        dialog.setItemClickListener(new PicChooseDialog.ItemClickListener() {
            @Override
            public void choosePicByAlbum() {
                int permissionCheck = ContextCompat.checkSelfPermission(AuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AuthActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 512);
                } else {
                    Intent intent = new Intent(AuthActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 512);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void deleteImg(int position) {
        // Removes by index from the authorization list; position must be within mAuthImgList.
        mAuthImgList.remove(position);
        mAdapter.setData(mAuthImgList);
    }


    //上传单张其他平台照片
    public void uploadAuthProImage(final String file_path) {
        // Uploads one file through UpLoadApi. The domain callback stores the URL prefix. The
        // completion handler joins that prefix with the returned key, appends the URL to
        // mOtherPlatformPhoto and advances currentOrdinal to start the next file. Any failure
        // stops the chain, and a retry starts over from the first file because gotoAuthDetialPage
        // resets both strings.
        UpLoadApi.getInstance().uploadData(AuthActivity.this,
                2, file_path, new UpLoadApi.BackDomainListener() {
                    @Override
                    public void domain(String url) {
                        fileDomain = url;
                    }

                    @Override
                    public void error() {
                        closeWaitDialog();
                        isClickButton = false;
                    }

                }, new UpCompletionHandler() {
                    @Override
                    public void complete(final String file_path, ResponseInfo info, JSONObject response) {
                        if (null != response) {
                            try {
                                String key = response.getString("key");
                                String fileUrl = fileDomain + key;

                                // The first URL is taken as is and later ones get a comma before
                                // them. Example: domain "D/" with keys "a" then "b" gives
                                // "D/a,D/b".
                                if (TextUtils.isEmpty(mOtherPlatformPhoto)) {
                                    mOtherPlatformPhoto = mOtherPlatformPhoto + fileUrl;
                                } else {
                                    mOtherPlatformPhoto = mOtherPlatformPhoto + "," + fileUrl;
                                }
                                currentOrdinal++;
                                uploadAuthProImage(currentOrdinal);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeWaitDialog();
                                isClickButton = false;
                            }
                        } else {
                            closeWaitDialog();
                            isClickButton = false;
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                });
    }

    //上传单张授权书照片
    public void uploadAuthImage(final String file_path) {
        // Same as the platform-photo upload above, except that URLs go into mCopyrightPhoto and
        // the next step re-enters the authorization-list loop.
        UpLoadApi.getInstance().uploadData(AuthActivity.this,
                2, file_path, new UpLoadApi.BackDomainListener() {
                    @Override
                    public void domain(String url) {
                        fileDomain = url;
                    }

                    @Override
                    public void error() {
                        closeWaitDialog();
                        isClickButton = false;
                    }

                }, new UpCompletionHandler() {
                    @Override
                    public void complete(final String file_path, ResponseInfo info, JSONObject response) {
                        if (null != response) {
                            try {
                                String key = response.getString("key");
                                String fileUrl = fileDomain + key;

                                if (TextUtils.isEmpty(mCopyrightPhoto)) {
                                    mCopyrightPhoto = mCopyrightPhoto + fileUrl;
                                } else {
                                    mCopyrightPhoto = mCopyrightPhoto + "," + fileUrl;
                                }
                                currentOrdinal++;
                                uploadAuthImage(currentOrdinal);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                closeWaitDialog();
                                isClickButton = false;
                            }
                        } else {
                            closeWaitDialog();
                            isClickButton = false;
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                });
    }

    /**
     * The dialog's confirm calls sure, which finishes this activity; its cancel does nothing and
     * leaves the screen as it was.
     */
    private void showModifyGiveUpDialog() {
        AuthGiveUpDialog detialGiveUpDialog = new AuthGiveUpDialog();
        detialGiveUpDialog.setFrom("from_auth");
        detialGiveUpDialog.setButClickListener(this);
        detialGiveUpDialog.show(getFragmentManager(), "auth_give_up_dialog");
    }

    @Override
    public void sure() {
        finish();
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is intercepted. Repeats from a held key go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            showModifyGiveUpDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the request code used when asking, so a grant opens the picker for the same list
        // that requested it; a denial only shows a toast.
        if (requestCode == 256) {//其他平台照片
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(AuthActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 256);
            } else {
                showShortToast("没有读写文件权限");
            }
        } else if (requestCode == 512) {//授权书证明
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(AuthActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 512);
            } else {
                showShortToast("没有读写文件权限");
            }
        }
    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        // Turns each token field into a string, including the numeric expiry time, and passes them
        // to getAuthInformation.
        if (oauth2AccessToken != null) {
            String token = oauth2AccessToken.getToken();
            String expires_in = String.valueOf(oauth2AccessToken.getExpiresTime());
            String uid = oauth2AccessToken.getUid();
            String refresh_token = oauth2AccessToken.getRefreshToken();

            getAuthInformation(token, expires_in, uid, refresh_token);
        } else {
            showShortToast("");
        }
    }

    /**
     * A failed login leaves isWeiboAuth unchanged, so the login view stays active for another try.
     */
    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

    }
}
