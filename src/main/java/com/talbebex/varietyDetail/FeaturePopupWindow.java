/*
 * Shows a full-width popup holding a title, a close button and a list of feature items drawn by
 * FeatureListAdapter, with a footer row. The constructor inflates the layout, gives the close
 * button the caller's listener and sizes the window from the display width. It ends by calling
 * setData, which can be called again later to replace the list.
 */
package com.talbebex.varietyDetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.detail.model.RecommendWorksItem;

public class FeaturePopupWindow extends PopupWindow {

    private View mMenuView;

    private String title;

    private ImageView closeBtn;
    private TextView feature_title;
    private ListView feature_list;
    private Activity activity;
    private FeatureListAdapter mAdapter;
    private View footerView;
    private boolean isReviewProgram = false;
    /**
     * data must be non-null, since its title is read first; an empty title leaves feature_title
     * unchanged.
     */
    public FeaturePopupWindow(Activity context, View.OnClickListener itemsOnClick, RecommendWorksItem data, boolean isReview){
        super(context);
        this.activity = context;
        this.title = data.title;
        this.isReviewProgram = isReview;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.detail_feature_dialog,null);
        closeBtn = (ImageView)mMenuView.findViewById(R.id.iv_close);
        feature_title = (TextView)mMenuView.findViewById(R.id.feature_title);
        if(!TextUtils.isEmpty(title)){
            feature_title.setText(title);
        }

        feature_list = (ListView)mMenuView.findViewById(R.id.feature_list);

        footerView = LayoutInflater.from(activity).inflate(R.layout.bottom_footer, feature_list, false);

        // 设置按钮监听
        closeBtn.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height keeps a 750:913 ratio of width to height against the display width; a
        // 1080-pixel-wide screen gives 1080 * 913 / 750 = 1314 after integer division.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
        // 设置弹出窗体的高
        // 750/913  = mwidth/mheight
        int mheight = (width*913)/750;
        this.setHeight(mheight);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        setData(data);
    }

    public void setData(RecommendWorksItem data){
        mAdapter = new FeatureListAdapter(activity, data.items,isReviewProgram);
        feature_list.setAdapter(mAdapter);
        // Each call makes a new adapter, but the footer is added only when the list has none yet,
        // so repeated calls don't stack footers.
        if(feature_list.getFooterViewsCount() <= 0 && footerView != null) {
            feature_list.addFooterView(footerView);
        }
    }

}
