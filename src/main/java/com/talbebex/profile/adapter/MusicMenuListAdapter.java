/*
 * Renders a user's playlists as list rows. Each row shows a cover image or a fallback background,
 * a title, a formatted song count, a private marker, and a divider that is hidden on the last row.
 * Rows are recycled through a ViewHolder kept in the view tag. Tapping a row opens
 * MusicSongActivity, with the playlist's title, id and count, a fixed method value and the owner's
 * user id passed as extras.
 */
package com.talbebex.profile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.talbebex.music.MusicSongActivity;
import com.talbebex.profile.model.MusicMenu;
import com.talbebex.utils.FrescoUtils;

public class MusicMenuListAdapter extends BaseListAdapter<MusicMenu> {
	private Activity mParentActivity;
	/**
	 * These are the fallback backgrounds for playlists without a cover. One is chosen by the
	 * numeric part of the playlist id, modulo the array length.
	 */
	private int[] mColorDrawable = {
		R.mipmap.icon_music_1_bg,
		R.mipmap.icon_music_2_bg,
		R.mipmap.icon_music_3_bg,
		R.mipmap.icon_music_4_bg,
		R.mipmap.icon_music_5_bg,
	};
	private String mMusicCount;
	private String mUserId;

	public MusicMenuListAdapter(Activity activity, String userId){
		super(activity);
		this.mParentActivity = activity;
		mUserId = userId;
		// Format string that receives the song count in getItemView.
		mMusicCount = mContext.getString(R.string.music_count);
	}
	
	@Override
    public View getItemView(final MusicMenu menu, int position,
                            View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.profile_music_list_item,  parent, false);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (menu != null){
			if (!TextUtils.isEmpty(menu.cover)) {
				FrescoUtils.loadImage(mContext, menu.cover, holder.img);
			} else {
				// Example: the id "u_7" gives getType 7, and 7 % 5 = 2 picks the third drawable.
				int index = getType(menu.id) % mColorDrawable.length;
				FrescoUtils.loadImage(mContext, mColorDrawable[index], holder.img);
			}

			if(!TextUtils.isEmpty(menu.title)) {
				holder.title.setText(menu.title);
			} else {
				holder.title.setText("");
			}

			if(!TextUtils.isEmpty(menu.count)) {
				holder.countText.setText(String.format(mMusicCount, menu.count));
			} else {
				holder.countText.setText("");
			}

			// Only the final row hides its divider. INVISIBLE keeps the divider's space in the
			// layout.
			if (position == getCount() - 1) {
				holder.divider.setVisibility(View.INVISIBLE);
			}else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			setItemClick(holder, menu);

			// isPublic "0" shows the private marker. Any other value, including null, hides it.
			if (TextUtils.equals(menu.isPublic, "0")) {
				holder.ivPrivate.setVisibility(View.VISIBLE);
			}else {
				holder.ivPrivate.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}
	
    class ViewHolder{
		@Bind(R.id.root_view)
		View rootView;
        @Bind(R.id.img)
		SimpleDraweeView img;
        @Bind(R.id.title_view)
		TextView title;
        @Bind(R.id.count_view)
		TextView countText;
        @Bind(R.id.divider)
		View divider;
        @Bind(R.id.iv_private)
        ImageView ivPrivate;
    }

	/**
	 * The listener holds this row's menu and is replaced on each bind, so a recycled row opens the
	 * right playlist. The same id is sent under both "type" and "playlist_id". CLEAR_TOP reuses an
	 * existing MusicSongActivity instance in the task instead of stacking a new one.
	 */
	private void setItemClick(final ViewHolder holder, final MusicMenu menu) {
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getType(menu.id);
				Bundle b = new Bundle();
				b.putString("title", menu.title);
				b.putString("type", menu.id);
				b.putString("count", menu.count);
				b.putString("playlist_id", menu.id);
				b.putString("method", "playlist/works");
				b.putString("user_id", mUserId);

				Intent intent = new Intent(mParentActivity, MusicSongActivity.class);
				intent.putExtras(b);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mParentActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Parses the text after the first underscore, or the whole string if there is none: "3_12"
	 * gives 12 and "8" gives 8. Text that is not numeric throws NumberFormatException, and a null
	 * id throws NullPointerException.
	 */
	private int getType(String type) {
		int index = type.indexOf("_");
		return index < 0 ? Integer.parseInt(type) : Integer.parseInt(type.substring(index + 1));
	}

}
