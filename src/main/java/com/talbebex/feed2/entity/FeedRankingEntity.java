/*
 * Binds a ranking row: cover, a rank badge from the holder's adapter position, the superscript,
 * label, title and author. setRankingLevel gives ranks 1 to 3 a two-line "n\nTOP" badge, each with
 * its own colour, and shows any other rank as a plain dark-gray number.
 */
package com.talbebex.feed2.entity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

public class FeedRankingEntity extends BaseFeedEntity {

    public FeedRankingEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedItem item) {
        SimpleDraweeView ivCover = helper.getView(R.id.iv_ranking_cover);
        // item is dereferenced without a check, so it must be non-null.
        if(item.works!=null&&!TextUtils.isEmpty(item.works.coverPhoto)){
            FrescoUtils.loadImage(context,item.works.coverPhoto,R.mipmap.img_banner_default,ivCover);
        }else {
            FrescoUtils.loadImage(context,R.mipmap.img_banner_default,ivCover);
        }

        TextView tvRankingLevel = helper.getView(R.id.tv_ranking_level);
        // The adapter position is zero-based, so position 0 gives rank 1. RecyclerView's
        // NO_POSITION of -1 would give 0 and the plain branch.
        int level = helper.getAdapterPosition() + 1;
        setRankingLevel(tvRankingLevel,level);

        TextView tvRankingSign = helper.getView(R.id.tv_ranking_sign);
        setSuperscript(tvRankingSign,item.superscript);

        // With null works or user these texts are not set, so a recycled row keeps its previous
        // values.
        if(item.works!=null){
            helper.setText(R.id.tv_ranking_time,TextUtils.isEmpty(item.works.showLabel) ? " " : item.works.showLabel);
            helper.setText(R.id.tv_ranking_title,TextUtils.isEmpty(item.works.title) ? " " : item.works.title);
        }

        if(item.user!=null){
            helper.setText(R.id.tv_ranking_author,TextUtils.isEmpty(item.user.nickname) ? " " : item.user.nickname);
        }
    }

    private void setRankingLevel(TextView textView,int level){
        String levelStr;
        int levelColor;
        switch (level) {
            case 1:
                levelStr = "1\nTOP";
                levelColor = 0XFFFE443F;
                break;
            case 2:
                levelStr = "2\nTOP";
                levelColor = 0XFF14813A;
                break;
            case 3:
                levelStr = "3\nTOP";
                levelColor = 0XFF3B4AAD;
                break;
            default:
                levelStr = String.valueOf(level);
                levelColor = Color.DKGRAY;
                break;
        }
        // Only the three top cases contain "TOP", so this picks the two-size layout.
        if(levelStr.contains("TOP")){
            SpannableString sp = new SpannableString(levelStr);
            // In "2\nTOP" (length 5), index 0..1 is the digit at 15sp and 1..5 is the newline plus
            // "TOP" at 10sp; the whole string is bold italic.
            sp.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(context,15)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            sp.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(context,10)), 1, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),0, levelStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体样式
            textView.setText(sp);
        }else {
            // Any other rank, such as "12", is sized 15sp over its full length.
            SpannableString sp = new SpannableString(levelStr);
            sp.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(context,15)), 0, levelStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC),0, levelStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体样式
            textView.setText(sp);
        }
        // The colour applies to the whole text, both lines included.
        textView.setTextColor(levelColor);
    }

}
