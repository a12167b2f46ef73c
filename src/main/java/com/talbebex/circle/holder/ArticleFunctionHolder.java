/*
 * Fills an article's footer row from an ArticleItem: the location line, the comment, like and
 * share counts, the like icon, the menu button and a comment caption. onBindHolder writes only
 * into the fields that ArticleFunctionHolder$$ViewBinder assigns, so those views must be bound
 * before it is called.
 */
package com.talbebex.circle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.circle.model.ArticleItem;
import com.talbebex.utils.MessageFormatUtils;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class ArticleFunctionHolder {
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.tv_praise)
    public TextView tvPraise;
    @Bind(R.id.tv_comment)
    public TextView tvComment;
    @Bind(R.id.tv_share)
    public TextView tvShare;
    @Bind(R.id.btn_menu)
    public ImageButton btnMenu;
    @Bind(R.id.reply_count)
    TextView replyCount;

    public void onBindHolder(Context mContext, ViewGroup parent, View convertView, int position, ArticleItem item) {
        // A null or empty location hides the row with GONE, so it takes no space. Setting VISIBLE
        // in the other branch undoes a GONE left by an earlier call on the same holder.
        if (!TextUtils.isEmpty(item.location)) {
            location.setVisibility(View.VISIBLE);
            location.setText(item.location);
        } else {
            location.setVisibility(View.GONE);
        }
        tvComment.setText(MessageFormatUtils.getNumberText(item.commentNum));
        tvPraise.setText(MessageFormatUtils.getNumberText(item.likeNum));
        tvShare.setText(MessageFormatUtils.getNumberText(item.shareNum));
        // Only the exact string "1" picks the praised icon. Any other value, null included, gets
        // the plain one.
        if (!TextUtils.isEmpty(item.isLike) && TextUtils.equals("1", item.isLike)) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praised, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_feed_praise, 0, 0, 0);
        }
        // INVISIBLE rather than GONE keeps the button's space in the row when the user is not
        // logged in.
        btnMenu.setVisibility(TalbeBexSharedPrefrence.getIsLogin(mContext) ? View.VISIBLE : View.INVISIBLE);
        // This uses the raw commentNum through %s, not the getNumberText form shown in tvComment.
        // For example, a commentNum of 12 appears as 12 inside the parentheses.
        replyCount.setText(String.format("评论(%s)", item.commentNum));
    }
}
