/*
 * Ties the activity's annotated view fields to the views in its inflated layout, then detaches
 * them again. bind looks up each id in the source through the Finder and casts the result to the
 * field's type. unbind sets the same eleven fields to null, so the two methods must change
 * together whenever a field is added or removed.
 */
package com.talbebex.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.detail.view.VideoFullScreenLayout;
import com.talbebex.views.TalbeBexEmojiView;
import com.vanniktech.emoji.EmojiEditText;

/**
 * The bound type is generic, so subclasses of the activity reuse this binder, provided they keep
 * the same field names and ids.
 */
public class DynamicRepostDetailActivity$$ViewBinder<T extends DynamicRepostDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, so every binding here is
        // mandatory; the quoted description appears only in that failure message.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
        target.inputView = finder.castView(view, R.id.input_view, "field 'inputView'");
        view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
        target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
        view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
        target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
        view = finder.findRequiredView(source, R.id.emoji_layout, "field 'emojiLayout'");
        target.emojiLayout = finder.castView(view, R.id.emoji_layout, "field 'emojiLayout'");
        // transView is declared as a plain View, so it is assigned directly without a cast step.
        view = finder.findRequiredView(source, R.id.trans_view, "field 'transView'");
        target.transView = view;
        view = finder.findRequiredView(source, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
        target.rlCommonInputRoot = finder.castView(view, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
        view = finder.findRequiredView(source, R.id.input_root, "field 'inputRoot'");
        target.inputRoot = finder.castView(view, R.id.input_root, "field 'inputRoot'");
        view = finder.findRequiredView(source, R.id.full_layout, "field 'fullScreenLayout'");
        target.fullScreenLayout = finder.castView(view, R.id.full_layout, "field 'fullScreenLayout'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The btn_right id is stored in the field named btnRightSecond; the quoted text follows
        // the field name, not the id.
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRightSecond'");
        target.btnRightSecond = finder.castView(view, R.id.btn_right, "field 'btnRightSecond'");
    }

    @Override
    public void unbind(T target) {
        // After this call every bound field in the target reads null, so code running after unbind
        // must not touch these views.
        target.listview = null;
        target.inputView = null;
        target.ivSwitch = null;
        target.llInput = null;
        target.emojiLayout = null;
        target.transView = null;
        target.rlCommonInputRoot = null;
        target.inputRoot = null;
        target.fullScreenLayout = null;
        target.title = null;
        target.btnRightSecond = null;
    }
}
