/*
 * Binds the search-results fragment's views. bind looks up each required view in the source by id
 * and casts it to its field type. It also wires the three tab labels (content, user, circle) to
 * the target's onClick through debouncing listeners, and unbind nulls the same eight fields. Each
 * findRequiredView fails if its id is missing, so the layout must contain all eight ids.
 */
package com.talbebex.search.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class SearchAfterFragment$$ViewBinder<T extends SearchAfterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message string names both the field and the method, so a failed lookup reports what the
    // view was bound for.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Underline views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.content_line, "field 'mContentLine'");
    target.mContentLine = view;
    view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onClick'");
    target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_line, "field 'mUserLine'");
    target.mUserLine = view;
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'");
    target.mLlTab = finder.castView(view, R.id.ll_tab, "field 'mLlTab'");
    view = finder.findRequiredView(source, R.id.vp_search, "field 'mVpSearch'");
    target.mVpSearch = finder.castView(view, R.id.vp_search, "field 'mVpSearch'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'mTvCircle' and method 'onClick'");
    target.mTvCircle = finder.castView(view, R.id.tv_circle, "field 'mTvCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_line, "field 'mCircleLine'");
    target.mCircleLine = view;
  }

  /**
   * Clears only the fields; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvContent = null;
    target.mContentLine = null;
    target.mTvUser = null;
    target.mUserLine = null;
    target.mLlTab = null;
    target.mVpSearch = null;
    target.mTvCircle = null;
    target.mCircleLine = null;
  }
}
