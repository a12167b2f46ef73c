/*
 * Lists finished downloads in a RecyclerView, with a header row at position 0 and song rows after
 * it. The header shows a play-all label with a count and reports taps through playAll. Each song
 * row shows title, singer and cover, and the row whose works id matches the playing id gets a
 * playing or stopped icon. Row taps and arrow taps are reported with the row's adapter position.
 * setPlaying and setPlayingPosition change that marker state and redraw every row.
 */
package com.talbebex.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbebex.R;
import com.talbebex.music.model.SongModel;
import com.talbebex.utils.MessageFormatUtils;

import java.util.List;

public class DownloadDoneAdapter extends RecyclerView.Adapter<DownloadDoneAdapter.VH> {

    private Context context;
    private List<SongModel> data;
    /**
     * Works id of the row whose control icon is shown, compared with TextUtils.equals against each
     * song's id.
     */
    private String playId = "";
    /**
     * Chooses the playing or stopped icon for the marked row; a new playing id resets it to
     * playing.
     */
    private boolean isPlaying = true;
    private DownloadDoneCallback listener;

    public DownloadDoneAdapter(Context context, List<SongModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        // Redraws all rows, since the marked row is not tracked by position.
        notifyDataSetChanged();
    }

    public void setPlayingPosition(String playingId) {
        playId = playingId;
        isPlaying = true;
        notifyDataSetChanged();
    }

    public void setListener(DownloadDoneCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 10 selects the header layout and 11 a song row; only position 0 is the header.
        return position == 0 ? 10 : 11;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == 10 ? R.layout.item_download_done_header
                : R.layout.item_download_done, parent, false);
        return new VH(view, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        int type = getItemViewType(position);
        if (type == 10) {
            // The count excludes the header row, so a list of 5 entries shows 4.
            holder.tvTip.setText(String.format(context.getString(R.string.play_all),
                    MessageFormatUtils.getInteger(String.valueOf(getItemCount() - 1))));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.playAll();
                    }
                }
            });
        } else {
            // Song rows read data at their adapter position, so data entry 0 lies under the header
            // and is not bound as a song.
            SongModel song = data.get(position);
            if (song == null)
                return;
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
            String cover = song.getCoverUrl();
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(context).load(cover).asBitmap()
                        .into(holder.ivCover);
            } else {
                // Clearing any pending Glide load first stops a recycled row's earlier request
                // from replacing the default cover.
                Glide.clear(holder.ivCover);
                holder.ivCover.setImageResource(R.mipmap.detail_default_music_cover);
            }
            holder.ivControl.setVisibility(TextUtils.equals(playId, song.getWorksId()) ?
                    View.VISIBLE : View.INVISIBLE);
            holder.ivControl.setImageResource(isPlaying ? R.mipmap.icon_music_playing : R.mipmap.icon_music_stop);
            holder.ivSelect.setVisibility(View.VISIBLE);
            // The last row hides its divider line.
            if (position == getItemCount() - 1) {
                holder.vCutLine.setVisibility(View.INVISIBLE);
            } else {
                holder.vCutLine.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so the reported position follows
                        // rows that have moved since they were bound.
                        listener.playItem(holder.getAdapterPosition());
                    }
                }
            });
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.showDialog(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Receives the header and row taps; positions are adapter positions, with the header counted.
     */
    public interface DownloadDoneCallback {
        void playAll();

        void playItem(int position);

        void showDialog(int position);
    }

    static class VH extends RecyclerView.ViewHolder {

        ImageView ivCover;
        ImageView ivControl;
        ImageView ivArrow;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvUnable;
        ImageView ivSelect;
        View vCutLine;
        ImageView ivPlay;
        TextView tvTip;

        /**
         * The header and song layouts hold different views, so each holder looks up only those of
         * its type and the other fields stay null.
         */
        public VH(View itemView, int type) {
            super(itemView);
            if (type == 10) {
                ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
                tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
            } else {
                ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                ivControl = (ImageView) itemView.findViewById(R.id.iv_control);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
                ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
                tvUnable = (TextView) itemView.findViewById(R.id.tv_unable);
                vCutLine = itemView.findViewById(R.id.cut_line);
            }
        }
    }
}
