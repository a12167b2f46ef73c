/*
 * Base activity that styles the status bar, inflates and binds the layout, and offers shared
 * helpers. onCreate sets window flags before super.onCreate, then calls
 * setContentView(getContentId()), ButterKnife.bind and the subclass hook afterBind in that order.
 * The wait dialog, progress fragment, resume flag and permission listener are kept as fields
 * across calls. checkPermissions reports results through PermissionListener once
 * onRequestPermissionsResult forwards them to PermissionsManager.
 */
package com.talbebex.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.base.dialog.ProgressDialog;
import com.talbebex.net.RequestState;
import com.talbebex.production.dialog.HorizontalProgressDialog;
import com.talbebex.utils.Debug;
import com.talbebex.utils.SystemUtils;
import com.talbebex.widget.BitMusicToast;
import com.q.Qt;

/**
 * PackageName :com.talbebex.base
 */
public abstract class BaseActivity extends Activity {

    protected int limit = 20;
    /**
     * Read when a result arrives, not when the request is made, so a later checkPermissions call
     * replaces the listener for any request still pending.
     */
    private PermissionListener mListener;

    public BaseActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在4.4及以上支持设置状态栏颜色，同时向下兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On 4.4 the status bar is made translucent and the layout extends beneath it, because
            // setStatusBarColor only exists from 5.0.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (SystemUtils.isMIUI()) {
                SystemUtils.setMiuiStatusBarDarkMode(BaseActivity.this, true);
            } else if (SystemUtils.isFlyme()) {
                SystemUtils.setMeizuStatusBarDarkIcon(BaseActivity.this, true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From 5.0 the translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // added, which setStatusBarColor needs in order to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isStatubarLight()) {
                // This color is kept only when isMIUI and isFlyme are both false and the API is
                // below M, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is not available.
                getWindow().setStatusBarColor(ActivityCompat.getColor(this, R.color.black_1_alpha_30p));
                if (SystemUtils.isMIUI()) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_tab_bg));
                    SystemUtils.setMiuiStatusBarDarkMode(BaseActivity.this, true);
                } else if (SystemUtils.isFlyme()) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_tab_bg));
                    SystemUtils.setMeizuStatusBarDarkIcon(BaseActivity.this, true);
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.main_tab_bg));
                    // setSystemUiVisibility replaces all flags, so LAYOUT_FULLSCREEN is passed
                    // again; without it the content would stop drawing under the status bar.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                // A subclass that returns false from isStatubarLight gets a fully transparent bar
                // over the full-screen content.
                getWindow().setStatusBarColor(Color.parseColor("#00000000"));
            }
        }

        // The layout must be set before ButterKnife.bind so that the bound views exist, and
        // afterBind runs last so subclasses see their bound fields.
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        ButterKnife.bind(this);
        afterBind();
        Debug.log("info", this.getClass().getSimpleName() + "--------------------------");
    }

    /**
     * 设置状态颜色是否是 黑色/另外一种颜色
     */
    protected boolean isStatubarLight() {
        return true;
    }

    public abstract int getContentId();
    public abstract void afterBind();

    /**
     * 正在获取数据
     */
    protected boolean checkRequestOver(RequestState mState) {
        // Guard before loading. With both flags false, it returns true and marks a request in
        // flight, so a second call returns false until isRequestServer is cleared, which this
        // class never does. If isBottom is true, it returns false. Example: the first call on
        // (false, false) returns true and sets isRequestServer, and the next call returns false.
        boolean result = true;
        if (mState.isRequestServer || mState.isBottom) {
            result = false;
        } else {
            mState.isRequestServer = true;
        }
        return result;
    }

    //等待框
    protected ProgressDialog waitDialog;

    /**
     * Reuses one dialog across calls, so a dialog built by the two-argument overload keeps its
     * flags here.
     */
    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this, R.style.Theme_Base_Dialog_Fragment_5);
        }
        waitDialog.show();
    }

    public void showWaitDialog(boolean iscancelble, boolean hasBackground) {
        // A fresh dialog is created so that its onCreate applies the given flags.
        closeWaitDialog();
        waitDialog = new ProgressDialog(this, R.style.Theme_Base_Dialog_Fragment_5);
        waitDialog.setCancelble(iscancelble).setHasBackground(hasBackground).show();
    }

    /**
     * Dismisses the dialog but keeps the instance, so a later showWaitDialog() shows the same
     * dialog again.
     */
    public void closeWaitDialog() {
        if (waitDialog != null) {
            boolean isshow = waitDialog.isShowing();
            if (isshow) {
                waitDialog.dismiss();
            }
        }
    }

    //进度按钮
    protected HorizontalProgressDialog progressDialog;

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new HorizontalProgressDialog();
        }
        // Skips showing while the fragment is visible; the same instance is reused after
        // closeProgress.
        if (!progressDialog.isVisible()) {
            progressDialog.show(getFragmentManager(), "horizontal_progress");
        }
    }

    /**
     * Does nothing until showProgress has created the fragment.
     */
    protected void setProgress(String hintText, double percent) {
        if (progressDialog != null) {
            progressDialog.setPercent(hintText, percent);
        }
    }

    protected void closeProgress() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets this run after the activity state is saved without
            // throwing.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 当前是否在运行
     */
    private boolean isResume = false;

    @Override
    protected void onResume() {
        // isResume is true only between onResume and onPause, and onDestroy also clears it.
        isResume = true;
        //应用统计
        Qt.appStart(BaseActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResume = false;
        //应用统计
        Qt.appHidden(BaseActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isResume = false;
        // Releases the views bound in onCreate, and clears Glide's memory cache each time an
        // activity built on this class is destroyed.
        ButterKnife.unbind(this);
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * 返回当前是否在运行;
     */
    public boolean isResume() {
        return isResume;
    }

    /**
     * 短提示
     */
    protected void showShortToast(int rsid) {
        showShortToast(getResources().getString(rsid));
    }

    /**
     * 短提示
     */
    protected void showShortToast(String content) {
        BitMusicToast.makeText(this, content, Toast.LENGTH_SHORT);
    }

    /**
     * 长提示
     */
    protected void showLongToast(int rsid) {
        showLongToast(getResources().getString(rsid));
    }

    /**
     * 长提示
     */
    protected void showLongToast(String content) {
        BitMusicToast.makeText(this, content, Toast.LENGTH_LONG);
    }

    /**
     * 添加浮层View
     *
     * @param mContext  当前Activity
     * @param layerView 浮层View
     */
    protected void addLayer(Activity mContext, View layerView) {
        if (mContext != null && layerView != null) {
            // Views added to android.R.id.content are appended after the layout from
            // setContentView, so they sit on top of it. Null arguments make this a no-op.
            ViewGroup contentView = (ViewGroup) mContext.getWindow().findViewById(android.R.id.content);
            contentView.addView(layerView);
        }
    }

    /**
     * 删除浮层View
     *
     * @param mContext  当前Activity
     * @param layerView 浮层View
     */
    protected void removeLayer(Activity mContext, View layerView) {
        if (mContext != null && layerView != null) {

            // Pass the same activity given to addLayer, since the view is looked up in that
            // window's content container.
            ViewGroup contentView = (ViewGroup) mContext.getWindow().findViewById(android.R.id.content);
            contentView.removeView(layerView);
        }
    }

    public void checkPermissions(String[] perms, final int requestCode, PermissionListener listener) {
        mListener = listener;
        // PermissionsManager requests only permissions not yet granted. onGranted reports the
        // caller's requestCode, and onDenied also passes the denied permission to permissionFile.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (mListener != null) {
                    mListener.permissionSuccess(requestCode);
                }
            }

            @Override
            public void onDenied(String permission) {
                if (mListener != null) {
                    mListener.permissionFile(requestCode, permission);
                }
            }
        });
    }

    /**
     * Callbacks for checkPermissions; both receive the requestCode given there, so one listener
     * can tell requests apart.
     */
    public interface PermissionListener {
        void permissionSuccess(int requestCode);

        void permissionFile(int requestCode, String permission);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
        // Results must be forwarded here so that PermissionsManager can complete the action
        // created in checkPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
