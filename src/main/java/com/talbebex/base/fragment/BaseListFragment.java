/*
 * Inflates a footer placeholder view without attaching it to any parent, hides it with GONE and
 * keeps it in a private field.
 */
package com.talbebex.base.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.talbebex.R;

public abstract class BaseListFragment extends BaseFragment {
    private View placeholderView;

    public void inflateContentView() {
        placeholderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_placeholder, null, false);
        placeholderView.setVisibility(View.GONE);
    }
}
