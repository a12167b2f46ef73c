/*
 * Shows a bottom-anchored, cancelable dialog listing phone numbers in a RecyclerView. The caller
 * fills the list with setData and registers an ItemClickListener before the view is set up. A
 * child-view click in a row passes that row's number to OnClick, and the cancel text calls
 * cancel(). The dialog dismisses in both cases, whether or not a listener is set.
 */
package com.talbebex.focus.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.focus.ContactsListAdapter;
import com.talbebex.utils.AppConstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one contact's phone numbers; tapping a number hands it to the listener and closes the
 * dialog, cancel closes it without a number.
 */
public class ContactsDialog extends BaseDialog implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The dialog owns this list. setData copies into it, so later edits to the caller's list are
     * not seen here.
     */
    private List<String> mPhoneList = new ArrayList<>();
    private ItemClickListener mListener;

    /**
     * Call before setupView: the list is handed to the adapter only there, and nothing here
     * notifies the adapter afterwards. A null argument leaves the list empty.
     */
    public void setData(List<String> phoneList) {
        mPhoneList.clear();
        if (phoneList != null) {
            mPhoneList.addAll(phoneList);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getTheme() {
        return MYTHEME2;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void setupView(View rootView, Bundle savedInstanceState) {
        // Forces the root to the full screen width taken from AppConstance, with wrap-content
        // height.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView rvContacts = (RecyclerView) rootView.findViewById(R.id.rv_contacts_phone);
        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        ContactsListAdapter adapter = new ContactsListAdapter(R.layout.item_contacts_phone);
        adapter.setNewData(mPhoneList);
        // Reacts to clicks on child views of a row as reported by BaseQuickAdapter, not to
        // whole-row clicks.
        adapter.setOnItemChildClickListener(this);
        rvContacts.setAdapter(adapter);
        rootView.findViewById(R.id.tv_contacts_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancel();
                }
                dismiss();
            }
        });
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes the adapter's items are Strings. A null item skips the callback, but the dialog
        // still dismisses.
        String phone = (String) adapter.getItem(position);
        if (mListener != null && phone != null) {
            mListener.OnClick(phone);
        }
        dismiss();
        return true;
    }

    @Override
    public void setupData(Bundle savedInstanceState) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_contacts;
    }

    @Override
    public void afterBindView() {

    }

    public interface ItemClickListener {
        void OnClick(String phone);

        void cancel();
    }
}
