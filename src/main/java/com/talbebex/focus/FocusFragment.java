/*
 * Shows the followed-items feed screen. afterBind registers with EventBus, sets up the title bar
 * and a "new" badge from a shared preference, and adds a FeedFragment with schema "feed/follow"
 * into content_focus. Tapping the header scrolls that feed to the top. Tapping focus goes through
 * LoginActivity.needLogin and opens FocusActivity, hiding the badge first. If login happens
 * elsewhere, isFocusBtnClick remembers the tap so a later "login_success" event finishes the same
 * navigation once.
 */
package com.talbebex.focus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.home.fragment.FeedFragment;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收听Fragment
 */
public class FocusFragment extends BaseFragment {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_new)
    ImageView ivNew;
    /**
     * Set when focus is tapped and consumed by the login_success handler, so a login that started
     * anywhere else does not open FocusActivity.
     */
    private boolean isFocusBtnClick = false;
    private FeedFragment fragment;
    /**
     * Preference value cached in afterBind; both navigation paths check it, so the preference is
     * rewritten and the badge hidden only when the badge was showing.
     */
    private boolean showNewIcon;

    public FocusFragment() {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_main_focus;
    }

    @Override
    public void afterBind() {
        // Must be paired with the unregister in onDestroy; onEventMainThread is the subscriber
        // method EventBus finds on this class.
        EventBus.getDefault().register(this);
        title.setText(R.string.attention);
        btnBack.setVisibility(View.INVISIBLE);
        showNewIcon = TalbeBexSharedPrefrence.getShowFocusTip(getActivity());
        ivNew.setVisibility(showNewIcon ? View.VISIBLE : View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString("schema", "feed/follow");
        // Kept in a field so later header taps can reach the same feed instance.
        fragment = new FeedFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .add(R.id.content_focus, fragment).commit();
    }

    @OnClick({R.id.header, R.id.focus})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.header:
                // toTop is only called while the feed is attached; taps before the transaction
                // commits are ignored.
                if (fragment != null && fragment.isAdded()) {
                    fragment.toTop();
                }
                break;
            case R.id.focus:
                // Set before needLogin so that, if the user must log in first, the login_success
                // event handler can tell this tap started it.
                isFocusBtnClick = true;
                LoginActivity.needLogin(getActivity(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        if (showNewIcon) {
                            TalbeBexSharedPrefrence.setShowFocusTip(getActivity(), false);
                            ivNew.setVisibility(View.GONE);
                        }
                        Intent intent = new Intent(getActivity(), FocusActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes ivNew and starts an activity. The event type is a
     * plain HashMap, so every HashMap posted on the default bus arrives here and is filtered by
     * its "action" key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> params) {
        String action = params.get("action");
        if (TextUtils.equals(action, "login_success")) {
            if (isFocusBtnClick) {
                // Reset before navigating, so repeated login_success events open FocusActivity at
                // most once per tap.
                isFocusBtnClick = false;
                if (showNewIcon) {
                    TalbeBexSharedPrefrence.setShowFocusTip(getActivity(), false);
                    ivNew.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivity(), FocusActivity.class);
                startActivity(intent);
            }
        }
    }
}
