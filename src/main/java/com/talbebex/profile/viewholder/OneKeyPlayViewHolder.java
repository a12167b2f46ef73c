/*
 * Shows a single button row whose text and click listener are set on a template holder and copied
 * by createNewViewHolder into each new holder. onBindViewHolder applies them on every bind and
 * ignores the position, adapter and type it is given.
 */
package com.talbebex.profile.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseViewHolder;
import com.talbebex.home.viewholder.FeedItemAdapter;

public class OneKeyPlayViewHolder extends BaseViewHolder<FeedItemAdapter> {

    @Bind(R.id.onekey_play) TextView mOnekeyPlay;
    private String mPlayText;
    private View.OnClickListener mPlayOnClick;

    public void setPlayClick(View.OnClickListener playOnClick) {
        this.mPlayOnClick = playOnClick;
    }

    public void setPlayText(String text) {
        mPlayText = text;
    }

    public OneKeyPlayViewHolder(Context context, int viewHolderType) {
        super(context, viewHolderType);
    }

    @Override
    public BaseViewHolder createNewViewHolder() {
        // The setters must be called on the template before this runs; holders copied earlier keep
        // the old text and listener.
        OneKeyPlayViewHolder oneKeyViewHolder = new OneKeyPlayViewHolder(mContext, mViewHolderType);
        oneKeyViewHolder.setPlayText(mPlayText);
        oneKeyViewHolder.setPlayClick(mPlayOnClick);
        return oneKeyViewHolder;
    }

    @Override
    public void afterBind() {

    }

    @Override
    public int getContentId() {
        return R.layout.profile_works_onekey_play;
    }

    @Override
    public void onBindViewHolder(int pos, FeedItemAdapter adapter, int type, ViewGroup parent) {
        // A null text shows as empty, and a null listener removes any listener set earlier.
        mOnekeyPlay.setText(mPlayText);
        mOnekeyPlay.setOnClickListener(mPlayOnClick);
    }
}
