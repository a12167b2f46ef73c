/*
 * Shows star users as cards, each with a cover image, nickname, optional tutor badge and either an
 * identity label or a score, and opens the user's profile on tap. Cards are appended with addItems
 * and emptied with clearItems. Cover width is half the screen width less 15dp, and the height
 * follows the style's aspect ratio or falls back to 250dp. A default drawable, picked from ten by
 * the user id modulo 10, fills in when there is no cover URL and serves as the placeholder while a
 * URL loads.
 */
package com.talbebex.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.talbebex.R;
import com.talbebex.home.model.StarShoutModel;
import com.talbebex.profile.ProfileActivity;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.GlideTool;
import com.talbebex.utils.MessageFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class StarShoutAdapter extends RecyclerView.Adapter {


    List<StarShoutModel.DataListBean> items = new ArrayList<>();
    /**
     * Ten fallback covers, indexed by the user id's integer value modulo 10.
     */
    private int[] defaultCovers = new int[]{R.drawable.ic_default_corner_02, R.drawable.ic_default_corner_04,
            R.drawable.ic_default_corner_05, R.drawable.ic_default_corner_06,
            R.drawable.ic_default_corner_07, R.drawable.ic_default_corner_08,
            R.drawable.ic_default_corner_09, R.drawable.ic_default_corner_10,
            R.drawable.ic_default_corner_11, R.drawable.ic_default_corner_03};
    /**
     * Starts empty, so the profile intent's r extra has a value even when setReferrer is never
     * called.
     */
    String referrer = "";

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final String getReferrer() {
        return referrer;
    }

    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final StarShoutViewHolder viewHolder = (StarShoutViewHolder) holder;
        // Binding needs a non-null item at this position; otherwise the holder keeps its previous
        // content.
        if (items != null && items.size() > 0 && items.get(position) != null) {

            String id = items.get(position).id;

            int defaultPosition = 0;
            if (!TextUtils.isEmpty(id)) {
                // Example: an id whose integer value is 1234 gives index 4, the fifth fallback
                // cover; an empty id uses index 0.
                defaultPosition = MessageFormatUtils.getInteger(id) % 10;
            }
            viewHolder.nameText.setText(items.get(position).nickname);
            String tutorId = items.get(position).tutorId;
            // The badge is shown for a positive tutor id and hidden with INVISIBLE otherwise; an
            // empty tutorId leaves the badge as the recycled holder had it.
            if (!TextUtils.isEmpty(tutorId)) {
                if (MessageFormatUtils.getInteger(tutorId) > 0)
                    viewHolder.tutorBadge.setVisibility(View.VISIBLE);
                else viewHolder.tutorBadge.setVisibility(View.INVISIBLE);
            }

            // Identity takes precedence over score; when both are empty, neither view's visibility
            // is changed.
            if (!TextUtils.isEmpty(items.get(position).identity)) {
                viewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                viewHolder.identityText.setVisibility(View.VISIBLE);
                viewHolder.identityText.setText(items.get(position).identity);
            } else if (!TextUtils.isEmpty(items.get(position).score)) {
                viewHolder.scoreLayout.setVisibility(View.VISIBLE);
                viewHolder.identityText.setVisibility(View.INVISIBLE);
                // The score text is a fixed label, two spaces and the value formatted by
                // MessageFormatUtils.
                viewHolder.scoreText.setText("呐喊值  " + MessageFormatUtils.getNumberText(items.get(position).score));
            }

            ViewGroup.LayoutParams layoutParams = viewHolder.cover.getLayoutParams();
            // Example: a 1080px screen, with 15dp worth 45px, gives 540 - 45 = 495px.
            layoutParams.width = (AppConstance.SCREEN_WIDTH / 2) - DisplayUtil.dip2px(context, 15);

            StarShoutModel.StyleBean style = items.get(position).style;
            if (style!=null){
                String width = style.width;
                String height = style.height;

                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {

                    // Both values must be integer strings and the width must be nonzero, or
                    // parseInt or the division below throws.
                    int w = Integer.parseInt(width);
                    int h = Integer.parseInt(height);

                    // Multiplying before dividing keeps integer precision: a width of 495 with a
                    // style of 600 by 800 gives 495*800/600 = 660.
                    layoutParams.height = layoutParams.width * h / w;
                } else {
                    // A missing width or height falls back to 250dp, the same as a missing style.
                    layoutParams.height = DisplayUtil.dip2px(context, 250);
                }
            }else {
                layoutParams.height = DisplayUtil.dip2px(context, 250);
            }

            viewHolder.cover.setLayoutParams(layoutParams);

            String star_cover = items.get(position).star_cover;
            if (!TextUtils.isEmpty(star_cover)) {
                // The fallback cover acts as the placeholder while the URL loads.
                GlideTool.displayWithPlaceholder(context, star_cover, viewHolder.cover, defaultCovers[defaultPosition]);
            }else {
                if (defaultPosition<defaultCovers.length) {
                    viewHolder.cover.setImageResource(defaultCovers[defaultPosition]);
                }
            }

            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks up the item at tap time, using the position captured when the card was
                    // bound.
                    String userId = items.get(position).id;
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("r",referrer);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_star_shout, null);
        StarShoutViewHolder viewHolder = new StarShoutViewHolder(view);
        return viewHolder;
    }

    public class StarShoutViewHolder extends RecyclerView.ViewHolder {

        SelectableRoundedImageView cover;
        TextView nameText;
        TextView identityText;
        TextView scoreText;
        RelativeLayout container;
        LinearLayout scoreLayout;
        ImageView tutorBadge;

        public StarShoutViewHolder(View itemView) {
            super(itemView);
            cover = (SelectableRoundedImageView) itemView.findViewById(R.id.item_user_star_cover);
            nameText = (TextView) itemView.findViewById(R.id.item_name_name1);
            scoreText = (TextView) itemView.findViewById(R.id.item_user_star_score_text);
            identityText = (TextView) itemView.findViewById(R.id.item_user_star_identity_text);
            container = (RelativeLayout) itemView.findViewById(R.id.item_star_shout_container);
            scoreLayout = (LinearLayout) itemView.findViewById(R.id.item_user_star_l);
            tutorBadge = (ImageView) itemView.findViewById(R.id.item_name_tutor_badge);
        }
    }

    public StarShoutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Equals items.size(), and 0 when the list is null or empty.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public final void addItems(List<StarShoutModel.DataListBean> models) {
        items.addAll(models);
        // i is the index of the first new item. For example, 8 existing plus 4 new gives i = 8 and
        // inserts range 8 to 11. On a first load i is 0, and the whole list is rebound.
        int i = getItemCount() - models.size();
        if (i == 0) notifyDataSetChanged();
        else notifyItemRangeInserted(i, models.size());
    }

    public final void clearItems() {
        // Rebinds the whole list so that every old position is removed.
        items.clear();
        notifyDataSetChanged();
    }
}
