/*
 * Shows a title, a text body clipped to four lines and a button that animates the body open to its
 * full height and closed again. The constructor reads XML attributes before init inflates the
 * layout and applies them to the children. setText resets to the collapsed state and, once layout
 * has run, uses the line count to decide whether the button is needed. A click starts one reused
 * 300 ms animator. onAnimationUpdate resizes the clipping frame each frame, and onAnimationEnd
 * flips isOpen and swaps the button label, so the state before the click fixes the direction of
 * each run.
 */
package com.talbebex.detail.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.utils.DisplayUtil;

public class CollapsibleView extends LinearLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

    /**
     * Frame whose height is animated; it clips content, which keeps its full text height.
     */
    FrameLayout contentLayout;
    TextView title;
    TextView content;
    TextView btnMore;
    View cutline;
    private int contentTextColor;
    /**
     * Created on the first click and reused for every later toggle, so its listeners are added
     * only once.
     */
    private ValueAnimator animator;
    /**
     * During a run this still holds the state from before the click; it is flipped only when the
     * run ends.
     */
    private boolean isOpen = false;

    private boolean showTitle = true;
    private boolean showLine = true;
    private boolean textSelectable = true;
    /**
     * When true, text shorter than four lines shrinks the frame to fit instead of keeping it four
     * lines tall.
     */
    private boolean heightWrap = false;
    private String strFold = "";
    private String strMore = "";
    /**
     * Alignment of the button label: 0 center, 1 left, any other value right, as applied in init.
     */
    private int btnPosition = 0;//0：中，1：左，2：右
    private float btnHeight = 0;
    /**
     * Pixel size used for both the button and the body, which is why it is applied with
     * COMPLEX_UNIT_PX.
     */
    private float textSize = 0;

    public CollapsibleView(Context context) {
        this(context, null);
    }

    public CollapsibleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CollapsibleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first because init copies them onto the inflated children.
        getXmlValues(context, attrs);
        init();
    }

    /**
     * Reads the CollapsibleView_attr values. Blank fold or more labels fall back to string
     * resources.
     */
    void getXmlValues(Context context, AttributeSet attrs) {
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleView_attr, 0, 0);
        try {
            showTitle = styled.getBoolean(R.styleable.CollapsibleView_attr_cv_a_show_title, true);
            showLine = styled.getBoolean(R.styleable.CollapsibleView_attr_cv_b_show_line, true);
            textSelectable = styled.getBoolean(R.styleable.CollapsibleView_attr_cv_c_text_selectable, true);
            heightWrap = styled.getBoolean(R.styleable.CollapsibleView_attr_cv_d_height_wrap, false);
            contentTextColor = styled.getColor(R.styleable.CollapsibleView_attr_cv_e_content_text_color, ContextCompat.getColor(context, R.color.gray_09));
            strFold = styled.getString(R.styleable.CollapsibleView_attr_cv_f_fold_text);
            strMore = styled.getString(R.styleable.CollapsibleView_attr_cv_g_more_text);
            btnPosition = styled.getInt(R.styleable.CollapsibleView_attr_cv_j_button_position, 0);
            // getDimension returns pixels, so the 50dp default is converted with the screen
            // density before use.
            btnHeight = styled.getDimension(R.styleable.CollapsibleView_attr_cv_i_button_height, DisplayUtil.dip2px(50, context.getResources().getDisplayMetrics().density));
            textSize = styled.getDimension(R.styleable.CollapsibleView_attr_cv_h_text_size, DisplayUtil.spToPixels(context, 14));
        } finally {
            // Recycled in finally so the array is released even if a read throws.
            styled.recycle();
        }
        if (TextUtils.isEmpty(strFold)) {
            strFold = getResources().getString(R.string.detail_fold_text);
        }
        if (TextUtils.isEmpty(strMore)) {
            strMore = getResources().getString(R.string.detail_more_text);
        }
        // An explicit zero height in XML is treated as unset and also falls back to 50dp.
        if(btnHeight==0){
            btnHeight = DisplayUtil.dip2px(50, context.getResources().getDisplayMetrics().density);
        }
    }

    void init() {
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_collapsible_layout, this, true);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.content);
        btnMore = (TextView) findViewById(R.id.content_more);
        cutline = findViewById(R.id.cutline);

        btnMore.setOnClickListener(this);
        btnMore.setText(strMore);
        btnMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btnMore.getLayoutParams().height = (int) btnHeight;
        btnMore.setGravity(btnPosition == 0 ? Gravity.CENTER : (btnPosition == 1 ? Gravity.LEFT : Gravity.RIGHT));
        title.setVisibility(showTitle ? VISIBLE : GONE);
        cutline.setVisibility(showLine ? VISIBLE : GONE);
        content.setTextColor(contentTextColor);
        content.setTextIsSelectable(textSelectable);
    }

    public void setText(final CharSequence text) {
        // Every new text starts collapsed, whatever state the previous text was left in.
        isOpen = false;
        btnMore.setText(strMore);
        // Lifts any earlier four-line cap so the line count measured after layout covers the whole
        // text.
        content.setMaxLines(Integer.MAX_VALUE);
        content.setText(text);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Until the text is measured the frame is four lines tall; with a 20px line height that is
        // 80px.
        contentLayout.getLayoutParams().height = content.getLineHeight() * 4;
        // Posted so it runs after the pending layout, when getLineCount reflects the new text.
        content.post(new Runnable() {
            @Override
            public void run() {
                // The body gets its full height so that onAnimationUpdate can read it from
                // getHeight while the frame clips it.
                content.getLayoutParams().height = content.getLineHeight() * content.getLineCount();
                contentLayout.requestLayout();
                if (content.getLineCount() <= 4) {
                    btnMore.setVisibility(GONE);
                    if (heightWrap) {
                        // Empty text keeps one line of height; exactly four lines falls through
                        // and keeps the four-line frame.
                        if (content.getLineCount() == 0) {
                            contentLayout.getLayoutParams().height = content.getLineHeight();
                            return;
                        }
                        if (content.getLineCount() < 4) {
                            contentLayout.getLayoutParams().height = content.getLineHeight() * content.getLineCount();
                            return;
                        }
                    }
                } else {
                    // Over four lines, the body is capped at four with a trailing ellipsis until
                    // the button opens it.
                    btnMore.setVisibility(VISIBLE);
                    content.setMaxLines(4);
                    content.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
    }

    private void open() {
        // Clicks while a run is in progress are ignored rather than reversing it.
        if (animator == null || !animator.isRunning()) {
            if (animator == null) {
                // The 0 to 300 values are not read; only the animated fraction drives the height.
                animator = ValueAnimator.ofInt(0, 300);
                animator.setDuration(300);
                animator.addUpdateListener(this);
                animator.addListener(this);
            }
            animator.start();
        }
    }

    @Override
    public void onClick(View view) {
        open();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        isOpen = !isOpen;
        btnMore.setText(isOpen ? strFold : strMore);
        if (isOpen) {
            // Leaving single-line mode also lifts the four-line cap, so the whole text draws once
            // open.
            content.setSingleLine(false);
        } else {
            // The cap returns only after the frame has shrunk, so the text is not cut before the
            // frame closes.
            content.setMaxLines(4);
            content.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction;
        // Because isOpen still holds the pre-click state, closing runs the fraction from 1 down to
        // 0.
        if (isOpen) {
            fraction = 1.0f - animator.getAnimatedFraction();
        } else {
            fraction = animator.getAnimatedFraction();
        }
        // Height is fourLines + (full - fourLines) * fraction. With 20px lines and a 200px body, a
        // fraction of 0.5 gives 80 + 120 * 0.5 = 140px.
        int height = (int) ((content.getHeight() - content.getLineHeight() * 4) * (fraction)) + content.getLineHeight() * 4;
        contentLayout.getLayoutParams().height = height;
        contentLayout.requestLayout();
    }
}
