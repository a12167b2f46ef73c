/*
 * Abstract base for the app's fragments. onCreateView inflates the layout given by getContentId,
 * binds annotated views with ButterKnife and then calls afterBind, so subclasses can rely on bound
 * fields there; onDestroyView unbinds them. It also holds one shared progress dialog, adds
 * fragments over the current one on the back stack, and routes permission requests through
 * PermissionsManager, whose results come back through onRequestPermissionsResult. checkRequestOver
 * guards paged loads by setting a busy flag in a RequestState. setNetCache writes network
 * responses to a cache on the application thread pool.
 */
package com.talbebex.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.dialog.ProgressDialog;
import com.talbebex.net.NetCacheRunnable;
import com.talbebex.net.RequestState;
import com.talbebex.utils.Debug;
import com.talbebex.widget.BitMusicToast;

/**
 * 默认Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * showWaitDialog() creates this lazily and showWaitDialog(boolean, boolean) replaces it;
     * closeWaitDialog dismisses it but keeps the reference.
     */
    protected ProgressDialog waitDialog;
    protected String limit = "20";
    /**
     * Only the latest listener is kept and the callbacks read this field when they fire. A second
     * checkPermissions call before the first result arrives sends both results to the newer
     * listener.
     */
    private PermissionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.log("jql",getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the view is not attached here; the framework adds the returned view to
        // the container.
        View rootView = inflater.inflate(getContentId(), null);
        // Binding must come before afterBind, because subclasses such as BaseRefreshListFragment
        // use the bound fields there.
        ButterKnife.bind(this, rootView);
        // Setting a listener, even an empty one, makes the root clickable, so taps are consumed by
        // this view instead of reaching a fragment left underneath by startFragment's add.
        rootView.setOnClickListener(clickListener);
        afterBind();
        return rootView;
    }

    public abstract void afterBind();

    /**
     * Reuses any existing dialog as it is, including cancel and background flags set by the other
     * overload.
     */
    public void showWaitDialog() {
        // The dialog is created on first use and reused by this overload.
        if (null == waitDialog) {
            waitDialog = new ProgressDialog(getActivity(), R.style.Theme_Base_Dialog_Fragment_5);
        }

        waitDialog.show();
    }

    public void showWaitDialog(boolean cancelble, boolean hasbackground) {
        // A fresh dialog is created so that its onCreate applies the given flags.
        closeWaitDialog();
        waitDialog = new ProgressDialog(getActivity(), R.style.Theme_Base_Dialog_Fragment_5);

        waitDialog.setCancelble(cancelble).setHasBackground(hasbackground).show();
    }

    public void closeWaitDialog() {
        // Safe before any dialog exists and when it is already hidden.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * 呼出Fragment
     *
     * @param fName      Fragment名称
     * @param paramsBack 参数
     */
    public void startFragment(String fName, int layoutid, Bundle paramsBack) {
        // fName is the class name to instantiate, and also the fragment tag and the back-stack
        // entry name.
        Fragment fragment = Fragment.instantiate(getActivity(), fName, paramsBack);
        // add, not replace, keeps the current fragment in place underneath; back() pops this
        // entry.
        getFragmentManager().beginTransaction().add(layoutid, fragment, fName).addToBackStack(fName).commit();
    }

    public void back() {
        // The pop is asynchronous and takes effect when the fragment manager next runs its pending
        // transactions.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields (the generated unbind sets them to null) before
        // the view hierarchy goes away.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public abstract int getContentId();

    /**
     * 被呼出时调用
     */
    public void entry() {

    }

    /**
     * 从其他页面返回时调用
     */
    public void out() {
    }


    /**
     * 快速返回页面顶部
     */
    public void toTop() {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 检测是否能再次请求服务器
     */
    protected boolean checkRequestOver(RequestState mState) {
        // Acts as a lock: the first call sets isRequestServer and returns true, and later calls
        // return false until the caller clears the flag. Once isBottom is set it always returns
        // false.
        if (!mState.isRequestServer && !mState.isBottom) {
            mState.isRequestServer = true;
            return true;
        }
        return false;
    }

    protected void showShortToast(int rsid) {
        showShortToast(getString(rsid));
    }

    protected void showShortToast(String content) {
        BitMusicToast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
    }


    /**
     * 权限管理
     */
    public  void checkPermissions(final String[] permissions, final int requestcode,PermissionListener listener){
        mListener=listener;
        // requestcode is never given to the system; it only tags which request the listener
        // callbacks belong to.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if(mListener!=null){
                    mListener.success(requestcode);
                }
            }
            @Override
            public void onDenied(String permission) {
                if(mListener!=null){
                    mListener.fail(requestcode,permission);
                }
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results is what lets PermissionsManager fire onGranted or onDenied for a
        // request that had to ask the user.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * success gets the request code; fail also gets the name of the permission that was denied.
     */
    public  interface PermissionListener{
        void success(int requestcode);
        void fail(int requestcode,String permission);
    }
    public void setNetCache(String protocol, String content) {
        // Empty protocol or content is not cached. The write runs on the application's thread
        // pool, not on the calling thread.
        if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(content)) {
            TalbeBexApplicationLike.getInstanceLike().getThreadPool().execute(new NetCacheRunnable(protocol, content));
        }

    }
}
