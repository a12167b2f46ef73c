/*
 * Backs the ListView of a work's detail page with four kinds of row in a fixed order. First comes
 * an optional rank (score) row, then the recommended question rows, then one "more" row whenever
 * any recommendation exists, and last the comment rows. getCount and getItemViewType derive these
 * sections from rankSize and the sizes of the two lists. getView sends each type to a
 * checkAndCreate method, which reuses the holder stored in the view's tag or inflates a new
 * layout, then turns the list position back into an index within its own list. Every mutator
 * changes a list or a flag and calls notifyDataSetChanged, so the list always rebuilds from the
 * current state.
 */
package com.talbebex.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.LikeAnimEndListener;
import com.talbebex.detail.RecommendMoreListener;
import com.talbebex.detail.ReplyClickListener;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.holder.CommentViewHolder;
import com.talbebex.detail.holder.DetailRankHolder;
import com.talbebex.detail.holder.RecommendMoreHolder;
import com.talbebex.detail.holder.RecommendQuestionHolder;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.model.RecommendQuestionItem;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.detail.model.WorksScoreModel;
import com.talbebex.detail.model.WorksScoreResModel;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends BaseAdapter {

    private WorkDetailActivity mContext;
    /**
     * Comment rows, placed after all header rows. addReply inserts at the front, so the newest
     * local comment is listed first.
     */
    public List<CommendItemInfo> commendItemInfos = new ArrayList<CommendItemInfo>();
    public List<RecommendQuestionItem> recommends = new ArrayList<RecommendQuestionItem>();
    private RecommendMoreListener moreListener;
    private ReplyClickListener replyClickListener;
    /**
     * Passed to every recommended-question holder on bind. setPlayingWorkId redraws all rows, so
     * each holder sees the new value.
     */
    private String playingWorkId = "";
    /**
     * Forwarded as r to question and comment holders on every bind.
     */
    private String r = "";
    /**
     * Set to 1 only when a detail with a score arrives, and read only through getHasReply.
     */
    private int hasReply = 0;
    /**
     * Only toggles the visibility of the more button and its line. The more row itself is counted
     * whenever recommends is non-empty.
     */
    private boolean recommendHasMore = false;
    /**
     * Either 0 or 1: the number of rank rows at the top. Every position offset in this class
     * starts from it.
     */
    private int rankSize = 0;
    private WorksScoreModel scoreModel;

    public DetailAdapter(WorkDetailActivity mContext) {
        this.mContext = mContext;
    }

    public void setRecommendMoreListener(RecommendMoreListener l) {
        this.moreListener = l;
    }

    public void setReplyClickListener(ReplyClickListener l) {
        this.replyClickListener = l;
    }

    public String getPlayingWorkId() {
        return playingWorkId;
    }

    public void setRecommendHasMore(boolean has) {
        // The list is redrawn only when the flag actually changes, so repeated calls with the same
        // value cost nothing.
        if (recommendHasMore != has) {
            recommendHasMore = has;
            notifyDataSetChanged();
        }
    }

    public void setPlayingWorkId(String workId) {
        this.playingWorkId = workId;
        notifyDataSetChanged();
    }

    public int getHasReply() {
        return hasReply;
    }

    /**
     * The work's score, when the detail has one, shows as the rank row above everything else.
     */
    public void setDetailListInfos(WorkDetailModel.WorkDetailItem info) {
        // A detail without a score changes nothing, so an earlier score and rank row stay in
        // place.
        if (info != null && info.worksScore != null) {
            scoreModel = info.worksScore;
            rankSize = 1;
            hasReply = 1;
            notifyDataSetChanged();
        }
    }


    public void addReplys(List<CommendItemInfo> item){
        commendItemInfos.addAll(item);
        notifyDataSetChanged();
    }

    public void clearRecommends(){
        recommends.clear();
        notifyDataSetChanged();
    }
    public void addRecommends(List<RecommendQuestionItem> recommends){
        this.recommends.addAll(recommends);
        notifyDataSetChanged();
    }
    public void addReply(CommendItemInfo commendItemInfo){
        // Index 0 puts the comment directly below the header rows.
        commendItemInfos.add(0, commendItemInfo);
        notifyDataSetChanged();
    }

    /**
     * Builds a comment locally for one the current user just posted. The author comes from the
     * shared preferences, likes start at zero and status is "0". When originId is non-empty, the
     * comment being replied to is attached as originCommentItem with its own author, text and
     * status "0".
     */
    public void addReply(String replyId, String replyWords, String originId, String originUid, String originNickname, String originWords) {
        CommendItemInfo item = new CommendItemInfo();
        item.id = replyId;
        item.words = replyWords;
        item.status = "0";
        // The time is stored in seconds: 1,700,000,000,123 ms becomes "1700000000".
        item.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        UserItem user = new UserItem();
        user.id = TalbeBexSharedPrefrence.getUserId(mContext);
        user.nickname = TalbeBexSharedPrefrence.getNickname(mContext);
        user.avatar = TalbeBexSharedPrefrence.getAvatar(mContext);
        int tutorId = TalbeBexSharedPrefrence.getTutorId(mContext);
        user.tutorId = "" + tutorId;
        item.user = user;
        item.likeNum = "0";
        if (!TextUtils.isEmpty(originId)) {
            OriginCommentItem originCommentItem = new OriginCommentItem();
            originCommentItem.id = originId;
            UserItem originUser = new UserItem();
            originUser.nickname = originNickname;
            originUser.id = originUid;
            originCommentItem.user = originUser;
            originCommentItem.words = originWords;
            originCommentItem.status = "0";
            item.originCommentItem = originCommentItem;
        }
        commendItemInfos.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Each recommendation whose answer id matches is marked paid and has its listened count raised
     * by one. For example, "12" becomes "13", and an empty or null count counts as 0 and becomes
     * "1". A non-numeric count makes Integer.parseInt throw NumberFormatException. The list is
     * redrawn once per match.
     */
    public void changeQuestionState(String answerId) {
        for (RecommendQuestionItem item : recommends) {
            if (item.answerItem != null && TextUtils.equals(item.answerItem.id, answerId)) {
                item.answerItem.isPaid = 1;
                int number = TextUtils.isEmpty(item.answerItem.listenedNumber) ? 0 : Integer.parseInt(item.answerItem.listenedNumber);
                item.answerItem.listenedNumber = String.valueOf(number + 1);
                notifyDataSetChanged();
            }
        }
    }

    private void setMoreHolder(RecommendMoreHolder holder) {
        // The more row keeps its position even when hidden; only its button and divider are shown
        // or removed.
        holder.btnMore.setVisibility(recommendHasMore ? View.VISIBLE : View.GONE);
        holder.moreLine.setVisibility(recommendHasMore ? View.VISIBLE : View.GONE);
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener may be set; in that case the click is ignored.
                if (moreListener != null)
                    moreListener.recommendMoreClick();
            }
        });
    }

    private void setRankHolder(DetailRankHolder holder, View v, int p) {
        holder.onBindHolder(mContext, null, v, p, scoreModel);
    }

    private void setRecommendHolder(RecommendQuestionHolder holder, View v, int p, int itemPosition) {
        holder.setPlayingWorkId(playingWorkId);
        holder.setR(r);
        holder.setReplyClickListener(replyClickListener);
        // The whole list is redrawn when a like animation ends, so rows re-read their current
        // data.
        holder.setLikeAnimEndListener(new LikeAnimEndListener() {
            @Override
            public void endListener() {
                notifyDataSetChanged();
            }
        });
        // A position past the end of the list leaves the recycled view as it was, without binding
        // it.
        if (itemPosition < recommends.size())
            holder.onBindHolder(mContext, null, v, p, recommends.get(itemPosition));
    }

    private void setCommentHolder(CommentViewHolder holder, View v, int p, int itemPosition) {
        holder.setR(r);
        holder.setReplyClickListener(replyClickListener);
        holder.setLikeAnimEndListener(new LikeAnimEndListener() {
            @Override
            public void endListener() {
                notifyDataSetChanged();
            }
        });
        // The comment holder gets the index within commendItemInfos as its position, not the list
        // position.
        if (itemPosition < commendItemInfos.size())
            holder.onBindHolder(mContext, null, v, itemPosition, commendItemInfos.get(itemPosition));
    }


    @Override
    public int getCount() {
        // Example: a rank row, 3 recommendations and 5 comments give 1 + 3 + 1 + 5 = 10 rows. With
        // no recommendations the more row disappears too.
        int recommendMoreSize = recommends.size() > 0 ? 1 : 0;
        return rankSize + recommends.size() + recommendMoreSize+commendItemInfos.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type= getItemViewType( position);
        // The type numbers come from getItemViewType. Any other type returns convertView
        // unchanged.
        switch (type) {
            case 5: // 排行
                view = checkAndCreateRankHolder(position, view, parent);
                break;
            case 2: // 推荐问题
                view = checkAndCreateRecommendQuestionHolder(position, view, parent);
                break;
            case 6: // 查看更多
                view = checkAndCreateRecommendMoreHolder(position, view, parent);
                break;
            case 4: // 评论
                view = checkAndCreateCommentHolder(position, view, parent);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * This replaces only the score shown in the rank row. rankSize stays as it is, so the row
     * exists only if setDetailListInfos has already enabled it.
     */
    public void addRank(WorksScoreResModel.DataBean dataBean) {
        if (dataBean!=null){
            this.scoreModel = dataBean.score_data;
            notifyDataSetChanged();
        }
    }

    private View checkAndCreateRankHolder(int position, View convertView, ViewGroup parent) {
        DetailRankHolder vh;

        // A recycled view is reused only when its tag holds the same holder class. ListView can
        // hand over a view from another row type, which would otherwise be cast wrongly.
        if (convertView != null && (convertView.getTag() instanceof DetailRankHolder)) {
            vh = (DetailRankHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_detail_adapter_rank_layout, parent, false);
            vh = new DetailRankHolder();
            vh.bind(convertView);
            convertView.setTag(vh);
        }
        setRankHolder(vh, convertView, position);
        return convertView;
    }

    private View checkAndCreateRecommendQuestionHolder(int position, View convertView, ViewGroup parent) {
        RecommendQuestionHolder vh;
        if (convertView != null && (convertView.getTag() instanceof RecommendQuestionHolder)) {
            vh = (RecommendQuestionHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_recommend_new_layout, parent, false);
            vh = new RecommendQuestionHolder();
            vh.bind(convertView);
            convertView.setTag(vh);
        }
        // With a rank row present, list position 1 maps to recommends index 0.
        int itemposition = position - rankSize;
        setRecommendHolder(vh, convertView, position, itemposition);
        return convertView;
    }

    private View checkAndCreateRecommendMoreHolder(int position, View convertView, ViewGroup parent) {
        RecommendMoreHolder vh;
        if (convertView != null && (convertView.getTag() instanceof RecommendMoreHolder)) {
            vh = (RecommendMoreHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_recommend_more_layout, parent, false);
            vh = new RecommendMoreHolder();
            vh.bind(convertView);
            convertView.setTag(vh);
        }
        setMoreHolder(vh);
        return convertView;
    }

    private View checkAndCreateCommentHolder(int position, View convertView, ViewGroup parent) {
        CommentViewHolder vh;

        if (convertView != null && (convertView.getTag() instanceof CommentViewHolder)) {
            vh = (CommentViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_adapter_reply_layout, parent, false);
            vh = new CommentViewHolder();
            vh.bind(convertView);
            convertView.setTag(vh);
        }
        // Example: a rank row, 3 recommendations and the more row give headerCount 5. Position 5
        // maps to comment 0 and position 9 to comment 4.
        int headerCount = (rankSize + recommends.size() + (recommends.size() > 0 ? 1 : 0));
        int itemposition = position - headerCount;
        setCommentHolder(vh, convertView, position, itemposition);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Boundaries are tested in order. With rankSize 1, 3 recommendations and 5 comments,
        // position 0 is type 5, positions 1–3 are type 2, position 4 is type 6 and positions 5–9
        // are type 4.
        int recommendMoreSize = recommends.size() > 0 ? 1 : 0;
        if (position < rankSize) {
            return 5;
        } else if (position < rankSize + recommends.size()) { // 推荐问题
            return 2;
        } else if (position < rankSize + recommends.size() + recommendMoreSize) { // 查看更多
            return 6;
        }else if(position < rankSize + recommends.size() + recommendMoreSize + commendItemInfos.size()){ // 评论
            return 4;
        }
        // Positions past all sections fall back to BaseAdapter's default type, 0, which getView
        // does not handle.
        return super.getItemViewType(position);
    }

}
