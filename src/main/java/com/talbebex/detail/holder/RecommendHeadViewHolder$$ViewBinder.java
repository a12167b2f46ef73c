/*
 * Connects the views of an inflated layout to the fields of RecommendHeadViewHolder, in the form
 * ButterKnife uses for its generated binders. bind looks up 22 view ids in the source, casts each
 * to its field's type (two plain View fields skip the cast) and assigns it. unbind clears the same
 * 22 fields so the holder stops referring to the views. bind has to run before any of the holder's
 * setters touch these fields.
 */
package com.talbebex.detail.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talbebex.R;

/**
 * Typed on T so the one binder serves RecommendHeadViewHolder and any subclass of it; ButterKnife
 * finds it by the holder's class name plus the $$ViewBinder suffix.
 */
public class RecommendHeadViewHolder$$ViewBinder<T extends RecommendHeadViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair looks a view up by id in source and then casts it. findRequiredView throws when
     * the id is absent, and castView throws when the type does not match; both put the quoted
     * field name in the message. A layout that drops or retypes one of these ids therefore fails
     * at bind time. Fields bound before the failure stay set and the later ones stay null.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gbiv_bg, "field 'mGbivBg'");
        target.mGbivBg = finder.castView(view, R.id.gbiv_bg, "field 'mGbivBg'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.iv_auth, "field 'mIvAuth'");
        target.mIvAuth = finder.castView(view, R.id.iv_auth, "field 'mIvAuth'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
        view = finder.findRequiredView(source, R.id.answer_bg_color, "field 'mAnswerBgColor'");
        // mAnswerBgColor is declared as a plain View, so the lookup result is assigned without
        // castView; mDividedLine below is handled the same way.
        target.mAnswerBgColor = view;
        view = finder.findRequiredView(source, R.id.answer_listened_num, "field 'mAnswerListenedNum'");
        target.mAnswerListenedNum = finder.castView(view, R.id.answer_listened_num, "field 'mAnswerListenedNum'");
        view = finder.findRequiredView(source, R.id.answer_time, "field 'mAnswerTime'");
        target.mAnswerTime = finder.castView(view, R.id.answer_time, "field 'mAnswerTime'");
        view = finder.findRequiredView(source, R.id.divided_line, "field 'mDividedLine'");
        target.mDividedLine = view;
        view = finder.findRequiredView(source, R.id.sdv_works_cover, "field 'mSdvWorksCover'");
        target.mSdvWorksCover = finder.castView(view, R.id.sdv_works_cover, "field 'mSdvWorksCover'");
        view = finder.findRequiredView(source, R.id.tv_offline, "field 'mTvOffline'");
        target.mTvOffline = finder.castView(view, R.id.tv_offline, "field 'mTvOffline'");
        view = finder.findRequiredView(source, R.id.tv_works_name, "field 'mTvWorksName'");
        target.mTvWorksName = finder.castView(view, R.id.tv_works_name, "field 'mTvWorksName'");
        view = finder.findRequiredView(source, R.id.tv_auth_nickname, "field 'mTvAuthNickname'");
        target.mTvAuthNickname = finder.castView(view, R.id.tv_auth_nickname, "field 'mTvAuthNickname'");
        view = finder.findRequiredView(source, R.id.tv_auth_identity, "field 'mTvAuthIdentity'");
        target.mTvAuthIdentity = finder.castView(view, R.id.tv_auth_identity, "field 'mTvAuthIdentity'");
        view = finder.findRequiredView(source, R.id.rl_works_body, "field 'mRlWorksBody'");
        target.mRlWorksBody = finder.castView(view, R.id.rl_works_body, "field 'mRlWorksBody'");
        view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
        target.mTvQuestion = finder.castView(view, R.id.tv_question, "field 'mTvQuestion'");
        view = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike'");
        target.mLlLike = finder.castView(view, R.id.ll_like, "field 'mLlLike'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
        target.mIvLike = finder.castView(view, R.id.iv_like, "field 'mIvLike'");
        view = finder.findRequiredView(source, R.id.iv_player, "field 'mIvPlayer'");
        target.mIvPlayer = finder.castView(view, R.id.iv_player, "field 'mIvPlayer'");
        view = finder.findRequiredView(source, R.id.answer_play_anim, "field 'mAnswerPlayAnim'");
        target.mAnswerPlayAnim = finder.castView(view, R.id.answer_play_anim, "field 'mAnswerPlayAnim'");
    }

    /**
     * Nulls exactly the fields that bind set. After this, only the holder methods that check for
     * null first (startAnim, stopAnim and setLikeStatus) can be called without a
     * NullPointerException.
     */
    @Override public void unbind(T target) {
        target.mGbivBg = null;
        target.mIvAvatar = null;
        target.mIvAuth = null;
        target.mTvNickname = null;
        target.mTvType = null;
        target.mTvDate = null;
        target.mTvLike = null;
        target.mAnswerBgColor = null;
        target.mAnswerListenedNum = null;
        target.mAnswerTime = null;
        target.mDividedLine = null;
        target.mSdvWorksCover = null;
        target.mTvOffline = null;
        target.mTvWorksName = null;
        target.mTvAuthNickname = null;
        target.mTvAuthIdentity = null;
        target.mRlWorksBody = null;
        target.mTvQuestion = null;
        target.mLlLike = null;
        target.mIvLike = null;
        target.mIvPlayer = null;
        target.mAnswerPlayAnim = null;
    }
}
