/*
 * Builds the rows of a music list, showing each item's cover, title and nickname, a download badge
 * and a marker on the track whose id matches the current play id. setPlayingPosition and
 * setPlaying change the shared play id and play/stop flag and redraw the whole list. getItemView
 * reads both on every bind. Row views are reused through a holder stored as the view's tag and
 * bound once, when the row is inflated. Tapping a row's more button reports that row's position to
 * the listener given to setListener.
 */
package com.talbebex.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.music.model.MusicItem;
import com.talbebex.utils.FrescoUtils;

public class MusicListAdapter extends BaseListAdapter<MusicItem> {
    /**
     * Compared with each item's id to decide which row shows the state icon.
     */
    private String playId = "";
    private boolean isPlaying = true;

    /**
     * The value is compared with item ids, so it is a track id, not a list index. Choosing a new
     * track also resets the icon to the playing image.
     */
    public void setPlayingPosition(String position){
        this.playId = position;
        isPlaying = true;
        notifyDataSetChanged();
    }

    /**
     * Switches only the icon image of the marked row between playing and stopped. Which row is
     * marked stays the same.
     */
    public void setPlaying(boolean playing){
        this.isPlaying = playing;
        notifyDataSetChanged();
    }

    public MusicListAdapter(Context context){
        super(context);
    }

    @Override
    public View getItemView(MusicItem item, final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // bound and stored as the tag. Otherwise the stored holder is reused.
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.music_list_adapter_layout,parent,false);
            ButterKnife.bind(holder,view);
            view.setTag(holder);
        }else
            holder = (ViewHolder)view.getTag();

        FrescoUtils.loadImage(mContext, item.cover_photo, holder.img);
        // Every field is written on each call, empty values included, so a recycled row never
        // keeps text from its previous item.
        holder.musicTitle.setText(!TextUtils.isEmpty(item.title)?item.title:"");
        if (item.user!=null)
            holder.musicNickname.setText(!TextUtils.isEmpty(item.user.nickname) ?item.user.nickname:"");
        else
            holder.musicNickname.setText("");
        // The badge shows only when downloadState equals 3. Every other value hides it.
        holder.stateDownloaded.setVisibility(item.downloadState == 3?View.VISIBLE:View.GONE);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the marker moves to another row.
        holder.stateIcon.setVisibility(TextUtils.equals(playId,item.id)?View.VISIBLE:View.INVISIBLE);
        holder.stateIcon.setImageResource(isPlaying?R.mipmap.icon_music_playing:R.mipmap.icon_music_stop);
        // An online value of "0" greys out both texts and shows the state label. Any other value,
        // null or empty included, restores the normal colours and hides the label.
        if (!TextUtils.isEmpty(item.online)&&TextUtils.equals(item.online,"0")){
            holder.musicNickname.setTextColor(mContext.getResources().getColor(R.color.gray_12));
            holder.musicTitle.setTextColor(mContext.getResources().getColor(R.color.gray_12));
            holder.musicState.setVisibility(View.VISIBLE);
        }else{
            holder.musicNickname.setTextColor(mContext.getResources().getColor(R.color.gray_13));
            holder.musicTitle.setTextColor(mContext.getResources().getColor(R.color.gray_09));
            holder.musicState.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind because a reused row now stands for a different
        // position. The field listener is read at click time, so a listener set later still
        // receives the click.
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.showDialog(position);
                }
            }
        });
        return view;
    }

    /**
     * May be null, in which case taps on the more button do nothing.
     */
    private ShowDialogListener listener;

    public void setListener(ShowDialogListener listener) {
        this.listener = listener;
    }

    public interface ShowDialogListener {
        void showDialog(int pos);
    }

    class ViewHolder{
        @Bind(R.id.img)
        SimpleDraweeView img;
        @Bind(R.id.music_title)
        TextView musicTitle;
        @Bind(R.id.music_state)
        TextView musicState;
        @Bind(R.id.music_nickname)
        TextView musicNickname;
        @Bind(R.id.state_downloaded)
        ImageView stateDownloaded;
        @Bind(R.id.state_icon)
        ImageView stateIcon;
        @Bind(R.id.btn_more)
        ImageView btnMore;
    }
}
