/*
 * Shows a work's rating summary and lets a logged-in user rate it. bind must run first to find the
 * two views; onBindHolder then sets the tip text and stars from WorksScoreModel and installs the
 * change listener. isScored parsed as 0 leaves the bar editable at zero stars, 1 shows the average
 * as read-only stars, and other values change nothing. User changes pass through the login gate
 * and are posted over EventBus.
 */
package com.talbebex.detail.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.detail.model.WorksScoreModel;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.MessageFormatUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DetailRankHolder {
    public TextView tvGradeTips;
    public RatingBar rbDetialGrade;

    public void onBindHolder(final Context mContext, ViewGroup parent, View convertView, int position, WorksScoreModel scoreModel) {
        if (scoreModel != null) {
            String isScored = scoreModel.isScored;
            String avg_score = scoreModel.avgScore;
            String score_member = scoreModel.scoreMember;

            if (!TextUtils.isEmpty(isScored)) {
                int is_scored = MessageFormatUtils.getInteger(isScored);
                if (is_scored == 0) {
                    if (!TextUtils.isEmpty(score_member)) {
                        int scoreMember = MessageFormatUtils.getInteger(score_member);
                        // With ten or more scorers, the tip shows their count and the average;
                        // with fewer, or with no count, it shows the no-score text. Either way the
                        // bar starts empty and editable.
                        if (scoreMember >= 10) {
                            tvGradeTips.setText(String.format(mContext.getString(R.string
                                    .detial_grade_tips), scoreMember, avg_score));
                            rbDetialGrade.setRating(0f);
                            rbDetialGrade.setIsIndicator(false);
                        } else {
                            tvGradeTips.setText(mContext.getString(R.string
                                    .detial_no_score));
                            rbDetialGrade.setRating(0f);
                            rbDetialGrade.setIsIndicator(false);
                        }
                    } else {
                        tvGradeTips.setText(mContext.getString(R.string
                                .detial_no_score));
                        rbDetialGrade.setRating(0f);
                        rbDetialGrade.setIsIndicator(false);
                    }
                } else if (is_scored == 1) {

                    if (!TextUtils.isEmpty(avg_score)) {
                        float avgScore = MessageFormatUtils.getFloat(avg_score);
                        // Scores use a scale twice the star count, so an average of "7.4" shows
                        // 3.7 stars.
                        rbDetialGrade.setRating(avgScore / 2);
                        // When the scorer count is missing, the tip keeps its previous text.
                        if (!TextUtils.isEmpty(score_member)) {
                            int scoreMember = MessageFormatUtils.getInteger(score_member);
                            tvGradeTips.setText(String.format(mContext.getString(R.string
                                    .detial_grade_tips), scoreMember, avg_score));
                        }
                    }
                    // The bar is read-only once the work is scored, so the listener below receives
                    // no user changes.
                    rbDetialGrade.setIsIndicator(true);
                }
            }
        }

        // The listener is installed even when scoreModel is null, and the bar keeps whatever state
        // it had.
        rbDetialGrade.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                // Only user changes are handled. The setRating call below reports fromUser as
                // false, so it does not post again.
                if (fromUser) {
                    LoginActivity.needLogin(mContext, new LoginActivity.LoginListener() {
                        @Override
                        public void afterLogin() {
                            // Ratings under half a star are raised to half a star, then doubled
                            // back to the score scale for display and posting. For example, 3.5
                            // stars gives "7.0", and 0 becomes 0.5 and gives "1.0".
                            float grade = rating < .5f ? .5f : rating;
                            tvGradeTips.setText(String.format(mContext.getString(R.string
                                    .detial_grade), String.valueOf(grade*2)));
                            HashMap<String, String> params = new HashMap<>();
                            params.put("action", "action_rating_grade");
                            params.put("rating",String.valueOf(grade*2));
                            EventBus.getDefault().post(params);
                            rbDetialGrade.setRating(grade);
                        }
                    });
                }
            }
        });
    }

    public void bind(View view) {
        tvGradeTips = (TextView) view.findViewById(R.id.tv_grade_tips);
        rbDetialGrade = (RatingBar) view.findViewById(R.id.rb_detial_grade);
    }
}
