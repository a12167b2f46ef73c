/*
 * Builds the row of icon shortcuts inside the holder's icon layout from an IconObj. bind() clears
 * the layout. For each icon model it creates a vertical cell, one fifth of the screen wide,
 * holding an optional image and an optional label. A cell is added only if it got at least one
 * child. Tapping a cell reports the icon's id and scheme through IIconsCallback. Cells are rebuilt
 * on every bind rather than reused.
 */
package com.talbebex.feed.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.feed.MainFeedHolder;
import com.talbebex.feed.api.FeedItemModel;
import com.talbebex.feed.entity.IconObj;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.FrescoUtils;

public class IconsImpl {

    private Context context;
    private IconObj item;
    private MainFeedHolder holder;
    private IIconsCallback callback;

    public IconsImpl(Context context, IconObj item, MainFeedHolder holder,
                     IIconsCallback callback) {
        this.context = context;
        this.item = item;
        this.holder = holder;
        this.callback = callback;
    }

    public void bind() {
        if (context == null || holder == null || holder.iconLayout == null) return;

        // A missing or empty icon list clears the layout before returning, so no cells from an
        // earlier bind stay.
        if (item == null || item.getIcons() == null || item.getIcons().size() <= 0) {
            holder.iconLayout.removeAllViews();
            return;
        }

        holder.iconLayout.removeAllViews();

        // Integer division sets the cell width, for example 1080 / 5 = 216 px, so five cells span
        // the row. Every cell shares this one params object, and every image and label shares
        // childParams.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams
                (AppConstance.SCREEN_WIDTH / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < item.getIcons().size(); i++) {
            final FeedItemModel icon = item.getIcons().get(i);

            LinearLayout view = new LinearLayout(context);
            view.setLayoutParams(parentParams);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.selector_main_tab);

            SimpleDraweeView ivIcon = null;

            // An icon with an empty image URL gets no image view.
            if (!TextUtils.isEmpty(icon.icon)) {
                ivIcon = new SimpleDraweeView(context);
                ivIcon.setLayoutParams(childParams);
                FrescoUtils.loadImage(context, icon.icon, -1, false, ivIcon);
            }

            TextView tvValue = null;

            if (!TextUtils.isEmpty(icon.value)) {
                tvValue = new TextView(context);
                tvValue.setLayoutParams(childParams);
                tvValue.setText(icon.value);
                tvValue.setGravity(Gravity.CENTER);
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The 5 dp top padding is converted to pixels with the display density.
                float dp = context.getResources().getDisplayMetrics().density;
                tvValue.setPadding(0, DisplayUtil.dip2px(5, dp), 0, 0);
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.gray_13));
            }

            if (ivIcon != null) {
                view.addView(ivIcon);
            }

            if (tvValue != null) {
                view.addView(tvValue);
            }

            // A cell with neither image nor label is dropped, so the row can hold fewer cells than
            // there are icons.
            if (view.getChildCount() > 0) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = icon.id;
                        String scheme = icon.scheme;

                        // Taps are ignored when there is no callback or the id or scheme is empty.
                        if (callback != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(scheme)) {
                            callback.onIcons(id, scheme);
                        }
                    }
                });

                holder.iconLayout.addView(view);
            }
        }
    }

    /**
     * Receives the id and scheme of a tapped icon. Both are non-empty whenever it is called.
     */
    public interface IIconsCallback {
        void onIcons(String id, String scheme);
    }
}
