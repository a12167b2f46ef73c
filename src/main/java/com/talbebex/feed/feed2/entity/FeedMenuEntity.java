/*
 * Builds the tappable menu entries of a feed card from item.items. Each entry becomes a vertical
 * cell that holds an optional icon and an optional title. Cells are sized so that at most five
 * share the screen width. Tapping a cell with a non-empty scheme passes that scheme to
 * SchemaFilterUtils.filtUrl. Old children are removed on every non-empty bind, so a reused holder
 * shows only the current item's entries.
 */
package com.talbebex.feed.feed2.entity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.model.FeedItem;
import com.talbebex.home.model.FeedMenuItemModel;
import com.talbebex.schema.SchemaFilterUtils;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

public class FeedMenuEntity extends FeedEntity {

    public FeedMenuEntity(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(BaseViewHolder holder, final FeedItem item) {
        // A null item, a null list or an empty list returns before the container is touched, so a
        // reused holder keeps whatever cells it already showed.
        if (item == null || item.items == null || item.items.size() == 0) {
            return;
        }
        LinearLayout menuContainer = holder.getView(R.id.feed_menu_container);
        // The holder may be reused for another item, and without this the cells from earlier binds
        // would pile up.
        menuContainer.removeAllViews();
        final int childCount = item.items.size();
        // The icon is 34dp square, converted to pixels with the screen density.
        int iconSize = DisplayUtil.dip2px(34, context.getResources().getDisplayMetrics().density);
        // Each cell's width is the screen width minus 20dp, divided by the entry count capped at
        // 5. For example, at 1080px width and density 3, there are 1020px left: 3 entries get
        // 340px each, and 8 entries get 204px each, so together they need more than the screen
        // width.
        LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams((AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(context, 20)) / (childCount > 5 ? 5 : childCount), LinearLayout.LayoutParams.WRAP_CONTENT);
        // These parameter objects are shared by every cell built in this bind.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < childCount; i++) {
            final FeedMenuItemModel feedMenuItem = item.items.get(i);
            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(containerParams);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            container.setBackgroundResource(R.drawable.selector_main_tab);
            SimpleDraweeView simpleDraweeView = null;
            TextView textView = null;
            if (!TextUtils.isEmpty(feedMenuItem.icon)) {
                simpleDraweeView = new SimpleDraweeView(context);
                simpleDraweeView.setLayoutParams(imgParams);
                simpleDraweeView.setImageURI(feedMenuItem.icon);
            }
            if (!TextUtils.isEmpty(feedMenuItem.title)) {
                textView = new TextView(context);
                textView.setLayoutParams(txtParams);
                textView.setText(feedMenuItem.title);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextColor(ContextCompat.getColor(context, R.color.gray_12));
            }
            if (simpleDraweeView != null) {
                container.addView(simpleDraweeView);
            }
            if (textView != null) {
                container.addView(textView);
            }
            // A cell with neither an icon nor a title gets no listener and is not added. The cell
            // width above still counts such entries in childCount.
            if (container.getChildCount() > 0) {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry with no scheme takes the tap but does nothing.
                        if (!TextUtils.isEmpty(feedMenuItem.scheme)) {
                            SchemaFilterUtils.filtUrl(context, feedMenuItem.scheme, adapter.getR());
                        }
                    }
                });
                menuContainer.addView(container);
            }
        }
    }
}
