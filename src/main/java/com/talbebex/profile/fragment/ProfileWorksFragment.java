/*
 * Lists a user's works in the profile feed and puts the user's channel items in front of the first
 * page. Page 1 is loaded on a background thread that fires the works request and the channel
 * request, waits until both callbacks have reported, and posts the combined list to the UI thread.
 * Later pages call the works endpoint alone. The two callbacks and the waiting thread share the
 * model and done-flag fields, which are reset after each merge so the next page-1 load starts
 * fresh.
 */
package com.talbebex.profile.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.talbebex.R;
import com.talbebex.base.service.MusicService;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedModel;
import com.talbebex.net.RequestListener;
import com.talbebex.profile.ProfileApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile 作品列表
 */

public class ProfileWorksFragment extends ProfileFeedFragment {

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only succeeds for a service whose binder is MusicService.MusicBinder.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            mService = binder.getService(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };
    private MusicService mService;

    @Override
    public void afterBind() {
        super.afterBind();
        mListView.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected String getEmptyString() {
        return getString(R.string.works_none);
    }

    /**
     * Page 1 means a reload and goes through loadFirst for the merged list. Any other page appends
     * works only, and passes on the response's cursor "r", or an empty string when the result is
     * null.
     */
    @Override
    protected void updateAdapter(int page) {
        if(page == 1){
            loadFirst();
        }else {
            ProfileApi.getInstance().getProfileWorksList(getActivity(), mUserId, String.valueOf(page), limit, new RequestListener<FeedModel>() {
                @Override
                public void success(FeedModel result) {
                    String s =  result != null ? result.r : "";
                    updateData(getFeedItemList(result), s);
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    showShortToast("网络异常");
                    // Both failure paths call finishRequest so the list leaves its loading state
                    // even though no data arrived.
                    finishRequest();
                }

                @Override
                public void statsError(FeedModel result) {
                    super.statsError(result);
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        showShortToast(result.msg);
                    }
                    finishRequest();
                }
            });
        }
    }

    /**
     * These hold the results that the request callbacks hand to the waiting thread in loadFirst;
     * null means that request failed.
     */
    private FeedModel mWorkMode;
    private FeedModel mChannelMode;

    /**
     * Each flag is set once its request has answered, whether it succeeded or failed; loadFirst
     * waits until both are true.
     */
    private boolean mIsWorkEnd;
    private boolean mIsChannelEnd;

    private Object mLock = new Object();
    private void loadFirst(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProfileApi.getInstance().getProfileWorksList(getActivity(), mUserId, "1", limit, new RequestListener<FeedModel>() {
                    @Override
                    public void success(FeedModel result) {
                        setWorkEnd(result);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        showShortToast("网络异常");
                        setWorkEnd(null);
                    }

                    @Override
                    public void statsError(FeedModel result) {
                        super.statsError(result);
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        setWorkEnd(null);
                    }
                });

                ProfileApi.getInstance().getProfileChannel(getActivity(), mUserId, new RequestListener<FeedModel>() {
                    @Override
                    public void success(FeedModel result) {
                        setChannelEnd(result);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        showShortToast("网络异常");
                        setChannelEnd(null);
                    }

                    @Override
                    public void statsError(FeedModel result) {
                        super.statsError(result);
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        setChannelEnd(null);
                    }
                });

                // wait can return on the 10-second timeout or on either callback's notify, so the
                // loop re-checks both flags every time; it leaves only when both requests have
                // reported.
                while(true){
                    if(mIsChannelEnd && mIsWorkEnd){
                        break;
                    }else{
                        lockWait();
                    }
                }

                // The paging cursor comes from the works response only. Channel items go first, so
                // 2 channel items and 10 works give 12 entries, with the channel items at
                // positions 0 and 1.
                String s =  mWorkMode != null ? mWorkMode.r : "";
                final List<FeedItem> list = new ArrayList<>();
                list.addAll(getFeedItemList(mChannelMode));
                list.addAll(getFeedItemList(mWorkMode));
                final String r = s;
                final Activity activity = getActivity();
                // If the fragment has been detached, getActivity() is null and the merged list is
                // dropped.
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateData(list, r);
                    }
                });
                // Resetting after posting makes the next reload wait for fresh answers instead of
                // finding the old flags already true.
                mWorkMode = null;
                mIsWorkEnd = false;
                mIsChannelEnd = false;
                mChannelMode = null;
            }
        }).start();
    }

    /**
     * Records the result, marks the channel request done and wakes the waiting thread; setWorkEnd
     * does the same for works.
     */
    private void setChannelEnd(FeedModel model){
        mChannelMode = model;
        mIsChannelEnd = true;
        locknotifyAll();
    }

    private void setWorkEnd(FeedModel model){
        mWorkMode = model;
        mIsWorkEnd = true;
        locknotifyAll();
    }

    /**
     * Waits up to 10 seconds on mLock. An interrupt is only printed, and the caller's loop goes on
     * checking.
     */
    public void lockWait(){
        synchronized (mLock){
            try {
                //先持有锁，再释放锁进入等待状态;
                mLock.wait(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * notifyAll must be called while holding mLock's monitor, otherwise it throws
     * IllegalMonitorStateException.
     */
    public void locknotifyAll(){
        //先获得锁
        synchronized (mLock){
            //唤醒所有等待这把锁的线程,唤醒后resume;
            mLock.notifyAll();
        }
    }
}
