/*
 * Base for profile list fragments that report themselves to the host activity under an index.
 * onAttach casts the host to ScrollableFragmentListener and throws a ClassCastException with a
 * message if the host does not implement it. afterBind reads the user id, r and index from the
 * arguments and reports the attach, and onDetach reports the detach and drops the listener.
 * Subclasses can override getEmptyString and isViewBeingDragged.
 */
package com.talbebex.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.tallario.delegate.AbsListViewDelegate;
import com.tallario.tools.ScrollableFragmentListener;
import com.tallario.tools.ScrollableListener;

public class ProfileBaseListFragment extends BaseFragment implements ScrollableListener {
    AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
    protected ScrollableFragmentListener mListener;
    /**
     * Read from the "index" argument; it identifies this fragment to the listener in both the
     * attach and the detach reports.
     */
    protected int mFragmentIndex;
    String mUserId;
    String mR;

    @Override
    public int getContentId() {
        return R.layout.profile_listview;
    }

    @Override
    public void afterBind() {
        mUserId = getArguments().getString("user_id");
        mR = getArguments().getString("r");
        mFragmentIndex = getArguments().getInt("index");
        // The listener can be null here, for example after onDetach has cleared it.
        if (null != mListener) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }
    }

    /**
     * Returns null by default; subclasses may supply their own text.
     */
    protected String getEmptyString() {
        return null;
    }

    /**
     * Both onAttach overloads do the same cast, so the listener is set whichever attach callback
     * the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ScrollableFragmentListener");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (ScrollableFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ScrollableFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The detach is reported before the listener is cleared, so the host learns of it while
        // the reference is still held.
        if (null != mListener) {
            mListener.onFragmentDetached(this, mFragmentIndex);
        }
        mListener = null;
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Always reports that the view is not being dragged; subclasses override this to answer
        // from their own views.
        return false;
    }
}
