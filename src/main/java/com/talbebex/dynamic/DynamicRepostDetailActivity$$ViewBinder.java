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

public class DynamicRepostDetailActivity$$ViewBinder<T extends DynamicRepostDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
        target.inputView = (EmojiEditText) finder.castView(view, R.id.input_view, "field 'inputView'");
        view = (View) finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch'");
        target.ivSwitch = (ImageView) finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
        view = (View) finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
        target.llInput = (LinearLayout) finder.castView(view, R.id.ll_input, "field 'llInput'");
        view = (View) finder.findRequiredView(source, R.id.emoji_layout, "field 'emojiLayout'");
        target.emojiLayout = (TalbeBexEmojiView) finder.castView(view, R.id.emoji_layout, "field 'emojiLayout'");
        view = (View) finder.findRequiredView(source, R.id.trans_view, "field 'transView'");
        // transView is declared as a plain View, so no cast is needed.
        target.transView = view;
        view = (View) finder.findRequiredView(source, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
        target.rlCommonInputRoot = (RelativeLayout) finder.castView(view, R.id.rl_common_input_root, "field 'rlCommonInputRoot'");
        view = (View) finder.findRequiredView(source, R.id.input_root, "field 'inputRoot'");
        target.inputRoot = (FrameLayout) finder.castView(view, R.id.input_root, "field 'inputRoot'");
        view = (View) finder.findRequiredView(source, R.id.full_layout, "field 'fullScreenLayout'");
        target.fullScreenLayout = (VideoFullScreenLayout) finder.castView(view, R.id.full_layout, "field 'fullScreenLayout'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRightSecond'");
        target.btnRightSecond = (ImageView) finder.castView(view, R.id.btn_right, "field 'btnRightSecond'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field so the activity no longer holds its views after unbinding.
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
