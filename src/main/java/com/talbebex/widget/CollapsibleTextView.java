/*
 * Builds a compound view that shows a block of text, a thin divider and a toggle label, stacked
 * vertically inside this RelativeLayout. The text starts limited to collapsedLines lines with an
 * end ellipsis. Each click on the label calls updateState, which switches the text between that
 * limit and its full length and swaps the label text, and then flips the collapsed flag.
 */
package com.talbebex.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;

/**
 * Text view followed by a divider and a toggle label; clicking the label
 * switches the text between its collapsed line limit and full length.
 */
public class CollapsibleTextView extends RelativeLayout {

    /**
     * Used as both the minimum and the maximum line count, so collapsed text always reserves five
     * lines of height, even when it is shorter.
     */
    private int collapsedLines = 5;
    private TextView contentText;
    private TextView toggleButton;
    /**
     * True while the text is limited; the click handler flips it only after updateState has read
     * it.
     */
    boolean collapsed = true;

    public CollapsibleTextView(Context context) {
        super(context);
        initViews(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollapsibleTextView(final Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Called from every constructor; builds the whole child hierarchy once, in the order text,
     * divider, toggle.
     */
    private void initViews(final Context context) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentText = new TextView(context);
        contentText.setTextIsSelectable(true);
        contentText.setId(R.id.compl_reason);
        contentText.setEllipsize(TextUtils.TruncateAt.END);
        contentText.setMinLines(collapsedLines);
        contentText.setLineSpacing(1f, 1.5f);
        contentText.setMaxLines(collapsedLines);
        contentText.setTextColor(ContextCompat.getColor(context, R.color.black_333));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentText.setLayoutParams(layoutParams);
        rootLayout.addView(contentText);

        /*线*/
        View line  = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.color_decorate_divider));
        // Divider is 0.5dp tall, converted to pixels, with 10dp margins above and below.
        LinearLayout.LayoutParams param  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 0.5f));
        param.topMargin = param.bottomMargin = DisplayUtil.dp2px(getContext(), 10f);
        rootLayout.addView(line,param);
        //按钮放进去
        toggleButton = new TextView(context);
        toggleButton.setId(R.id.icon_arrow);
        toggleButton.setTextColor(getResources().getColor(R.color.green_goto));
        toggleButton.setText(getResources().getString(R.string.more_string));
        toggleButton.setPadding(0, 0, 0, 0);
        toggleButton.setOnClickListener(new View.OnClickListener() {

        @Override
            public void onClick(View v) {
                // updateState must run before the flip because it acts on the current state:
                // starting from true, the first click expands and sets the label, then collapsed
                // becomes false, so the next click collapses.
                updateState();
                collapsed = !collapsed;
            }
        });
        layoutParams =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
        toggleButton.setLayoutParams(layoutParams);
        toggleButton.setGravity(Gravity.CENTER);
        // Starts GONE, so the label takes no space in the layout until it is made visible.
        toggleButton.setVisibility(View.GONE);
        rootLayout.addView(toggleButton);
        addView(rootLayout);
    }

    /**
     * Does not change collapsed itself, so calling it directly without flipping the flag repeats
     * the same transition.
     */
    public final void updateState() {
        if (collapsed) {
            toggleButton.setText(getResources().getString(R.string.sq_go_back));
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            // In TextView, setSingleLine(false) also resets the maximum line count, which lets the
            // full text show; the minimum of five lines still applies.
            contentText.setSingleLine(false);
        }else {
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            // Collapsing uses collapsedLines (5), the same limit set in initViews.
            contentText.setMaxLines(collapsedLines);
            toggleButton.setText(getResources().getString(R.string.more_string));
        }
    }

}
