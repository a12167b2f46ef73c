/*
 * Binds MessageNotificationActivity's views for ButterKnife: bind looks up each required view by
 * id in the source, casts it into the target's field and wires the send-me row and the back button
 * to onViewClicked, while unbind clears the fields.
 */
package com.talbebex.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talbebex.R;

public class MessageNotificationActivity$$ViewBinder<T extends MessageNotificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // is what its error message names.
        view = finder.findRequiredView(source, R.id.stv_send_me, "field 'mStvSendMe' and method 'onViewClicked'");
        target.mStvSendMe = finder.castView(view, R.id.stv_send_me, "field 'mStvSendMe'");
        // The same view is both stored and given a click listener, so one lookup serves the field
        // and the click method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_receive_letter, "field 'mSwitchReceiveLetter'");
        target.mSwitchReceiveLetter = finder.castView(view, R.id.switch_receive_letter, "field 'mSwitchReceiveLetter'");
        view = finder.findRequiredView(source, R.id.switch_receive_words, "field 'mSwitchReceiveWords'");
        target.mSwitchReceiveWords = finder.castView(view, R.id.switch_receive_words, "field 'mSwitchReceiveWords'");
        view = finder.findRequiredView(source, R.id.switch_receive_voice, "field 'mSwitchReceiveVoice'");
        target.mSwitchReceiveVoice = finder.castView(view, R.id.switch_receive_voice, "field 'mSwitchReceiveVoice'");
        view = finder.findRequiredView(source, R.id.switch_ask_me, "field 'mSwitchAskMe'");
        target.mSwitchAskMe = finder.castView(view, R.id.switch_ask_me, "field 'mSwitchAskMe'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // The back button is looked up only to attach a listener; it has no field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // let through, so one quick burst of taps cannot start the save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        target.mStvSendMe = null;
        target.mSwitchReceiveLetter = null;
        target.mSwitchReceiveWords = null;
        target.mSwitchReceiveVoice = null;
        target.mSwitchAskMe = null;
        target.mTitle = null;
    }
}
