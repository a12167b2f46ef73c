/*
 * Adapts a work's detail data into one list of rows for VarietyDetailActivity, built from up to
 * seven stacked sections in a fixed order: popularity ranking, album, focus, titbits, group, "may
 * like" recommendations, then comments. setDetailListInfos stores the section data and turns it
 * into per-section row counts. getCount and getItemViewType read those counts to map a list
 * position to a section. getView picks or reuses a view holder for that section and binds the row,
 * using the position minus the rows of all earlier sections as the index into that section's list.
 * Each public mutator calls notifyDataSetChanged so the list redraws after the change.
 */
package com.talbebex.varietyDetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.LikeAnimEndListener;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.holder.CommentViewHolder;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.model.RecommendWorksItem;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.varietyDetail.model.GroupItem;
import com.talbebex.varietyDetail.model.GroupItemInfo;
import com.talbebex.varietyDetail.model.PopularityItem;

import java.util.ArrayList;
import java.util.List;

public class VarietyDetailAdapter extends BaseAdapter{
	public PopularityItem vote;// 人气
	public GroupItem group;
	public RecommendWorksItem album;// 专辑
	public RecommendWorksItem focus;
	public RecommendWorksItem titbits;
	public RecommendWorksItem mayLike;
	public String comment_num;
	public List<CommendItemInfo> commendItemInfos = new ArrayList<CommendItemInfo>();
	/**
	 * Row counts per section, refreshed by setDetailListInfos: every section except
	 * recommendations is 0 or 1 row, while recommendProSize equals the number of mayLike items;
	 * comment rows are counted from commendItemInfos.
	 */
	int popularitySize = 0, reviewSize = 0, watchFocusSize = 0, featureSize = 0,starSize = 0,recommendProSize = 0;
	private VarietyDetailActivity mContext;
	private ReplyClickListener replyClickListener;
	private String playingWorkId = "";
	/**
	 * Value handed to every holder through setR when a row is bound.
	 */
	private String r = "";

	private int hasReply = 0;
	/**
	 * Holder of the comment row bound most recently, replaced on every comment bind.
	 */
	public CommentViewHolder mCommentViewHolder;
	public RecommendViewHolder mRecommendViewHolder;

	public void setReplyClickListener(ReplyClickListener replyClickListener) {
		this.replyClickListener = replyClickListener;
	}

	public VarietyDetailAdapter(VarietyDetailActivity mContext) {
		this.mContext = mContext;
	}
	
	public String getPlayingWorkId() {
		return playingWorkId;
	}

	/**
	 * 播放的ID
	 * @param playingWorkId
	 */
	public void setPlayingWorkId(String playingWorkId) {
		this.playingWorkId = playingWorkId;
		notifyDataSetChanged();
	}
	
	public int getHasReply() {
		return hasReply;
	}

	public void setR(String r) {
		this.r = r;
	}

	/**
	 * A section field is overwritten only when the new detail supplies it, so a null section keeps
	 * its earlier data and rows. The row counts are then recomputed from scratch from whatever
	 * fields are held. For example, a ranking, album and group, no focus, empty titbits and three
	 * mayLike items give sizes 1, 1, 0, 0, 1, 3.
	 */
	public void setDetailListInfos(WorkDetailModel.WorkDetailItem detail){
		
		if(null != detail){
			if (null != detail.vote) {
				vote = detail.vote;
			}
			if (null != detail.group) {
				group = detail.group;
			}
			
			if (null != detail.album) {
				album = detail.album;
			}
			
			if (null != detail.focus) {
				focus = detail.focus;
			}
			
			if (null != detail.titbits) {
				titbits = detail.titbits;
			}
			if(null != detail.mayLike){
				mayLike = detail.mayLike;
			}
			if (detail.work != null && detail.work.commentNumber != null){
				// Builds the comment header text from the integer that
				// MessageFormatUtils.getInteger returns, e.g. 12 gives "评论(12)"; left null if no
				// count ever arrives.
				comment_num = String.format("评论(%d)", MessageFormatUtils.getInteger(detail.work.commentNumber));
			}
		}
		
		popularitySize = 0; reviewSize = 0; watchFocusSize = 0; featureSize = 0; starSize = 0; recommendProSize = 0;
		if (vote != null && vote.data != null &&vote.data.rank != null && vote.data.rank.size() > 0) {
			popularitySize = 1;
		}
		
		if (album != null && album.items != null && album.items.size() > 0) {
			reviewSize = 1;
		}
		if (focus != null && focus.items != null && focus.items.size() > 0) {
			watchFocusSize = 1;
		}
		if(titbits != null && titbits.items != null && titbits.items.size() > 0){
			featureSize = 1;
		}
		if (group != null && group.items != null && group.items.size() > 0) {
			starSize = 1;
		}
		
		if(mayLike != null && mayLike.items != null && mayLike.items.size() > 0){
			recommendProSize = mayLike.items.size();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the whole comment list with the given page.
	 */
	public void addReplys(List<CommendItemInfo> replys) {
		if (commendItemInfos != null) {
			commendItemInfos.clear();
		}
		commendItemInfos.addAll(replys);
		notifyDataSetChanged();
	}

	/**
	 * Appends a further page after the comments already held.
	 */
	public void addMoreReplys(List<CommendItemInfo> replys) {
		commendItemInfos.addAll(replys);
		notifyDataSetChanged();
	}

	public void addReply(CommendItemInfo replys) {
		commendItemInfos.add(0, replys);
		notifyDataSetChanged();
	}

	/**
	 * Builds a comment row locally for a comment just posted and shows it at the top. It has
	 * status "0", zero likes, the current time in seconds, and the signed-in user read from shared
	 * preferences. A quoted original comment is attached only when targetCommentId is non-empty.
	 */
	public void addReply(String commentId,String content,String targetCommentId,String targetUserId,String targetUserName,String targetContent) {
		CommendItemInfo replyItem = new CommendItemInfo();
		replyItem.id = commentId;
		replyItem.words = content;
		replyItem.status="0";
		replyItem.createTime=String.valueOf(System.currentTimeMillis()/1000);
		UserItem user = new UserItem();
		user.id = TalbeBexSharedPrefrence.getUserId(mContext);
		user.nickname = TalbeBexSharedPrefrence.getNickname(mContext);
		user.avatar = TalbeBexSharedPrefrence.getAvatar(mContext);
		user.tutorId = TalbeBexSharedPrefrence.getTutorId(mContext)+"";
		replyItem.user = user;
		replyItem.likeNum = "0";
		if(!TextUtils.isEmpty(targetCommentId)){
			OriginCommentItem comment = new OriginCommentItem();
			comment.id = targetCommentId;
			UserItem targetUser = new UserItem();
			targetUser.nickname = targetUserName;
			targetUser.id = targetUserId;
			comment.user = targetUser;
			comment.words = targetContent;
			comment.status = "0";
			replyItem.originCommentItem = comment;
		}
		commendItemInfos.add(0, replyItem);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		int replysSize = commendItemInfos.size();
		// Total rows are all section rows plus one row per comment.
		return popularitySize + reviewSize + watchFocusSize + featureSize + starSize + recommendProSize + replysSize;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each section takes the next range of positions in display order, checked by running sums.
	 * With sizes 1, 1, 0, 0, 1, 3 and two comments, position 0 is 11, 1 is 7, 2 is 10, 3 to 5 are
	 * 12 and 6 to 7 are 4. Positions past the total fall back to the BaseAdapter default.
	 */
	@Override
	public int getItemViewType(int position) {
		int replysSize = commendItemInfos.size();
		if (position < popularitySize) {
			return 11;
		} else if (position < popularitySize + reviewSize) {
			return 7;
		} else if (position < popularitySize + reviewSize + watchFocusSize) {
			return 8;
		} else if (position < popularitySize + reviewSize + watchFocusSize + featureSize) {
			return 9;
		} else if (position < popularitySize + reviewSize + watchFocusSize + featureSize + starSize) {
			return 10;
		}  else if(position < popularitySize + reviewSize + watchFocusSize + featureSize + starSize + recommendProSize){
			return 12;
		}else if (position < popularitySize + reviewSize + watchFocusSize + featureSize + starSize + recommendProSize + replysSize) {
			return 4;
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
			case 4:
				convertView = checkAndCreateCommentHolder(position,convertView,parent);
				break;
			case 7:
			case 8:
			case 9:
				convertView = checkAndCreateFeatureHolder(position,convertView,parent,type);
				break;
			case 10:
			case 11:
				convertView = checkAndCreateStarHolder(position,convertView,parent,type);
				break;
			case 12:
				convertView = checkAndCreateRecommendHolder(position,convertView,parent);
				break;
			default:
				break;
		}


		return convertView;
	}

	private View checkAndCreateCommentHolder(int type,View convertView,ViewGroup parent) {
		// A recycled view may come from a different section, so it is reused only when its tag
		// holds the matching holder type; otherwise a fresh view is inflated and tagged.
		if (convertView == null || !(convertView.getTag() instanceof CommentViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_reply_layout, parent, false);
			mCommentViewHolder = new CommentViewHolder();
			mCommentViewHolder.bind(convertView);
			convertView.setTag(mCommentViewHolder);
		}else {
			mCommentViewHolder = (CommentViewHolder) convertView.getTag();
		}
		// The parameter holds the list position; subtracting every earlier section's rows gives
		// the comment index, e.g. position 7 with six section rows is comment 1.
		int p = type - popularitySize - reviewSize - featureSize - starSize - watchFocusSize - recommendProSize;
		setCommentHolder(mCommentViewHolder,convertView,type,p);
		return convertView;
	}

	private View checkAndCreateStarHolder(int type,View convertView,ViewGroup parent,int itemType) {
		StarViewHolder starViewHolder;
		if (convertView == null || !(convertView.getTag() instanceof StarViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_star_layout, parent, false);
			starViewHolder = new StarViewHolder();
			starViewHolder.bind(convertView);
			convertView.setTag(starViewHolder);
		}else {
			starViewHolder = (StarViewHolder) convertView.getTag();
		}
		// The star layout is shared by the group and popularity sections, and both always bind
		// their data at index 0.
		setStarHolder(starViewHolder,convertView,type,type,itemType);
		return convertView;
	}

	private View checkAndCreateRecommendHolder(int type,View convertView,ViewGroup parent) {
		if (convertView == null || !(convertView.getTag() instanceof RecommendViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_recommend_layout, parent, false);
			mRecommendViewHolder = new RecommendViewHolder();
			mRecommendViewHolder.bind(convertView);
			convertView.setTag(mRecommendViewHolder);
		}else {
			mRecommendViewHolder = (RecommendViewHolder) convertView.getTag();
		}
		// Recommendation index is the position minus the five single-row sections, e.g. position 4
		// after sizes 1, 1, 0, 0, 1 is item 1.
		int p = type - popularitySize - reviewSize - featureSize - starSize - watchFocusSize;
		setRecommendProgramHolder(mRecommendViewHolder, convertView,type,p);
		return convertView;
	}

	private View checkAndCreateFeatureHolder(int type,View convertView,ViewGroup parent,int itemType) {
		FeatureViewHolder featureViewHolder;
		if (convertView == null || !(convertView.getTag() instanceof FeatureViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_feature_layout, parent, false);
			featureViewHolder = new FeatureViewHolder();
			featureViewHolder.bind(convertView);
			convertView.setTag(featureViewHolder);
		}else {
			featureViewHolder = (FeatureViewHolder) convertView.getTag();
		}
		// Album, focus and titbits each take a single row, so the holder always binds the section
		// at index 0 and p is not used to select an item.
		int p = type;
		setFeatureHolder(featureViewHolder, convertView,type,p,itemType);
		return convertView;
	}

	private void setCommentHolder(CommentViewHolder holder,View convertView,int type,int p){
		holder.setR(r);
		holder.setReplyClickListener(replyClickListener);
		// When a like animation finishes the whole list is refreshed, so the row redraws with its
		// new state.
		holder.setLikeAnimEndListener(new LikeAnimEndListener() {
			@Override
			public void endListener() {
				VarietyDetailAdapter.this.notifyDataSetChanged();
			}
		});
		holder.setReplyNum(comment_num);
		// Binds only when the index is within the comment list; otherwise the row keeps the
		// holder's earlier content.
		if (p < commendItemInfos.size()) {
			holder.onBindHolder(mContext,null,convertView, p, commendItemInfos.get(p));
		}
	}

	private void setFeatureHolder(FeatureViewHolder holder,View convertView,int type,int p,int itemType){
		holder.setR(r);
		holder.setType(itemType);
		if (itemType == 7) {
			holder.onBindHolder(mContext, null, convertView, 0, album);
		} else if (itemType == 8) {
			holder.onBindHolder(mContext, null, convertView, 0, focus);
		} else if(itemType == 9){
			holder.onBindHolder(mContext,null,convertView,0,titbits);
		}
	}
	private void setStarHolder(StarViewHolder holder,View convertView,int type,int p,int itemType){
		holder.setR(r);
		holder.setType(itemType);
		if (itemType == 10) {
			holder.onBindHolder(mContext,null,convertView,0,group);
		}else if (itemType == 11) {
			// Ranking data is reshaped into the group model so the star holder can draw it like a
			// group.
			GroupItem popularityData = translateToPopularityData(vote);
			holder.onBindHolder(mContext,null,convertView,0,popularityData);
		}
	}

	/**
	 * Copies each rank entry into a GroupItemInfo, with user_id as id, avatar as cover_photo and
	 * nickname as title. The title is copied only when it is non-empty. Returns null for null
	 * input and an empty item list when there are no ranks.
	 */
	private GroupItem translateToPopularityData(PopularityItem data){
		if (data == null) {
			return null;
		}
		GroupItem popularityData = new GroupItem();
		if (!TextUtils.isEmpty(data.title)) {
			popularityData.title = data.title;
		}
		popularityData.items = new ArrayList<>();
		if (data.data != null && data.data.rank != null && data.data.rank.size() > 0) {
			for (int i = 0 ; i < data.data.rank.size();i++){
				GroupItemInfo itemInfo = new GroupItemInfo();
				itemInfo.id = data.data.rank.get(i).user_id;
				itemInfo.cover_photo = data.data.rank.get(i).avatar;
				itemInfo.title = data.data.rank.get(i).nickname;
				popularityData.items.add(itemInfo);
			}
		}
		return popularityData;
	}

	private void setRecommendProgramHolder(RecommendViewHolder holder, View convertView, int type, int p){
		holder.setR(r);
		// mayLike is non-null here because recommendation rows exist only when it held items. The
		// section title is set on the first item and the bottom line on the last.
		if(p < mayLike.items.size()){
			if (p == 0) {
				holder.setTitle(mayLike.title);
			}
			if (p == mayLike.items.size() - 1) {
				holder.setBottomLine();
			}
			holder.onBindHolder(mContext,null,convertView,p,mayLike.items.get(p));
		}
	}
}
