/*
 * Connects each view field of a QuestionAdapter.ViewHolder to the view with the matching id in a
 * row layout, and clears those fields again. bind looks up each of the 18 ids in source through
 * the ButterKnife Finder and casts the view to the field's type. unbind sets the same 18 fields
 * back to null. QuestionAdapter reaches bind through ButterKnife.bind(vh, convertView), where
 * source is the inflated row view.
 */
package com.talbebex.profile.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talbebex.R;

/**
 * The type bound T lets one binder serve ViewHolder and any subclass of it; fields are written
 * directly, so they must stay non-private and in this package.
 */
public class QuestionAdapter$ViewHolder$$ViewBinder<T extends QuestionAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // One scratch variable is reused: each lookup is cast and stored in its field before the
        // next lookup overwrites it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source, and
        // the quoted text names the field in that failure, so the error points at the missing
        // view.
        view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'avatar'");
        // castView converts the found view to the field's declared type, a RoundImageView here,
        // and reports the same field text if the view has another type.
        target.avatar = finder.castView(view, R.id.iv_head_portrait, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.tv_author_name, "field 'nickname'");
        target.nickname = finder.castView(view, R.id.tv_author_name, "field 'nickname'");
        view = finder.findRequiredView(source, R.id.img_v_logo, "field 'vipTag'");
        target.vipTag = finder.castView(view, R.id.img_v_logo, "field 'vipTag'");
        view = finder.findRequiredView(source, R.id.tv_user_star, "field 'starTitle'");
        target.starTitle = finder.castView(view, R.id.tv_user_star, "field 'starTitle'");
        view = finder.findRequiredView(source, R.id.tv_my_answer_price, "field 'price'");
        target.price = finder.castView(view, R.id.tv_my_answer_price, "field 'price'");
        view = finder.findRequiredView(source, R.id.tv_black_state, "field 'stateTag'");
        target.stateTag = finder.castView(view, R.id.tv_black_state, "field 'stateTag'");
        view = finder.findRequiredView(source, R.id.tv_private_state, "field 'privateLock'");
        target.privateLock = finder.castView(view, R.id.tv_private_state, "field 'privateLock'");
        view = finder.findRequiredView(source, R.id.tv_talk_content, "field 'desc'");
        target.desc = finder.castView(view, R.id.tv_talk_content, "field 'desc'");
        view = finder.findRequiredView(source, R.id.iv_my_work_cover_img, "field 'workCoverImg'");
        target.workCoverImg = finder.castView(view, R.id.iv_my_work_cover_img, "field 'workCoverImg'");
        view = finder.findRequiredView(source, R.id.tv_my_work_name, "field 'workName'");
        target.workName = finder.castView(view, R.id.tv_my_work_name, "field 'workName'");
        view = finder.findRequiredView(source, R.id.tv_my_work_category, "field 'workCategory'");
        target.workCategory = finder.castView(view, R.id.tv_my_work_category, "field 'workCategory'");
        view = finder.findRequiredView(source, R.id.tv_my_work_author_nick, "field 'workAuthorNickname'");
        target.workAuthorNickname = finder.castView(view, R.id.tv_my_work_author_nick, "field 'workAuthorNickname'");
        view = finder.findRequiredView(source, R.id.tv_my_work_author_tag, "field 'workAuthorTag'");
        target.workAuthorTag = finder.castView(view, R.id.tv_my_work_author_tag, "field 'workAuthorTag'");
        view = finder.findRequiredView(source, R.id.tv_my_work_like_num, "field 'workLike'");
        target.workLike = finder.castView(view, R.id.tv_my_work_like_num, "field 'workLike'");
        view = finder.findRequiredView(source, R.id.tv_my_work_listen_num, "field 'workListened'");
        target.workListened = finder.castView(view, R.id.tv_my_work_listen_num, "field 'workListened'");
        // This id resolves to a layout container rather than a text or image view; the adapter
        // shows, hides and handles clicks on it as one unit for the work card.
        view = finder.findRequiredView(source, R.id.rl_my_work_body, "field 'workBody'");
        target.workBody = finder.castView(view, R.id.rl_my_work_body, "field 'workBody'");
        view = finder.findRequiredView(source, R.id.tv_my_answer_time, "field 'time'");
        target.time = finder.castView(view, R.id.tv_my_answer_time, "field 'time'");
        view = finder.findRequiredView(source, R.id.tv_offline_text, "field 'offlineText'");
        target.offlineText = finder.castView(view, R.id.tv_offline_text, "field 'offlineText'");
    }

    /**
     * Releases every view reference bound above, one for each bind step, so a holder kept after
     * its row is gone no longer holds those views; the holder can't be used until it is bound
     * again.
     */
    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.nickname = null;
        target.vipTag = null;
        target.starTitle = null;
        target.price = null;
        target.stateTag = null;
        target.privateLock = null;
        target.desc = null;
        target.workCoverImg = null;
        target.workName = null;
        target.workCategory = null;
        target.workAuthorNickname = null;
        target.workAuthorTag = null;
        target.workLike = null;
        target.workListened = null;
        target.workBody = null;
        target.time = null;
        target.offlineText = null;
    }
}
