/*
 * Wires FocusActivity's views: bind finds each required view in source, stores three of them in
 * the activity's fields and gives five of them a click listener that forwards to the activity's
 * onClick. These are the finish, back, search, contacts and weibo views; the back, search and two
 * tab views are looked up only for the click, so no field keeps them. A missing or wrongly typed
 * view fails during bind rather than on first use.
 */
package com.talbebex.focus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class FocusActivity$$ViewBinder<T extends FocusActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in source; the description string names the
        // field or method in that error.
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnRight' and method 'onClick'");
        target.btnRight = finder.castView(view, R.id.btn_finish, "field 'btnRight'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_focus_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.text_focus_tip, "field 'tvTip'");
        ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.search_layout, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.stv_focus_contacts, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.stv_focus_weibo, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views and still reference
     * target.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.btnRight = null;
        target.tvTip = null;
    }
}
