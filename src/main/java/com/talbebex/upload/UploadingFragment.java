package com.talbebex.upload;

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

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.production.dialog.ResetDialog;
import com.talbebex.upload.db.UploadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "uploading" tab: the queue of UploadService (bound while the tab lives), its head's progress
 * and state from the service's "broadcast_upload_info_action" broadcasts, and, on a failed upload,
 * retry or delete.
 */
public class UploadingFragment extends BaseFragment implements UploadingAdapter.UploadingCallback {
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private UploadingAdapter mAdapter;
    private UploadService.UploadBinder mBinder;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (UploadService.UploadBinder) service;
            refresh();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
        }
    };

    /**
     * broadcast_key_info: 0 to 100 the head's progress, 200 it failed, 201 it is done, 202 the
     * queue is empty, 500 an upload was added.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int info = intent.getIntExtra("broadcast_key_info", -1);
            if (info >= 0 && info <= 100 && mAdapter.getItemCount() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_PROGRESS", info);
                bundle.putSerializable("KEY_STATE", UploadState.UPLOADING);
                mAdapter.notifyItemChanged(0, bundle);
            } else if (info == 200 && mAdapter.getItemCount() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_STATE", UploadState.UPLOAD_ERROR);
                mAdapter.notifyItemChanged(0, bundle);
            } else {
                refresh();
            }
        }
    };

    @Override
    public int getContentId() {
        return R.layout.fragment_uploading;
    }

    @Override
    public void afterBind() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_uploading);
        mEmptyView = root.findViewById(R.id.tv_empty);
        mAdapter = new UploadingAdapter(getActivity(), null);
        mAdapter.setCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("broadcast_upload_info_action"));
        getActivity().bindService(new Intent(getActivity(), UploadService.class), mConnection, Context.BIND_AUTO_CREATE);
        return root;
    }

    /**
     * Shows a copy of the service's queue: the service changes its list as uploads end, before the
     * broadcast that tells this tab, and the list must not change under the view in between.
     */
    private void refresh() {
        List<UploadBean> list = mBinder == null ? null : mBinder.getList();
        mAdapter.setData(list == null ? null : new ArrayList<>(list));
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the failed head shows the menu: deleting it drops it and its file, and the queue goes
     * on.
     */
    @Override
    public void onShowMenu() {
        ResetDialog dialog = new ResetDialog();
        dialog.setTitleText(getString(R.string.publish_upload_delete_title))
                .setContentText(getString(R.string.publish_upload_delete_content))
                .show(getFragmentManager(), "upload_delete");
        dialog.setClickListener(new ResetDialog.ResetDialogClickListener() {
            @Override
            public void cirnform() {
                if (mBinder != null) {
                    mBinder.delete();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onReUpload(int position) {
        if (mBinder != null) {
            mBinder.reUpload();
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        getActivity().unbindService(mConnection);
        super.onDestroyView();
    }
}
