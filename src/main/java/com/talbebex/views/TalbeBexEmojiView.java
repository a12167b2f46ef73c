/*
 * Inflates its layout, fills a horizontal grid RecyclerView with the People emoji set and forwards
 * three kinds of taps: an emoji cell, the delete key and the send key. Each tap is checked against
 * the listener field at that moment, so a listener set after the cells are bound still receives
 * them, and with none set the taps do nothing. The grid's layout manager is kept so setSpanCount
 * can change the row count later.
 */
package com.talbebex.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.People;

/**
 * The emoji keyboard under the comment inputs: a sideways-scrolling grid of emoji (4 rows until
 * setSpanCount changes it), a delete key and a send key. It types nothing itself; each key goes to
 * the EmojiListener, which puts the emoji into (or deletes from, or sends) its own input.
 */
public class TalbeBexEmojiView extends LinearLayout implements View.OnClickListener {

    private GridLayoutManager mLayoutManager;
    private TextView mTvEmojiSend;
    private EmojiListener mEmojiListener;

    public TalbeBexEmojiView(Context context) {
        this(context, null);
    }

    public TalbeBexEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_talbebex_emoji, this, true);
        RecyclerView rvEmoji = (RecyclerView) findViewById(R.id.rv_emoji);
        // In a HORIZONTAL grid the span count is the number of rows and the grid scrolls sideways.
        mLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.HORIZONTAL, false);
        rvEmoji.setLayoutManager(mLayoutManager);
        // The adapter works on the People array as given, one cell per entry.
        rvEmoji.setAdapter(new EmojiAdapter(People.DATA));
        findViewById(R.id.iv_emoji_delete).setOnClickListener(this);
        mTvEmojiSend = (TextView) findViewById(R.id.tv_emoji_send);
        mTvEmojiSend.setOnClickListener(this);
    }

    public void setEmojiListener(EmojiListener listener) {
        mEmojiListener = listener;
    }

    /**
     * The number of emoji rows.
     */
    public void setSpanCount(int spanCount) {
        // Each row count keeps the same cells and only lays them out again, so 2 rows make the
        // grid about twice as long sideways as 4.
        mLayoutManager.setSpanCount(spanCount);
    }

    public void setTvEmojiSend(String text) {
        mTvEmojiSend.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (mEmojiListener == null) {
            return;
        }
        // One listener serves both keys, so the view id decides which callback runs.
        if (v.getId() == R.id.iv_emoji_delete) {
            mEmojiListener.delete();
        } else if (v.getId() == R.id.tv_emoji_send) {
            mEmojiListener.send();
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Emoji[] mEmojis;

        EmojiAdapter(Emoji[] emojis) {
            mEmojis = emojis;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are 40 dp squares; at density 2 a cell is 80 px and its emoji 60 px.
            int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            EmojiTextView view = new EmojiTextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(cell, cell));
            view.setGravity(Gravity.CENTER);
            // The emoji takes three quarters of the cell, leaving a margin around it.
            view.setEmojiSize(cell * 3 / 4);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The final local lets the click listener capture this position's emoji.
            final Emoji emoji = mEmojis[position];
            ((TextView) holder.itemView).setText(emoji.getEmoji());
            // Each bind replaces the listener, so a recycled cell reports the emoji it now shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEmojiListener != null) {
                        mEmojiListener.clickEmoji(emoji);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mEmojis.length;
        }
    }

    public interface EmojiListener {
        void clickEmoji(Emoji emoji);

        void delete();

        void send();
    }
}
