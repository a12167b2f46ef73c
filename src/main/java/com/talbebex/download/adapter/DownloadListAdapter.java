/*
 * Lists downloads in a RecyclerView and lets a tap on a row pause or restart its download. Each
 * row shows cover, title, singer, duration and a state label, plus a progress line whose wording
 * depends on the state. The touch handler moves the item's state: a running or waiting download is
 * paused through its task, and a finished one is left alone. Any other state becomes an error when
 * there is no network; otherwise it goes back to waiting and the item is posted on the default
 * EventBus. After each handled touch all rows are redrawn.
 */
package com.talbebex.download.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.download.model.DownloadObj;
import com.talbebex.download.model.DownloadState;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.NetUtils;
import com.talbebex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.VH> {

    private Context context;
    private int curPos = -1;
    private List<DownloadObj> data = new ArrayList<>();
    /**
     * A gate used by the touch handler. It is cleared for 500 ms after a handled
     * touch. During that time further touches are ignored.
     */
    private boolean isRefresh = true;

    public DownloadListAdapter(Context context, List<DownloadObj> data) {
        this.context = context;
        // The given list is kept by reference, not copied, so changes the caller makes to it show
        // up on the next redraw.
        this.data = data;
    }

    /**
     * Replaces the list and redraws it.
     */
    public void setData(List<DownloadObj> data) {
        this.data = data;
        updateProgress();
    }

    /**
     * Progress is not tracked per row here, so any progress change redraws the whole list.
     */
    public void updateProgress() {
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_download_list, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {

        final DownloadObj item = data.get(position);
        if (item == null || holder == null || holder.itemView == null)
            return;
        SongModel song = item.getSong();
        if (null == song) {
            return;
        }

        Integer id = song.getIsDownload();
        if (id != null && id == DownloadState.DOWNLOADING.state) {
            curPos = position;
        }
        String cover = song.getCoverUrl();
        if (!TextUtils.isEmpty(cover)) {
            FrescoUtils.loadImage(context, cover,
                    R.mipmap.img_download, false, holder.ivCover);
        } else {
            // With no cover URL the image is cleared, so a recycled row does not keep another
            // song's cover.
            holder.ivCover.setImageURI((Uri) null);
        }
        String title = song.getSongTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("");
        }
        String author = song.getSinger();
        if (!TextUtils.isEmpty(author)) {
            holder.tvAuthor.setText(author);
        } else {
            holder.tvAuthor.setText("");
        }
        if (position == getItemCount() - 1) {
            holder.vCutLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vCutLine.setVisibility(View.VISIBLE);
        }

        int state = item.getState();
        int progress = item.getProgress();
        holder.tvState.setText(item.getStateStr(state));

        // The wording depends on state: downloading and waiting each have their own text, and
        // every other state shares the paused text. Each appends the percent, so 40 ends the text
        // with "40%".
        if (state == DownloadState.DOWNLOADING.state) {
            holder.tvProgressCenter.setText("已下载" + progress + "%");
        } else if (state == DownloadState.WAIT.state) {
            holder.tvProgressCenter.setText("待下载" + progress + "%");
        } else {
            holder.tvProgressCenter.setText("已暂停，点击再次下载" + progress+"%");
        }

        Integer duration = song.getDuration();
        // The duration is turned into a string first, so a null duration reaches getDate as
        // "null".
        holder.tvDate.setText(StringUtil.getDate(String.valueOf(duration)));
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is acted on, and returning false leaves the gesture to the
                // view's other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isRefresh) {
                        return false;
                    }
                    // With the 500 ms gate, a second tap 200 ms after the first is ignored and one
                    // at 600 ms is handled.
                    isRefresh = false;
                    if (!isRefresh) {
                        holder.itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isRefresh = true;
                            }
                        }, 500);
                    }
                    // The state is read from the item at touch time rather than taken from the
                    // bound value, since it may have changed since the row was drawn.
                    int state = item.getState();
                    if (state == DownloadState.DOWNLOADING.state || state == DownloadState.WAIT.state) {
                        item.setState(DownloadState.PAUSE.state);
                        if (null != item.getdTask()) {
                            item.getdTask().pauseDownload();
                        } else {
                            // Without a task there is nothing to pause, so the item is shown as
                            // failed instead.
                            item.setState(DownloadState.ERROR.state);
                        }
                    } else if (state == DownloadState.DONE.state) {
                    } else {
                        if (!NetUtils.hasNetwork(context)) {
                            item.setState(DownloadState.ERROR.state);
                        } else {
                            item.setState(DownloadState.WAIT.state);
                            // The item itself is posted on the default bus with its state set to
                            // waiting.
                            EventBus.getDefault().post(item);
                        }
                    }
                    // Redraws every row so that the new state label and progress text show.
                    notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvDisable;
        TextView tvDate;
        TextView tvProgress;
        TextView tvState;
        TextView tvProgressCenter;
        View vCutLine;

        public VH(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvDisable = (TextView) itemView.findViewById(R.id.tv_disable);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            tvProgressCenter = (TextView) itemView.findViewById(R.id.tv_progress_center);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            vCutLine = itemView.findViewById(R.id.cut_line);
        }
    }
}
