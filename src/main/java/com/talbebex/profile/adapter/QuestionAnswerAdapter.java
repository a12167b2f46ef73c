/*
 * Binds QuestionItem entries for a BaseQuickAdapter list in three parts. The first is the asker's
 * avatar, badge, nickname and identity, the second is the question text, time, price and status
 * label, and the third is the attached work, if any. convert hands each part to its own setter.
 * The wording of a pending question's status label depends on the list type set by setType. The
 * nickname, avatar, status tag, question and work views are registered as child clicks, which are
 * delivered to the list's item-child click listener.
 */
package com.talbebex.profile.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.model.UserItem;
import com.talbebex.detail.model.WorkItem;
import com.talbebex.profile.model.QuestionItem;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.StringUtil;
import com.talbebex.views.RoundImageView;

public class QuestionAnswerAdapter extends BaseQuickAdapter<QuestionItem,BaseViewHolder> {

    /**
     * Compared with "my_answers" when a question is pending. Null or any other value selects the
     * recall label.
     */
    private String mType;

    public QuestionAnswerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionItem item) {
        if (helper ==null || item == null) return;
        UserItem askerInfo = item.asker;
        WorkItem worksItem = item.mWorkItem;
        setAskerinfo(helper,askerInfo);
        setQuestion(helper,item);
        setWorksInfo(helper,worksItem);
    }

    private void setAskerinfo(BaseViewHolder helper, UserItem askerInfo) {
        if (helper == null)return;
        // A missing asker resets the avatar, hides the badge and blanks both texts. It returns
        // before any click listener is added.
        if (askerInfo == null){
            ((RoundImageView) helper.getView(R.id.avatar)).reset();
            helper.setVisible(R.id.vip_tag,false);
            helper.setText(R.id.nickname,"");
            helper.setText(R.id.star_title,"");
            return;
        }

        RoundImageView iSallerAvatar = helper.getView(R.id.avatar);
        String allerAvatar = askerInfo.avatar;// 提问者头像
        String allerNickname = askerInfo.nickname;//提问者昵称
        String allerId = askerInfo.id;
        String userIdentity = askerInfo.userIdentity;//身份标识
        String tutorId = askerInfo.tutorId;
        if (!TextUtils.isEmpty(allerAvatar)){
            iSallerAvatar.setImageViewUrl(allerAvatar);
        }else{
            iSallerAvatar.setText(allerNickname);
            iSallerAvatar.setUserId(allerId);
        }
        // The VIP tag shows only when tutorId parses to a positive integer through
        // MessageFormatUtils.getInteger.
        helper.setVisible(R.id.vip_tag,MessageFormatUtils.getInteger(tutorId)>0);
        helper.setText(R.id.nickname,allerNickname);
        helper.setText(R.id.star_title, userIdentity);
        helper.addOnClickListener(R.id.nickname)
              .addOnClickListener(R.id.avatar);
    }
    private void setQuestion(BaseViewHolder helper, QuestionItem item) {
        if (helper == null || item == null)return;
        long createTime = item.createTime;//提问的时间
        int isOpen = item.isOpen;//问题的类型:0私密提问，1公开提问
        // A null question becomes "". The checks below test item.question itself, so a null
        // question leaves desc blank.
        String question = item.question != null ? item.question.trim() : "";//问题
        String price = item.price;//问题的价格
        // isOpen 0 marks a private question, so the lock icon shows and six leading tabs indent
        // the text. Any other value hides the lock.
        if (isOpen==0){//私密提问
            helper.setVisible(R.id.private_lock,true);
            helper.setText(R.id.desc,!TextUtils.isEmpty(item.question) ? "\t\t\t\t\t\t"+question : "");
        }else {//公开提问
            helper.setVisible(R.id.private_lock,false);
            helper.setText(R.id.desc,!TextUtils.isEmpty(item.question) ? question : "");
        }
        helper.setText(R.id.time, StringUtil.getDate(createTime)); // 提问时间

        // price is inserted as it is after the yuan sign, so "9.9" shows as ￥9.9.
        helper.setText(R.id.price, String.format("￥%s",price));        //  提问价格
        /**
         * 设置问题的状态
         */
        helper.setTextColor(R.id.state_tag, ContextCompat.getColor(mContext, R.color.gray_12));
        // The gray colour is set first, so only status 1 ends up with main_tab_color. Statuses 2
        // to 7 each pick a label, with 6 and 7 sharing the has_refund text, and a status outside 1
        // to 7 changes only the colour.
        switch (item.status){
            case 1://待回答
                helper.setTextColor(R.id.state_tag, ContextCompat.getColor(mContext, R.color.main_tab_color));
                if ("my_answers".equals(mType)){
                    helper.setText(R.id.state_tag, mContext.getString(R.string.immediately_answer));
                }else{
                    helper.setText(R.id.state_tag, mContext.getString(R.string.recall));
                }
                break;
            case 2://已回答
                helper.setText(R.id.state_tag, mContext.getString(R.string.has_answer));
                break;
            case 3:
                helper.setText(R.id.state_tag, mContext.getString(R.string.has_recall));
                break;
            case 4://已过期
                helper.setText(R.id.state_tag, mContext.getString(R.string.past_due));
                break;
            case 5://申请退款
                helper.setText(R.id.state_tag, mContext.getString(R.string.apply_refund));
                break;
            case 6://退款成功
                helper.setText(R.id.state_tag, mContext.getString(R.string.has_refund));
                break;
            case 7:
                helper.setText(R.id.state_tag, mContext.getString(R.string.has_refund));
                break;
        }
        helper.addOnClickListener(R.id.state_tag)
              .addOnClickListener(R.id.cl_question);
    }


    private void setWorksInfo(BaseViewHolder helper, WorkItem worksItem) {
        if (helper == null)return;
        // When there is no work, the whole work_body is hidden, and no other work view is written
        // or registered for clicks.
        if (worksItem == null){
            helper.setVisible(R.id.work_body,false);
            return;
        }
        helper.setVisible(R.id.work_body,true);
        SimpleDraweeView iSworkCoverImg = helper.getView(R.id.work_cover_img);//作品的封面
        String workCoverImg = worksItem.coverPhoto;//作品的封面
        String workName = worksItem.title;//作品名
        String workCategory = worksItem.category;//作品风格
        String workListened = worksItem.playNumber;//作品收听量
        String workLike = worksItem.likeNumber;//喜欢人数
        String workStatus = worksItem.online;//作品的上线状态
        UserItem workAuthorInfo = worksItem.user;//作者信息

        //作品的封面
        if(!TextUtils.isEmpty(workCoverImg)){
            // The cover URL goes to FrescoUtils.loadImage with works_cover_def passed as the
            // default. An empty URL sets that default image directly.
            FrescoUtils.loadImage(mContext,workCoverImg,R.mipmap.works_cover_def,false,iSworkCoverImg);
        }else {
            iSworkCoverImg.setImageResource(R.mipmap.works_cover_def);
        }
        helper.setText(R.id.work_name, workName); // 作品名
        helper.setText(R.id.work_category, workCategory); // 作品风格
        // The like and play counts pass through MessageFormatUtils.getNumberText and are prefixed
        // with their Chinese labels and a tab.
        helper.setText(R.id.work_like, String.format("喜欢\t%s", MessageFormatUtils.getNumberText(workLike))); // 作品喜欢数量
        helper.setText(R.id.work_listened, String.format("播放\t%s", MessageFormatUtils.getNumberText(workListened))); // 作品收听量

        if(workAuthorInfo != null){
            helper.setText(R.id.work_author_nickname, workAuthorInfo.nickname); // 作者昵称
            helper.setText(R.id.work_author_tag, workAuthorInfo.userIdentity); // 作者身份
        }else {
            helper.setText(R.id.work_author_nickname, "");
            helper.setText(R.id.work_author_tag, "");
        }
        // Only an online value of "1" hides offline_text and uses gray_17 and gray_09. Any other
        // value, null included, shows offline_text and turns the name, nickname and tag gray_12.
        if(TextUtils.equals(workStatus, "1")){//作品的上下线状态:1:在线，非1：不在线
            helper.setVisible(R.id.offline_text, false); // 已下架
            // 昵称
            helper.setTextColor(R.id.work_author_nickname, ContextCompat.getColor(mContext, R.color.gray_17));
            helper.setTextColor(R.id.work_name, ContextCompat.getColor(mContext, R.color.gray_09));
            helper.setTextColor(R.id.work_author_tag, ContextCompat.getColor(mContext, R.color.gray_09));
        }else{
            helper.setVisible(R.id.offline_text, true); // 已下架
            helper.setTextColor(R.id.work_author_nickname, ContextCompat.getColor(mContext, R.color.gray_12));
            helper.setTextColor(R.id.work_name, ContextCompat.getColor(mContext, R.color.gray_12));
            helper.setTextColor(R.id.work_author_tag, ContextCompat.getColor(mContext, R.color.gray_12));
        }
        helper.addOnClickListener(R.id.work_body);
    }

    /**
     * 设置当前列表的类型
     * @param type 当前列表的类型
     */
    public void  setType(String type){
        // Only rows bound after this call use the new type. Nothing here redraws the rows already
        // shown.
        mType= type;
    }
}
