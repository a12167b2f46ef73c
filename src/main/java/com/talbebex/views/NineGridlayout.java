/*
 * Lays out image items in a grid of one to three rows, sized to fit the available width.
 * setImagesData picks the rows and columns from the list length, then adds or hides NineGridItem
 * children to match. It stores the list and places the children, and onLayout repeats the
 * placement when the bounds change. The width comes from a screen-width-minus attribute if one is
 * given, or else from the first measure pass, and is cached in totalWidth. Each item is tagged
 * with its index, which a tap hands to the click listener.
 */
package com.talbebex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

import java.util.List;

public class NineGridlayout extends ViewGroup {

    public interface NineGridItemClickListener {
        public abstract void onClick(int position);
    }

    private int rows;
    private int columns;
    private int gap = 10;
    private int totalWidth;
    private NineGridItemClickListener clickListener;

    private List<String> listData;

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridlayout_attr);
        try {
            // This attribute fixes the grid width at screen width minus its value; with 0 or no
            // attribute, the width is left for onMeasure to find.
            int plusW = (int) ta.getDimension(R.styleable.NineGridlayout_attr_ngl_width_minus, 0);
            if (plusW > 0) {
                totalWidth = AppConstance.SCREEN_WIDTH - plusW;
            }
        } finally {
            ta.recycle();
        }
    }

    public void setOnItemClickListener(NineGridItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once totalWidth is set, by the attribute or an earlier pass, measuring uses the default.
        // Otherwise the spec width is taken and cached, and the height uses the default size.
        if (totalWidth > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            totalWidth = measureWidth(widthMeasureSpec);
            setMeasuredDimension(totalWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && listData != null && getChildCount() > 0
                && getChildAt(0).getVisibility() == View.VISIBLE) {
            layoutChildrenView();
        }
    }

    private void layoutChildrenView() {
        int childrenCount = listData.size();
        // Cell size is a third of the width minus two gaps, e.g. (1000 - 20) / 3 = 326 px; a lone
        // image is 1.4 times that, 456 px. With no width yet, the cell falls back to 80 dp.
        int singleWidth = (totalWidth - 2 * gap) / 3;
        if (singleWidth <= 0) {
            singleWidth = DisplayUtil.dipToPixels(getContext(), 80);
        }
        int singleHeight = singleWidth;
        if (childrenCount == 1) {
            singleWidth = (int) (singleWidth * 1.4);
            singleHeight = singleWidth;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // The view's own height is set to cover all rows plus the gaps between them: two rows of
        // 326 px give 2 * 326 + 10 = 662 px.
        params.height = rows * singleHeight + (rows - 1) * gap;
        setLayoutParams(params);
        for (int i = 0; i < childrenCount; i++) {
            NineGridItem childrenView = (NineGridItem) getChildAt(i);
            childrenView.setVisibility(View.VISIBLE);
            childrenView.setImageUrl(listData.get(i));
            // Child i sits at row i / columns and column i % columns. With two columns, item 3
            // lands at row 1, column 1, with left = (10 + 326) * 1 = 336.
            int[] position = findPosition(i);
            int left = (gap + singleWidth) * position[1];
            int top = (gap + singleHeight) * position[0];

            int right = left + singleWidth;
            int bottom = top + singleHeight;

            childrenView.layout(left, top, right, bottom);
        }
    }

    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }


    public void setImagesData(List<String> lists) {
        // Null or empty data hides every child and keeps the previous list.
        if (lists == null || lists.isEmpty()) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
            return;
        }

        generateChildrenLayout(lists.size());

        //判断是否需要增加或者减少ImageView
        if (listData == null) {
            for (int i = 0; i < lists.size(); i++) {
                NineGridItem iv = generateImageView();
                iv.setTag(i);
                addView(iv,generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = getChildCount();
            int newViewCount = lists.size();

            // Surplus children are hidden, not removed, and the layout pass makes them visible
            // again when a longer list comes. Missing children are added and tagged with their
            // child index.
            if (oldViewCount > newViewCount) {
                for (int i = 0; i < (oldViewCount - newViewCount); i++) {
                    if(getChildAt(newViewCount + i)!=null){
                        getChildAt(newViewCount + i).setVisibility(View.GONE);
                    }
                }
            } else if (oldViewCount < newViewCount) {
                for (int i = 0; i < (newViewCount - oldViewCount); i++) {
                    NineGridItem newImageview = generateImageView();
                    addView(newImageview,generateDefaultLayoutParams());
                    newImageview.setTag(getChildCount() - 1);
                }
            }
        }
        listData = lists;
        layoutChildrenView();

    }

    /**
     * One to three items form a single row, four make a 2x2 grid, five or six use 2x3, and seven
     * or more use 3x3.
     */
    private void generateChildrenLayout(int length) {
        if (length <= 3) {
            rows = 1;
            columns = length;
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
            if (length == 4) columns = 2;
        } else {
            rows = 3;
            columns = 3;
        }
    }


    private NineGridItem generateImageView() {

        NineGridItem iv = new NineGridItem(getContext());

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick((Integer) v.getTag());
                }
            }
        });
        iv.setBackgroundColor(Color.parseColor("#f5f5f5"));

        return iv;
    }

    /**
     * EXACTLY and AT_MOST both yield the spec size; UNSPECIFIED yields 0, which leaves totalWidth
     * unset for the next pass.
     */
    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);

        switch (widthMode) {
            //fill_parent或者精确值
            case MeasureSpec.EXACTLY:
                result = widthSize;
                break;
            //wrap_content
            case MeasureSpec.AT_MOST:
                result = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        return result;
    }

}
