/*
 * Base for the feed row binders: each subclass fills one recycled BaseViewHolder row from a
 * FeedItem in convert, using the activity passed to the constructor and the adapter passed to
 * setAdapter. setAdapter has to run before showFocusInfo binds or any subclass click handler
 * fires, because both read adapter. setSuperscript draws a rounded, coloured corner label, or
 * hides it. showFocusInfo binds the follow button, and after a follow request it writes the
 * returned status into adapter.tempUserFollowStatus and into every loaded item of that user, then
 * redraws the whole list.
 */
package com.talbebex.feed2.entity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.model.UserItem;
import com.talbebex.feed2.Feed2Adapter;
import com.talbebex.feed2.model.SuperscriptModel;
import com.talbebex.home.model.FeedItem;
import com.talbebex.profile.helper.FollowHelper;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public abstract class BaseFeedEntity {

    protected BaseActivity context;
    /**
     * Null until setAdapter is called; shared with subclasses for getR() and the data list.
     */
    protected Feed2Adapter adapter;

    public BaseFeedEntity(BaseActivity context){
        this.context = context;
    }

    public void setAdapter(Feed2Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置角标
     */
    protected void setSuperscript(TextView textView, SuperscriptModel superscriptModel){
        // The label shows only with a non-null model and non-empty text; otherwise it is hidden
        // and its text cleared, so a recycled row never keeps an earlier item's label.
        if(superscriptModel!=null&&!TextUtils.isEmpty(superscriptModel.text)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(superscriptModel.text);
            {
                int color;
                try {
                    // Color.parseColor throws on a missing, empty or malformed string such as "red1".
                    // Such values fall back to the red_9 resource instead of failing the bind.
                    color = Color.parseColor(superscriptModel.color);
                }catch (Exception e){
                    color = ContextCompat.getColor(context,R.color.red_9);
                }
                // A new drawable is built on each bind with 2dp corners and the parsed or fallback
                // colour.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DisplayUtil.dipToPixels(context,2));
                drawable.setColor(color);
                // View.setBackground only exists from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    textView.setBackgroundDrawable(drawable);
                } else {
                    textView.setBackground(drawable);
                }
            }
        }else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    public abstract void convert(BaseViewHolder helper, FeedItem item);

    /**
     * 关注状态
     */
    void showFocusInfo(BaseViewHolder helper, final UserItem user) {
        // The same button serves every row, so its state is set again on each bind.
        final TextView mTvFocus = helper.getView(R.id.tv_focus);

        // With a null user or an empty followStatus the visibility and state are left as they
        // were, so a recycled button keeps its earlier look, though the click listener below is
        // still replaced.
        if(user!=null&&!TextUtils.isEmpty(user.followStatus)){
            // The user's own row and statuses "1" or "3" hide the button (INVISIBLE keeps its
            // space) unless tempUserFollowStatus holds this user, in which case the stored value
            // replaces user.followStatus and the button shows.
            if (TextUtils.equals(user.id, TalbeBexSharedPrefrence.getUserId(context))
                    || TextUtils.equals(user.followStatus, "1") || TextUtils.equals(user.followStatus, "3")) {
                if (adapter.tempUserFollowStatus!=null&&adapter.tempUserFollowStatus.containsKey(user.id)) {
                    user.followStatus = adapter.tempUserFollowStatus.get(user.id);
                    mTvFocus.setVisibility(View.VISIBLE);
                    mTvFocus.setAlpha(1.0F);
                } else {
                    mTvFocus.setVisibility(View.INVISIBLE);
                }
            } else {
                mTvFocus.setVisibility(View.VISIBLE);
                mTvFocus.setAlpha(1.0F);
            }
            // Receives the followStatus after any replacement above.
            FollowHelper.updateFollowState(context, mTvFocus, user.followStatus,2);
        }

        mTvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The follow request runs only inside afterLogin, so the login check always comes
                // first.
                LoginActivity.needLogin(v.getContext(), new LoginActivity.LoginListener() {
                    @Override
                    public void afterLogin() {
                        // Checked again because the listener is attached even when the status was
                        // empty at bind time.
                        if (user != null && !TextUtils.isEmpty(user.followStatus)) {
                            FollowHelper.follow(context, user.id, user.followStatus, new FollowHelper.FollowStatusListener() {
                                @Override
                                public void onFollowStart() {

                                }

                                @Override
                                public void onFollowEnd(String status) {
                                    // Only results "1" or "3" are stored, with "#" added. Example:
                                    // a result of "1" stores "#1", and every row of that user gets
                                    // "#1". On the rebind "#1" is not "1" or "3", so the button
                                    // stays visible and updateFollowState receives "#1".
                                    if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
                                        adapter.tempUserFollowStatus.put(user.id, "#"+status);
                                    }
                                    // Every loaded item with the same user id is updated, so all
                                    // cards of that author change together.
                                    for (FeedItem feedItem : adapter.getData()) {
                                        if (feedItem != null && feedItem.user != null
                                                && TextUtils.equals(user.id, feedItem.user.id)) {
                                            feedItem.user.followStatus = "#"+status;
                                        }
                                    }
                                    // A full refresh, since the matching rows can be anywhere in
                                    // the list.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

}
