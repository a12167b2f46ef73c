/*
 * Backs a ListView of music lists in which built-in list types, those contained in
 * MusicSongActivity.typeList, and user-created lists are drawn and handled differently. Built-in
 * rows cannot be swiped, show the model's own cover or resource image, and on tap open a screen
 * chosen by type. User lists can be swiped to reveal delete, which posts a parameter map on
 * EventBus instead of removing the row here. The play icon shows pause on the row whose type or id
 * equals currentPlayType, which is set through setCurrentPlayType. removeItem takes the position
 * as a string, the same form the delete event carries.
 */
package com.talbebex.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.fragment.BaseFragment;
import com.talbebex.download.page.DownloadFragment;
import com.talbebex.music.CreateCollectedListActivity;
import com.talbebex.music.MusicSongActivity;
import com.talbebex.music.fragment.MusicListFragment;
import com.talbebex.music.model.CollectedListModel;
import com.talbebex.profile.view.SwipeLayout;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicDanAdapter extends BaseAdapter {

    private Context mContext;
    private int mCount = 0;
    /**
     * This value is compared with a built-in row's type or a user row's id to choose the pause
     * icon, and it starts as "-1".
     */
    private String currentPlayType = "-1";
    private List<CollectedListModel> mItems = new ArrayList<>();
    private int[] drawable = {R.mipmap.icon_music_1_bg, R.mipmap.icon_music_2_bg,
            R.mipmap.icon_music_3_bg, R.mipmap.icon_music_4_bg, R.mipmap.icon_music_5_bg};
    /**
     * This fragment hosts the screens opened on tap, which are started into R.id.list_content.
     */
    private BaseFragment mParent;

    public MusicDanAdapter(Context context, BaseFragment parent) {
        this.mParent = parent;
        this.mContext = context;
    }

    /**
     * Refreshes every row so the pause icon moves to the row matching the new value.
     */
    public void setCurrentPlayType(String t) {
        currentPlayType = t;
        notifyDataSetChanged();
    }

    /**
     * Binds the delete label to post a map with action "action_list_delete", the list id and the
     * bind-time position as a string, which is the form removeItem accepts.
     */
    private void deleteMusicList(MyViewHolder holder, final String id, final int position) {
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "action_list_delete");
                params.put("id", id);
                params.put("position", String.valueOf(position));
                EventBus.getDefault().post(params);
            }
        });
    }

    private void setItemClick(MyViewHolder holder, final CollectedListModel item) {
        holder.rlMusicRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item != null) {
                    final Bundle b = new Bundle();
                    // A built-in type carries its own title. Types "0", "1" and "3" also get a
                    // request method, "2" needs none because it opens the download screen, and
                    // other built-in types get only the type.
                    if (!TextUtils.isEmpty(item.type) && MusicSongActivity.typeList.contains(item.type)) {
                        b.putString("type", String.valueOf(item.type));
                        switch (item.type) {
                            case "0":
                                b.putString("title", "喜欢的音乐");
                                b.putString("method", "playlist/works/like");
                                break;
                            case "1":
                                b.putString("title", "购买的音乐");
                                b.putString("method", "playlist/works/buy");
                                break;
                            case "2":
                                b.putString("title", "下载的音乐");
                                break;
                            case "3":
                                b.putString("title", "最近播放的音乐");
                                b.putString("method", "playlist/works/recent");
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A user list passes its id as both type and playlist_id, plus title,
                        // count and visibility, with the generic "playlist/works" method.
                        b.putString("type", item.id);
                        b.putString("title", item.title);
                        b.putString("method", "playlist/works");
                        b.putString("count", item.count);
                        b.putString("playlist_id", item.id);
                        b.putString("is_public", item.isPublic);
                    }

                    // Type "2" opens DownloadFragment without a login check. Type "4" requires
                    // login and then opens CreateCollectedListActivity, and every other type
                    // requires login and then opens MusicListFragment with the bundle.
                    if (TextUtils.equals(item.type, "2")) {
                        mParent.startFragment(DownloadFragment.class.getName(), R.id.list_content, b);
                    } else if(TextUtils.equals(item.type, "4")) {
                        LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                Intent intent = new Intent(mContext, CreateCollectedListActivity.class);
                                intent.putExtra("from", "from_music_list");
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                            @Override
                            public void afterLogin() {
                                mParent.startFragment(MusicListFragment.class.getName(), R.id.list_content, b);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Does not notify, so the list does not redraw until a later notify call such as the one in
     * addItems.
     */
    public void addItem(CollectedListModel item) {
        mItems.add(item);
    }

    public void addItems(List<CollectedListModel> lists) {
        mItems.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * The string is parsed to an int, which must be a valid index into mItems. An empty string or
     * an empty list leaves everything unchanged.
     */
    public void removeItem(String position) {
        if(mItems != null && mItems.size() > 0) {
            if(!TextUtils.isEmpty(position)) {
                int position_ = MessageFormatUtils.getInteger(position);
                mItems.remove(position_);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does not notify, so rows keep showing the old data until the next notify.
     */
    public void clearData() {
        if(mItems != null) {
            mItems.clear();
        }
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns the live backing list, so changes made by the caller affect the rows directly.
     */
    public List<CollectedListModel> getItems() {
        return mItems;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // Recycles views through the tag: a new row inflates the layout and stores its holder, and
        // a reused row reads its holder back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.music_dan_adapter_layout, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final CollectedListModel item = mItems.get(position);
        String id = "";
        if(item != null) {
            id = item.id;
        }
        // An empty id keeps index 0. For example, a derived value of 9 gives 9 % 5 = 4, the fifth
        // background.
        int index = 0;
        if(!TextUtils.isEmpty(id)) {
            index = MessageFormatUtils.getTutorId(id) % 5;
        }

        if (item != null) {
            if (!TextUtils.isEmpty(item.count)) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.format("%s首", item.count));
            } else {
                holder.count.setVisibility(View.GONE);
            }

            // The cover is always drawn at 80% opacity, whatever kind of row this is.
            holder.img.setAlpha(0.8f);
            if (!TextUtils.isEmpty(item.type) && MusicSongActivity.typeList.contains(item.type)) {
                //不可以侧滑删除
                holder.slLayout.isCanSwipe(false);
                holder.ivPrivate.setVisibility(View.INVISIBLE);
                holder.ivDef.setVisibility(View.INVISIBLE);
                // Built-in rows match currentPlayType against their type, and user lists against
                // their id.
                holder.iconPlay.setImageResource(TextUtils.equals(currentPlayType, String.valueOf(item.type))
                        ? R.mipmap.icon_dan_pause : R.mipmap.icon_dan_play);
                holder.text.setText(item.title);
                // Built-in rows without a cover URL fall back to the image named by the model's
                // resourceId.
                if(!TextUtils.isEmpty(item.cover)) {
                    FrescoUtils.loadImage(mContext, item.cover, -1, false, holder.img);
                } else {
                    FrescoUtils.loadImage(mContext, item.resourceId, holder.img);
                }
                //新建碎乐单
                if(TextUtils.equals(item.type, "4")) {
                    holder.iconPlay.setVisibility(View.INVISIBLE);
                } else {
                    holder.iconPlay.setVisibility(View.VISIBLE);
                }
            } else {
                //可以侧滑删除
                holder.slLayout.isCanSwipe(true);
                // The delete listener is re-bound on each getView, so it always posts the id and
                // position this view currently shows.
                deleteMusicList(holder, item.id, position);
                holder.iconPlay.setImageResource(TextUtils.equals(currentPlayType, item.id) ? R.mipmap.icon_dan_pause : R.mipmap.icon_dan_play);
                holder.iconPlay.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.cover)) {
                    FrescoUtils.loadImage(mContext, item.cover, -1, false, holder.img);
                    holder.ivDef.setVisibility(View.INVISIBLE);
                } else if(index < drawable.length) {
                    FrescoUtils.loadImage(mContext, drawable[index], holder.img);
                    holder.ivDef.setVisibility(View.VISIBLE);
                } else {
                    holder.ivDef.setVisibility(View.VISIBLE);
                }
                // An empty title leaves the text view unchanged.
                if(!TextUtils.isEmpty(item.title)) {
                    holder.text.setText(item.title);
                }
                // Only the exact string "0" shows the private marker for a user list.
                if(TextUtils.equals(item.isPublic, "0")) {
                    holder.ivPrivate.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPrivate.setVisibility(View.INVISIBLE);
                }
            }
            // The tap handler is re-bound for every row type with the current item, so recycled
            // views never keep a stale model.
            setItemClick(holder, item);
        }
        return convertView;
    }

    /**
     * Holds the nine child views of one list row, looked up once when the row is inflated and
     * reused through the view tag.
     */
    public static class MyViewHolder {
        RelativeLayout rlMusicRoot;
        SimpleDraweeView img;
        TextView text;
        ImageView iconPlay;
        TextView count;
        TextView delete;
        SwipeLayout slLayout;
        ImageView ivPrivate;
        ImageView ivDef;


        public MyViewHolder(View itemView) {
            rlMusicRoot = (RelativeLayout) itemView.findViewById(R.id.rl_music_root);
            img = (SimpleDraweeView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            iconPlay = (ImageView) itemView.findViewById(R.id.icon_play);
            count = (TextView) itemView.findViewById(R.id.count);
            delete = (TextView) itemView.findViewById(R.id.delete);
            slLayout = (SwipeLayout) itemView.findViewById(R.id.sl_root);
            ivPrivate = (ImageView) itemView.findViewById(R.id.iv_private);
            ivDef = (ImageView) itemView.findViewById(R.id.iv_def);
        }
    }
}
