/*
 * Shows the download queue of a bound DownloadService above a child DownloadDoneFragment. On view
 * creation it registers for the local "action_update" broadcast and binds to the service; both the
 * connection callback and each broadcast call refresh, which reloads the adapter from the binder's
 * tasks. Until the service connects, and after it disconnects, the binder is null and refresh
 * passes null to the adapter. onDestroyView undoes the child registration, the receiver and the
 * binding in turn.
 */
package com.talbebex.download.page;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.download.adapter.DownloadListAdapter;
import com.talbebex.download.service.DownloadService;
import com.talbebex.music.fragment.DownloadDoneFragment;

/**
 * 下载的音乐: the download queue of DownloadService (tap a row to pause, resume or retry; it
 * refreshes on "action_update") above the downloaded songs.
 */
public class DownloadFragment extends BaseFragment {
    private RecyclerView mRvDownloading;
    private View mDownloadingHeader;
    private DownloadListAdapter mAdapter;
    private DownloadDoneFragment mDoneFragment;
    /**
     * Set only while the service is connected; refresh reads it on each call.
     */
    private DownloadService.DownloadBinder mBinder;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (DownloadService.DownloadBinder) service;
            // The first list is loaded here, because the binder is needed for getTasks.
            refresh();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "action_update" reloads the whole list from the binder rather than one row.
            refresh();
        }
    };

    @Override
    public int getContentId() {
        return R.layout.fragment_download;
    }

    @Override
    public void afterBind() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // A "title" argument overrides the default download title; no arguments or no such key
        // falls back to the string resource.
        String title = getArguments() == null ? null : getArguments().getString("title");
        ((TextView) root.findViewById(R.id.title)).setText(title == null ? getString(R.string.publish_download_title) : title);
        root.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mDownloadingHeader = root.findViewById(R.id.tv_downloading);
        mRvDownloading = (RecyclerView) root.findViewById(R.id.rv_downloading);
        mRvDownloading.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with null data and is filled by refresh once the service connects.
        mAdapter = new DownloadListAdapter(getActivity(), null);
        mRvDownloading.setAdapter(mAdapter);
        mDoneFragment = new DownloadDoneFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fl_download_done, mDoneFragment).commit();
        // Registered here and unregistered in onDestroyView, so both happen once per view.
        mDoneFragment.regist();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("action_update"));
        // BIND_AUTO_CREATE starts the service if it is not running; refresh runs only when
        // onServiceConnected arrives.
        getActivity().bindService(new Intent(getActivity(), DownloadService.class), mConnection, Context.BIND_AUTO_CREATE);
        return root;
    }

    private void refresh() {
        mAdapter.setData(mBinder == null ? null : mBinder.getTasks());
        // The "downloading" header is visible only while the adapter reports at least one item.
        mDownloadingHeader.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onCreateView before the view goes, so no broadcast or
        // connection callback reaches a refresh afterwards.
        mDoneFragment.unRegist();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        getActivity().unbindService(mConnection);
        super.onDestroyView();
    }
}
