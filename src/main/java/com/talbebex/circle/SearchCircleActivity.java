/*
 * Search screen for circles. After binding, it moves the search bar below the status bar and
 * watches the text field, showing or hiding a clear button as text appears or vanishes. Pressing
 * the keyboard's search action with non-blank text hides the keyboard and swaps a result fragment,
 * seeded with the trimmed keywords, into the ll_search container; blank text only shows a toast.
 * Taps on the root hide the keyboard, cancel closes the screen, and the clear button empties the
 * field and reopens the keyboard.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.circle.fragment.CircleSearchFragment;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

/**
 * 描述: 搜索小圈子
 */
public class SearchCircleActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @Bind(R.id.et_search)
    EditText mEtSearch;

    @Bind(R.id.iv_clean)
    ImageView mIvClean;

    @Bind(R.id.rl_search_root)
    RelativeLayout rlSearchRoot;

    @Bind(R.id.iv_icon)
    ImageView mIvIcon;

    @Override
    public int getContentId() {
        return R.layout.activity_search_circle;
    }


    /**
     * Runs after view binding, so the bound fields are already set here.
     */
    @Override
    public void afterBind() {
        mEtSearch.setHint(getString(R.string.search_circle_hint));
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnEditorActionListener(this);
        // The cast assumes rlSearchRoot sits inside a RelativeLayout; any other parent type throws
        // ClassCastException. The top margin equals the status bar height, so the bar is pushed
        // below it.
        RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams)rlSearchRoot.getLayoutParams();
        int marginTop = AppConstance.STATUS_BAR_HEIGHT;

        llLayoutParams.setMargins(0,marginTop,0,0);
        rlSearchRoot.setLayoutParams(llLayoutParams);
    }

    public static void launch(Activity context){
        context.startActivity(new Intent(context,SearchCircleActivity.class));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space, so the search field does not shift
        // as text comes and goes.
        if (mEtSearch.getText().length() > 0) {//显示清除按钮
            mIvClean.setVisibility(View.VISIBLE);

        } else {//隐藏清除按钮
            mIvClean.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other action id returns false, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming makes input of only spaces count as empty, so a field holding two spaces
            // gives the toast instead of a search.
            String keyWords = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWords)) {
                DisplayUtil.hiddenKeyboard(this);
                dispSearchAfterFragment(keyWords);
            } else {
                showShortToast("请输入要搜索的内容");
            }
            // The search action is consumed in both branches, so no default editor action follows.
            handled = true;
        }
        return handled;
    }

    @OnClick({R.id.ll_root,R.id.tv_cancel,R.id.iv_clean})
    public void onClick(View view){
        switch (view.getId()){
            //点击空白区域
            case R.id.ll_root:
                DisplayUtil.hiddenKeyboard(this);
                break;
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.iv_clean:
                // Setting empty text fires onTextChanged, which hides the clear button again.
                mEtSearch.setText("");
                DisplayUtil.openSoftInput(this, mEtSearch);
                break;
            default:
                break;
        }
    }

    /**
     * Each search replaces the previous result fragment in the same container. No back stack entry
     * is added. commitAllowingStateLoss lets the swap go ahead even after state was saved, at the
     * cost that the change can be lost if the activity is restored.
     */
    private void dispSearchAfterFragment(String name) {
        CircleSearchFragment searchFragment = new CircleSearchFragment();
        searchFragment.setKeyWords(name);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.ll_search, searchFragment);
        transaction.commitAllowingStateLoss();
    }
}
