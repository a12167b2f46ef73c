/*
 * Binds each star entry to a card showing the nickname, an auth badge, either an identity line or
 * a shout score, and a cover image. The cover width is half the screen width minus 15dp, and its
 * height follows the style's aspect ratio, or 250dp when there is no style. With no cover URL, a
 * placeholder color is picked from ten colors using the value MessageFormatUtils.getTutorId gives
 * for the user id, taken modulo 10.
 */
package com.talbebex.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.home.model.StarShoutModel;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;
import com.talbebex.utils.MessageFormatUtils;

public class StarShoutAdapter extends BaseQuickAdapter<StarShoutModel.DataListBean, BaseViewHolder> {

    /**
     * Ten placeholder colors, indexed by the parsed user id modulo 10.
     */
    private int[] colors = {
            R.color.header_random_color_1,
            R.color.header_random_color_2,
            R.color.header_random_color_3,
            R.color.header_random_color_4,
            R.color.header_random_color_5,
            R.color.header_random_color_6,
            R.color.header_random_color_7,
            R.color.header_random_color_8,
            R.color.header_random_color_9,
            R.color.header_random_color_10};

    public StarShoutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarShoutModel.DataListBean item) {
        if (helper == null || item == null) {
            return;
        }

        SimpleDraweeView sdvHead = helper.getView(R.id.sdv_head);
        ImageView ivAuth = helper.getView(R.id.iv_auth);
        LinearLayout llShout = helper.getView(R.id.ll_shout);
        TextView tvShout = helper.getView(R.id.tv_shout);
        TextView tvDesc = helper.getView(R.id.tv_desc);

        String nickname = item.nickname;
        String starCover = item.star_cover;
        String identity = item.identity;
        String score = item.score;
        String tutorId = item.tutorId;
        String userId = item.id;
        StarShoutModel.StyleBean style = item.style;
        // Stays 0 when the user id is empty, so such entries get the first color.
        int index = 0;

        if (!TextUtils.isEmpty(userId)) {
            // If getTutorId returns 123 for the id, the index is 3 and the fourth color is used.
            index = MessageFormatUtils.getTutorId(userId) % 10;
        }

        helper.setText(R.id.tv_nickname, nickname);

        if (!TextUtils.isEmpty(tutorId)) {
            int tutor_Id = MessageFormatUtils.getTutorId(tutorId);
            // The badge is shown only for a positive parsed tutor id; INVISIBLE keeps its space in
            // the layout.
            if (tutor_Id > 0) {
                ivAuth.setVisibility(View.VISIBLE);
            } else {
                ivAuth.setVisibility(View.INVISIBLE);
            }
        } else {
            ivAuth.setVisibility(View.INVISIBLE);
        }

        // An identity takes precedence over the score, and when both are empty neither line shows.
        if (!TextUtils.isEmpty(identity)) {
            llShout.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(identity);
        } else if (! TextUtils.isEmpty(score)) {
            llShout.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);
            tvShout.setText("呐喊值  " + MessageFormatUtils.getNumberText(score));
        } else {
            llShout.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);
        }



        ViewGroup.LayoutParams params = sdvHead.getLayoutParams();
        // On a 1080px-wide screen at density 3, 15dp is 45px, so the width is 540 - 45 = 495px.
        int ivWidth = AppConstance.SCREEN_WIDTH / 2 - DisplayUtil.dipToPixels(mContext, 15f);
        params.width = ivWidth;

        if (style != null) {
            int width = MessageFormatUtils.getInteger(style.width);
            int height = MessageFormatUtils.getInteger(style.height);
            // A style of width 300 and height 400 gives a scale of about 1.333, so a 495px-wide
            // image gets a height of 660px; when ivWidth is not positive, the raw style height is
            // used instead.
            float scale = height / (float) width;
            if (ivWidth > 0) {
                height = (int) (ivWidth * scale);
            }
            params.height = height;
        } else {
            params.height = DisplayUtil.dipToPixels(mContext, 250f);
        }

        sdvHead.setLayoutParams(params);

        if (!TextUtils.isEmpty(starCover)) {
            FrescoUtils.loadImage(mContext, starCover, R.mipmap.video_feed_def_icon, sdvHead);
        } else {
            // The index is checked against the table size before a color is applied.
            if (index < colors.length) {
                sdvHead.setImageResource(colors[index]);
            }
        }

        // Taps on the card root reach the host's OnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_root);
    }
}
