/*
 * Connects each view field of a MyListenAdapter.ViewHolder to the view with the matching id inside
 * a row layout, and disconnects them again. bind runs with the row root as source when the adapter
 * creates a row, and every field is then non-null because each lookup is required. unbind clears
 * the same fields so the holder stops referencing the views. The ids here must stay identical to
 * the @Bind annotations on ViewHolder, since both describe the same mapping.
 */
package com.talbebex.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talbebex.views.RoundImageView;

/**
 * Implements ButterKnife's binder contract for any ViewHolder subtype T; the finder decides how
 * views are looked up inside source.
 */
public class MyListenAdapter$ViewHolder$$ViewBinder<T extends MyListenAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two steps. findRequiredView fails with an error naming the field when
        // the id is absent from the layout, and castView converts the found view to the field's
        // type, again quoting the field if the view has another class. The quoted descriptions
        // only feed these error messages.
        target.avatar = (RoundImageView) finder.castView((View) finder.findRequiredView(source, 2131624070, "field 'avatar'"), 2131624070, "field 'avatar'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624085, "field 'name'"), 2131624085, "field 'name'");
        target.iconVip = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624516, "field 'iconVip'"), 2131624516, "field 'iconVip'");
        target.authorTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624522, "field 'authorTitle'"), 2131624522, "field 'authorTitle'");
        target.infoLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131624521, "field 'infoLayout'"), 2131624521, "field 'infoLayout'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624089, "field 'time'"), 2131624089, "field 'time'");
        target.share = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624520, "field 'share'"), 2131624520, "field 'share'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624196, "field 'content'"), 2131624196, "field 'content'");
        target.workCoverImg = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624537, "field 'workCoverImg'"), 2131624537, "field 'workCoverImg'");
        target.workName = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624298, "field 'workName'"), 2131624298, "field 'workName'");
        target.workCategory = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624540, "field 'workCategory'"), 2131624540, "field 'workCategory'");
        target.workAuthorNickname = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624538, "field 'workAuthorNickname'"), 2131624538, "field 'workAuthorNickname'");
        target.workAuthorTag = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624539, "field 'workAuthorTag'"), 2131624539, "field 'workAuthorTag'");
        target.workLike = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624541, "field 'workLike'"), 2131624541, "field 'workLike'");
        target.workListened = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624542, "field 'workListened'"), 2131624542, "field 'workListened'");
        // A missing id anywhere stops the whole bind at that field, so adding a field to
        // ViewHolder without a matching view in the row layout breaks every row.
        target.workBody = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131624536, "field 'workBody'"), 2131624536, "field 'workBody'");
        target.answererAvatar = (RoundImageView) finder.castView((View) finder.findRequiredView(source, 2131624409, "field 'answererAvatar'"), 2131624409, "field 'answererAvatar'");
        target.answererName = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624411, "field 'answererName'"), 2131624411, "field 'answererName'");
        target.answererTag = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624412, "field 'answererTag'"), 2131624412, "field 'answererTag'");
        target.answererVipTag = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624410, "field 'answererVipTag'"), 2131624410, "field 'answererVipTag'");
        // answererLine is declared as a plain View, so it skips the castView step and the found
        // view is assigned directly.
        target.answererLine = (View) finder.findRequiredView(source, 2131624413, "field 'answererLine'");
        target.answererStats = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624414, "field 'answererStats'"), 2131624414, "field 'answererStats'");
        target.answererTime = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624415, "field 'answererTime'"), 2131624415, "field 'answererTime'");
        target.answerLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131624408, "field 'answerLayout'"), 2131624408, "field 'answerLayout'");
        target.answerStats = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624417, "field 'answerStats'"), 2131624417, "field 'answerStats'");
        target.answerListenedNum = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624420, "field 'answerListenedNum'"), 2131624420, "field 'answerListenedNum'");
        target.answerPlayAnim = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131624418, "field 'answerPlayAnim'"), 2131624418, "field 'answerPlayAnim'");
        target.answerTime = (TextView) finder.castView((View) finder.findRequiredView(source, 2131624419, "field 'answerTime'"), 2131624419, "field 'answerTime'");
        target.btnAnswerLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131624416, "field 'btnAnswerLayout'"), 2131624416, "field 'btnAnswerLayout'");
    }

    /**
     * unbind only drops references and leaves the views themselves untouched; after it, any use of
     * the holder's fields throws NullPointerException until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so a field added to one method must also be
        // added to the other.
        target.avatar = null;
        target.name = null;
        target.iconVip = null;
        target.authorTitle = null;
        target.infoLayout = null;
        target.time = null;
        target.share = null;
        target.content = null;
        target.workCoverImg = null;
        target.workName = null;
        target.workCategory = null;
        target.workAuthorNickname = null;
        target.workAuthorTag = null;
        target.workLike = null;
        target.workListened = null;
        target.workBody = null;
        target.answererAvatar = null;
        target.answererName = null;
        target.answererTag = null;
        target.answererVipTag = null;
        target.answererLine = null;
        target.answererStats = null;
        target.answererTime = null;
        target.answerLayout = null;
        target.answerStats = null;
        target.answerListenedNum = null;
        target.answerPlayAnim = null;
        target.answerTime = null;
        target.btnAnswerLayout = null;
    }
}
