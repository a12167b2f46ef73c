/*
 * Base DialogFragment that builds its content from subclass hooks in a fixed order. onCreate
 * applies getTheme with no title. onCreateView inflates getConvertViewId into a FrameLayout,
 * calling setupView before ButterKnife.bind and afterBindView after it. onActivityCreated then
 * runs setupData and setDialogLocation, which applies cancelable and displayWindowLocation to the
 * dialog window. show adds the fragment, or shows it again if it is already added, and a separate
 * ProgressDialog serves as a wait indicator.
 */
package com.talbebex.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.dialog.ProgressDialog;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.widget.BitMusicToast;

/**
 * 基础DialogFragment
 */
public abstract class BaseDialog extends DialogFragment implements IBaseDialogInterface {
    /**
     * Set in onAttach, so it is null until the fragment is attached; onCreateView uses it as the
     * FrameLayout context.
     */
    public Activity mActivity;
    /**
     * Theme ids for subclasses to return from getTheme.
     */
    protected static int MYTHEME1 = R.style.Theme_Base_Dialog_Fragment_1;
    protected static int MYTHEME2 = R.style.Theme_Base_Dialog_Fragment_2;
    protected static int MYTHEME3 = R.style.Theme_Base_Dialog_Fragment_3;
    protected static int MYTHEME4 = R.style.Theme_Base_Dialog_Fragment_4;
    protected static int MYTHEME5 = R.style.Theme_Base_Dialog_Fragment_5;

    protected View normalFragmentView; // 普通的fragment view

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout rootFragmentView = new FrameLayout(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootFragmentView.setLayoutParams(params);
        rootFragmentView.removeAllViews();
        int normalLayoutResID = getRootViewId();
        // An id of zero or less leaves the root frame empty and skips setupView.
        if (normalLayoutResID > 0) {
            normalFragmentView = inflater.inflate(normalLayoutResID, container, false);
            initView(normalFragmentView, savedInstanceState);
            rootFragmentView.addView(normalFragmentView);
        }
        // afterBindView is the first hook where bound fields are set.
        ButterKnife.bind(this, rootFragmentView);
        afterBindView();
        return rootFragmentView;
    }

    /**
     * The view must contain a RelativeLayout with id dialog_root. Width and height are pixel
     * values or LayoutParams constants, and the new params replace its old ones, including
     * margins.
     */
    protected void setDialogSize(View rootView, int width, int height) {
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_root);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        rootLayout.setLayoutParams(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so setDialogLocation can read getDialog().getWindow().
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 如果父类中采用butterknife绑定数据，找不到绑定的控件。请在setupView方法中初始化控件
     */
    public void initView(View rootView, Bundle bundle) {
        setupView(rootView, bundle);
    }

    /**
     * 设置界面数据
     */
    public void initData(Bundle bundle) {
        setupData(bundle);
        setDialogLocation();
    }

    /**
     * 设置Dialog的位置
     */
    public void setDialogLocation() {
        // One cancelable() value controls both back-key dismissal and outside-touch dismissal.
        setCancelable(cancelable());

        getDialog().setCanceledOnTouchOutside(cancelable());

        // 设置Dialog的位置
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = displayWindowLocation();
        // Right-anchored dialogs get a fixed width: 250 dp at density 3.0 is 750 px. The height
        // fills the screen.
        if (displayWindowLocation() == Gravity.RIGHT) {
            lp.width = DisplayUtil.dipToPixels(getActivity(), 250.0f);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(lp);
    }

    protected void showShortToast(int rsid) {
        showShortToast(getString(rsid));
    }

    /**
     * 短提示
     */
    protected void showShortToast(String content) {
        BitMusicToast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
    }

    private int getRootViewId() {
        return getConvertViewId();
    }

    /**
     * 设置是否能够点击外面关闭dialog
     */
    public abstract boolean cancelable();

    /**
     * 设置Dialog的位置
     */
    public abstract int displayWindowLocation();

    @Override
    public abstract int getTheme();

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // An already added fragment is only shown again, because adding it twice would throw.
        // commitAllowingStateLoss avoids an exception after state is saved, but the change may be
        // lost when state is restored.
        if (this.isAdded()) {
            ft.show(this).commitAllowingStateLoss();
        } else {
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }


    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(getActivity(), R.style.Theme_Base_Dialog_Fragment_5);
        }
        waitDialog.show();
    }

    //等待框
    protected ProgressDialog waitDialog;

    /**
     * Closes only the wait dialog, not this fragment, and only if it is showing; the instance is
     * kept for reuse by showWaitDialog.
     */
    public void closeDialog() {
        if (waitDialog == null) {
            return;
        }

        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
