/*
 * Builds the rows of a list of liked works. Each row shows a cover or a lettered avatar, a title
 * line joining the title, category and hashtags, the author's nickname and identity, and a
 * duration. Rows are recycled through a ViewHolder kept in the view tag and bound once with
 * ButterKnife. Tapping a row opens the work's detail screen, and tapping the nickname opens the
 * author's profile. Each row's background depends on its position, so the list draws as one group.
 */
package com.talbebex.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.adapter.BaseListAdapter;
import com.talbebex.production.model.MyWorksModel;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.views.RoundImageView;

import java.util.List;

public class LikeListAdapter extends BaseListAdapter<MyWorksModel.DataBean> {

	public LikeListAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
    public View getItemView(final MyWorksModel.DataBean item, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and bound only once; a recycled convertView already holds its
		// holder in its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.like_list_adapter_layout,  parent, false);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(item.cover_photo)) {
			holder.avatar.setImageViewUrl(item.cover_photo);
		} else {
			holder.avatar.setUserId(item.id);
			holder.avatar.setText(item.title);
		}

		holder.title.setText(getTypeString(item.hashtags, item.title, item.category));

		if (null != item.user) {
			holder.nickname.setText(!TextUtils.isEmpty(item.user.nickname) ? item.user.nickname : "");
			holder.userIdentity.setText(!TextUtils.isEmpty(item.user.userIdentity) ? item.user.userIdentity : "");
		} else {
			holder.nickname.setText("");
			holder.userIdentity.setText("");
		}

		holder.time.setText(!TextUtils.isEmpty(item.fileLong) ? getFileLong(item.fileLong) : "");

		// The listeners are set again on every call, because a recycled row would otherwise still
		// act on the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, VarietyDetailActivity.class);
				mIntent.putExtra("id", item.id);
				mContext.startActivity(mIntent);
			}
		});

		holder.nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.user != null && !TextUtils.isEmpty(item.user.id)) {
					Intent mIntent = new Intent(mContext, ProfileActivity.class);
					mIntent.putExtra("user_id", item.user.id);
					mContext.startActivity(mIntent);
				}
			}
		});

		// A single row gets the one-row selector. With two rows, the first gets the top selector
		// and the second the bottom one. With more rows, the first is top, the last is bottom and
		// all others get the middle selector.
		if (getCount() == 1) {
			convertView.setBackgroundResource(R.drawable.selector_gift_sure);
		}else if (getCount() == 2) {
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.selector_gift_top_bg);
			}else {
				convertView.setBackgroundResource(R.drawable.selector_gift_bottom_bg);
			}
		}else {
			if (position == 0){
				convertView.setBackgroundResource(R.drawable.selector_gift_top_bg);
			}else if (position == getCount() - 1) {
				convertView.setBackgroundResource(R.drawable.selector_gift_bottom_bg);
			}else {
				convertView.setBackgroundResource(R.drawable.selector_gift_bg);
			}
		}

		return convertView;
	}

    /**
     * Splits the integer into a quotient and a remainder of 60: "125" gives 125/60 = 2 and 125%60
     * = 5, which shows as "2:5". Text that is not numeric makes parseInt throw
     * NumberFormatException.
     */
    private String getFileLong(String fl) {
        int fileLong = Integer.parseInt(fl);
        return String.format("%d:%d", fileLong / 60, fileLong % 60);
    }

	/**
	 * Any empty part is skipped along with its separators. Example: title "Song", category "Pop"
	 * and hashtags [a, b] give "Song  Pop  #a# #b# ".
	 */
	private String getTypeString(List<String> types, String title, String category) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(title)) {
			builder.append(title);
		}
		if (!TextUtils.isEmpty(category)) {
			builder.append("  ");
			builder.append(category);
			builder.append("  ");
		}
		if (types != null && !types.isEmpty()) {
			for (String s : types) {
				builder.append("#");
				builder.append(s);
				builder.append("# ");
			}
		}
		return builder.toString();
	}

	class ViewHolder {
		@Bind(R.id.avatar)
		RoundImageView avatar;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.nickname)
		TextView nickname;
		@Bind(R.id.user_identity)
		TextView userIdentity;
	}

}
