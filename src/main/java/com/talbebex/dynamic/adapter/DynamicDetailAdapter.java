/*
 * Renders comment rows (CommendItemInfo) and keeps one CommentViewHolder in each row view's tag.
 * The adapter holds a source string and a ReplyClickListener set from outside. It passes both to
 * the holder on every bind, so a later change reaches only rows bound after it.
 */
package com.talbebex.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.detail.LikeAnimEndListener;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.holder.CommentViewHolder;
import com.talbebex.detail.model.CommendItemInfo;

public class DynamicDetailAdapter extends BaseListAdapter<CommendItemInfo> {
    public DynamicDetailAdapter(Context context) {
        super(context);
    }

    private String source;

    public void setR(String source) {
        this.source = source;
    }

    private ReplyClickListener replyClickListener;
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    @Override
    public View getItemView(CommendItemInfo commendItemInfo, final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Views are inflated and bound only for a new row. A recycled row brings its holder in the
        // tag, so the tag must be set before the row is returned.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_reply_layout, parent, false);
            holder = new CommentViewHolder();
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        // The divider line is hidden for position 0 only, so the first comment has no line above
        // it.
        holder.line.setVisibility(position==0?View.GONE:View.VISIBLE);
        holder.setR(source);
        holder.setReplyClickListener(replyClickListener);
        holder.onBindHolder(mContext, parent, convertView, position, commendItemInfo);
        // A new listener is attached on every bind. When it fires, every visible row is rebound,
        // not only this one.
        holder.setLikeAnimEndListener(new LikeAnimEndListener() {
            @Override
            public void endListener() {
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
