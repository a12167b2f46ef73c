/*
 * Supplies the rows of a sectioned list on the work detail screen. bindData turns one
 * WorkDetailItem into an ordered list of sections, and the code on each section picks which item
 * list supplies its rows. getSectionChildCount, getChildView and getSectionHeaderView all branch
 * on that code, so the sections and the three item lists must be kept in step. addComment and
 * addScoreComment put new comments at the head of the comment list. Row holders report reply, like
 * and delete events through ReplyClickListener, and bindData writes comment paging state into the
 * activity's commentPager.
 */
package com.talbebex.detail.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.WorkDetailActivity;
import com.talbebex.detail.holder.CommentViewHolder;
import com.talbebex.detail.holder.DetailRankHolder;
import com.talbebex.detail.holder.QuestionViewHolder;
import com.talbebex.detail.holder.RecommendViewHolder;
import com.talbebex.detail.model.CommendItemInfo;
import com.talbebex.detail.model.DetailSectionModel;
import com.talbebex.detail.model.OriginCommentItem;
import com.talbebex.detail.model.QuestionInfoItem;
import com.talbebex.detail.model.RecommendInfoItem;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.detail.model.WorksScoreModel;
import com.talbebex.detail.model.WorksScoreResModel;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;
import com.talbebex.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailAdapter extends SectionedBaseAdapter {
    private WorkDetailActivity activity;
    /**
     * Sections in display order; the position code in each entry decides which list backs it, not
     * the entry's index.
     */
    private List<DetailSectionModel> sections = new ArrayList<>();
    public List<RecommendInfoItem> recommendItems = new ArrayList<>();
    public List<CommendItemInfo> commentItems = new ArrayList<>();
    public List<QuestionInfoItem> questionItems = new ArrayList<>();
    private WorksScoreModel worksScore;

    private WorkDetailAdapter.ReplyClickListener replyClickListener;
    /**
     * Passed to question and recommend holders on every bind; comment holders get only the hint
     * text.
     */
    private String filterText = "";
    private String hintText = "";
    /**
     * bindData sets this to 1 when the work has atGreatest one comment, and does not reset it to 0
     * on a later bind.
     */
    private int commentFlag = 0;

    /**
     * Implemented outside the adapter and handed unchanged to every question, recommend and
     * comment holder, which fire these callbacks from their rows.
     */
    public interface ReplyClickListener {
        void onReplyClick(CommendItemInfo commendItemInfo);

        void onReplyUser(String comment, int position);

        void onLikeClick(CommendItemInfo commendItemInfo);

        void onLikeComment(String id, int num);

        void onDeleteComment(String text, int position);
    }

    public void setReplyClickListener(WorkDetailAdapter.ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the new filter takes effect at once.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
        notifyDataSetChanged();
    }

    public int getCommentFlag() {
        return commentFlag;
    }
    public String getFilterText() {
        return filterText;
    }

    public WorkDetailAdapter(WorkDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears all sections and lists, then appends sections in a fixed order: rank, recommend,
     * question, comment. Recommend and question sections are added only when their item list is
     * non-empty. The comment section is added whenever a comment block exists, even if it has no
     * items, so its header is still placed.
     */
    public void bindData(WorkDetailModel.WorkDetailItem workDetailItem) {
        sections.clear();
        questionItems.clear();
        recommendItems.clear();
        commentItems.clear();
        // section types: 1 question, 2 recommend, 4 comment, 5 rank
        if (workDetailItem.worksScore != null) {
            worksScore = workDetailItem.worksScore;
            DetailSectionModel sectionModel = new DetailSectionModel();
            sectionModel.position = 5;
            sectionModel.label = "";
            if (workDetailItem.comment != null){
                // The rank header takes the comment block's title and total: a title "Comments"
                // with total 12 gives "Comments  (12)". With no comment block the label stays
                // empty.
                sectionModel.label += workDetailItem.comment.title + String.format("  (%d)",workDetailItem.comment.total);
            }
            sections.add(sectionModel);
        }
        if (workDetailItem.recommend != null) {
            DetailSectionModel sectionModel = new DetailSectionModel();
            sectionModel.position = 2;
            sectionModel.label = workDetailItem.recommend.title;
            if (workDetailItem.recommend.items != null && !workDetailItem.recommend.items.isEmpty()) {
                recommendItems.addAll(workDetailItem.recommend.items);
                sections.add(sectionModel);
            }
        }
        if (workDetailItem.question != null) {
            DetailSectionModel sectionModel = new DetailSectionModel();
            sectionModel.position = 1;
            sectionModel.label = workDetailItem.question.title;
            if (workDetailItem.question.items != null && !workDetailItem.question.items.isEmpty()) {
                questionItems.addAll(workDetailItem.question.items);
                sections.add(sectionModel);
            }
        }

        if (workDetailItem.comment != null) {
            DetailSectionModel sectionModel = new DetailSectionModel();
            sectionModel.position = 4;
            if (workDetailItem.comment.items != null && !workDetailItem.comment.items.isEmpty()) {
                commentFlag = 1;
                commentItems.addAll(workDetailItem.comment.items);
                // The id of the last comment loaded becomes the cursor for fetching the next page,
                // and noMore is cleared so more pages can be requested.
                activity.commentPager.lastCommentId = workDetailItem.comment.items.get((workDetailItem.comment.items.size() - 1)).id;
                activity.commentPager.noMore = false;
            } else {
                // The empty-comment view is shown only when the list exists and is empty; a null
                // list just marks paging as finished.
                if (workDetailItem.comment.items != null && workDetailItem.comment.items.size() == 0) {
                    activity.showEmptyComment();
                }
                activity.commentPager.noMore = true;
            }
            sections.add(sectionModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a comment locally from the current user's stored profile and puts it at index 0 so it
     * appears at the top. It is drawn only if bindData created a comment section, because only
     * that section counts commentItems.
     */
    public void addComment(String id, String comment, String originId, String originUserId, String originUserName, String originContent) {
        CommendItemInfo commentItemInfo = new CommendItemInfo();
        commentItemInfo.id = id;
        commentItemInfo.words = comment;
        commentItemInfo.status = "0";
        // Stored in seconds: 12345678 ms becomes "12345".
        commentItemInfo.createTime = String.valueOf(System.currentTimeMillis() / 1000);

        UserItem userItem = new UserItem();
        userItem.id= TalbeBexSharedPrefrence.getUserId(activity);
        userItem.nickname = TalbeBexSharedPrefrence.getNickname(activity);
        userItem.avatar = TalbeBexSharedPrefrence.getAvatar(activity) ;
        userItem.tutorId = TalbeBexSharedPrefrence.getTutorId(activity) + "";
        commentItemInfo.user = userItem;
        commentItemInfo.likeNum = "0";
        // The replied-to comment is attached only for replies, which are marked by a non-empty
        // originId.
        if (!TextUtils.isEmpty(originId)) {
            OriginCommentItem originCommentItem = new OriginCommentItem();
            originCommentItem.id = originId;
            UserItem originUserItem = new UserItem();
            originUserItem.nickname = originUserName;
            originUserItem.id = originUserId;
            originCommentItem.user = originUserItem;
            originCommentItem.words = originContent;
            originCommentItem.status = "0";
            commentItemInfo.originCommentItem = originCommentItem;
        }
        commentItems.add(0, commentItemInfo);
        notifyDataSetChanged();
    }

    /**
     * A null dataBean only triggers a redraw. Otherwise worksScore is replaced by score_data even
     * when that is null, and the rank row then binds the new value.
     */
    public void addScoreComment(WorksScoreResModel.DataBean dataBean) {
        if (dataBean != null) {
            CommendItemInfo commendItemInfo = dataBean.comment_data;
            commendItemInfo.likeNum = "0";
            worksScore = dataBean.score_data;
            // When score data is present, the new comment carries the scorer count and average,
            // and is_scored is set to "1".
            if (worksScore != null) {
                commendItemInfo.score_member = worksScore.scoreMember;
                commendItemInfo.avg_score = worksScore.avgScore;
                commendItemInfo.is_scored = "1";
            }
            commentItems.add(0, commendItemInfo);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getSectionChildCount(int sectionPosition) {
        // Looks up the section's code rather than using its index. The rank section always has
        // exactly one row, and any unknown code has none.
        int section = sections.get(sectionPosition).position;
        if (section == 2) {
            return recommendItems.size();
        } else if (section == 4) {
            return commentItems.size();
        } else if (section == 1) {
            return questionItems.size();
        } else if (section == 5) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getChildView(int sectionPosition, int childPosition, View convertView,
                             ViewGroup parent) {
        // The list recycles rows across sections that use different layouts, so convertView is
        // reused only when its tag is the matching holder type; otherwise a new row is inflated
        // and bound.
        int section = sections.get(sectionPosition).position;
        if (section == 1) {
            QuestionViewHolder questionViewHolder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof QuestionViewHolder) {
                questionViewHolder = (QuestionViewHolder) convertView.getTag();
            } else {
                questionViewHolder = new QuestionViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_question_item, parent, false);
                ButterKnife.bind(questionViewHolder, convertView);
                convertView.setTag(questionViewHolder);
            }
            questionViewHolder.setHintText(hintText);
            questionViewHolder.setFilterText(filterText);
            questionViewHolder.setReplyClickListener(replyClickListener);
            questionViewHolder.bindData(activity, convertView, questionItems.get(childPosition));
            // The listener is replaced on every bind. When a like animation ends, the whole list
            // redraws so the new counts show.
            questionViewHolder.setLikeAnimEndListener(new WorkDetailAdapter.LikeAnimEndListener() {
                @Override
                public void onLikeAnimEnd() {
                    notifyDataSetChanged();
                }
            });
        } else if (section == 2) {
            RecommendViewHolder recommendViewHolder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof RecommendViewHolder) {
                recommendViewHolder = (RecommendViewHolder) convertView.getTag();
            } else {
                recommendViewHolder = new RecommendViewHolder();
                // Recommend rows inflate the same layout as question rows but are bound through
                // their own holder type.
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_question_item, parent, false);
                ButterKnife.bind(recommendViewHolder, convertView);
                convertView.setTag(recommendViewHolder);
            }
            recommendViewHolder.setHintText(hintText);
            recommendViewHolder.setFilterText(filterText);
            recommendViewHolder.setReplyClickListener(replyClickListener);
            recommendViewHolder.bindData(activity, convertView, recommendItems.get(childPosition));
            recommendViewHolder.setLikeAnimEndListener(new WorkDetailAdapter.LikeAnimEndListener() {
                @Override
                public void onLikeAnimEnd() {
                    notifyDataSetChanged();
                }
            });
        } else if (section == 4) {
            CommentViewHolder commentViewHolder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof CommentViewHolder) {
                commentViewHolder = (CommentViewHolder) convertView.getTag();
            } else {
                commentViewHolder = new CommentViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comment_item, parent, false);
                ButterKnife.bind(commentViewHolder, convertView);
                convertView.setTag(commentViewHolder);
            }
            // Comment rows do not receive the filter text, unlike question and recommend rows.
            CommendItemInfo item = commentItems.get(childPosition);
            commentViewHolder.setHintText(hintText);
            commentViewHolder.setReplyClickListener(replyClickListener);
            commentViewHolder.bindData(activity, convertView, item);
            commentViewHolder.setLikeAnimEndListener(new WorkDetailAdapter.LikeAnimEndListener() {
                @Override
                public void onLikeAnimEnd() {
                    notifyDataSetChanged();
                }
            });
        } else if (section == 5) {
            DetailRankHolder rankHolder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof DetailRankHolder) {
                rankHolder = (DetailRankHolder) convertView.getTag();
            } else {
                rankHolder = new DetailRankHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_work_rank,parent,false);
                ButterKnife.bind(rankHolder, convertView);
                convertView.setTag(rankHolder);
            }
            // Binds the latest worksScore, which addScoreComment may have replaced since bindData.
            rankHolder.bindData(activity, worksScore);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView) {
        // A recycled header may have been set up for another section type. For that reason colour,
        // size, layout params and background are set again on every call before the branch for the
        // section's code.
        TextView header = null;
        if (convertView != null && convertView instanceof TextView) {
            header = (TextView) convertView;
        } else {
            header = new TextView(activity);
        }
        header.setTextColor(ContextCompat.getColor(activity, R.color.grey));
        header.setTextSize(16f);
        int pos = sections.get(section).position;
        int padding = DisplayUtil.dpToPx(activity, 10f);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        header.setBackgroundResource(0);
        // Only the rank section shows visible header text, padded 10 dp on every side.
        if (pos == 5) {
            header.setPadding(padding, padding, padding, padding);
            header.setText("" + sections.get(section).label);
        } else if (pos == 1 || pos == 2) {
            // one-pixel divider line
            header.setPadding(0, 0, 0, 0);
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    1));
            header.setBackgroundResource(R.color.grey);
            header.setText("");
        } else {
            // Comment sections and any unknown code get a header with empty text and no padding.
            header.setPadding(0, 0, 0, 0);
            header.setText("");
        }

        return (View) header;
    }

    /**
     * Holders call this when a like animation finishes so the adapter can redraw its rows.
     */
    public interface LikeAnimEndListener {
        void onLikeAnimEnd();
    }
}
