/*
 * Bottom popup showing a group's title above a ListView of its items, backed by a StarListAdapter.
 * The constructor stores the title and source, inflates the layout and sizes the window at 913/750
 * of the screen width. It then calls setData. The close icon only runs the caller's listener.
 * mAdapter is public so the caller can reach the adapter.
 */
package com.talbebex.varietyDetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.varietyDetail.model.GroupItem;

public class StarPopupWindow extends PopupWindow {
    private View mMenuView;
    private ImageView closeBtn;
    private TextView star_title;
    private Activity activity;
    /**
     * Taken only from the constructor's data. setData shows this stored title, not data.title, so
     * a later setData keeps the first title.
     */
    private String title;
    private ListView star_list;
    public StarListAdapter mAdapter;
    /**
     * Handed to the adapter for its join requests.
     */
    private String source;

    public StarPopupWindow(Activity context, View.OnClickListener itemsOnClick, GroupItem data, String r) {
        super(context);
        this.activity = context;
        this.title = data.title;
        this.source = r;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.detail_star_dialog, null);
        star_title = (TextView) mMenuView.findViewById(R.id.star_title);
        closeBtn = (ImageView) mMenuView.findViewById(R.id.iv_close);
        star_list = (ListView) mMenuView.findViewById(R.id.star_list);

        closeBtn.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.FILL_PARENT);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * 913 / 750;
        this.setHeight(height);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        setData(data);
    }

    public void setData(GroupItem data) {
        if (!TextUtils.isEmpty(title)) {
            star_title.setText(title);
        }
        // Each call builds a new adapter over data.items, so the caller's list backs the rows and
        // receives the join updates.
        mAdapter = new StarListAdapter(activity, data.items, source);
        star_list.setAdapter(mAdapter);
    }

}
