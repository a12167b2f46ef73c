/*
 * Plain Dialog that shows an animated loading indicator, optionally on a gray rounded background,
 * with its cancelability chosen through chained setters.
 */
package com.talbebex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 自定义
 */
public class ProgressDialog extends Dialog {
    @Bind(R.id.indicator)
    AVLoadingIndicatorView indicator;
    /**
     * Both flags are read only in onCreate, which Dialog runs on the first show, so set them
     * before showing; later changes do not reach a dialog already created.
     */
    private boolean cancelble =true,hasBackground = true;
    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProgressDialog setCancelble(boolean cancelble){
        this.cancelble = cancelble;
        return  this;
    }

    public ProgressDialog setHasBackground(boolean hasBackground){
        this.hasBackground = hasBackground;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_layout);
        setCancelable(cancelble);
        ButterKnife.bind(this);
        indicator.setBackgroundResource(hasBackground ? R.drawable.gray_corner_middle_bg : R.color.transparent);
        indicator.show();
    }

    @Override
    public void dismiss() {
        // Views are unbound on every dismiss, leaving indicator null afterwards.
        ButterKnife.unbind(this);
        super.dismiss();
    }
}
