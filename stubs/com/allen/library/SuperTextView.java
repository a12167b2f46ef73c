/*
 * Stand-in for the SuperTextView library (com.allen.library.SuperTextView), which Maven Central
 * does not serve. Written from the app's callers: a settings-style row with a left, centre and right
 * text, a left and a right icon, a divider line (none/top/bottom/both) and a click listener for the
 * row and for the right icon.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds a row from a left icon and text, a centred text, and a right text and icon, then draws
 * its divider in dispatchDraw. Only the texts, colours, sizes, icons, line type and line colour
 * are read from XML. The row click and the right-icon click both go to the one
 * OnSuperTextViewClickListener.
 */
public class SuperTextView extends RelativeLayout {

    public static final int LINE_NONE = 0;
    public static final int LINE_TOP = 1;
    public static final int LINE_BOTTOM = 2;
    public static final int LINE_BOTH = 3;

    private ImageView mLeftIcon;
    private TextView mLeftTV;
    private TextView mCenterTV;
    private TextView mRightTV;
    private ImageView mRightIcon;

    private int mLineType = LINE_BOTTOM;
    private final Paint mLinePaint = new Paint();
    private int mLineHeight;

    private boolean mRightIconClickable;
    private OnSuperTextViewClickListener mListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int margin = dp(15);
        mLineHeight = Math.max(1, dp(0.5f));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        mLeftTV = new TextView(context);
        LinearLayout.LayoutParams leftTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftTextParams.leftMargin = dp(10);
        left.addView(mLeftIcon);
        left.addView(mLeftTV);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = margin;
        addView(left, leftParams);

        mCenterTV = new TextView(context);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterTV, centerParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightTV = new TextView(context);
        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(GONE);
        LinearLayout.LayoutParams rightIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightIconParams.leftMargin = dp(10);
        right.addView(mRightTV);
        right.addView(mRightIcon, rightIconParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = margin;
        addView(right, rightParams);

        int textColor = 0xFF373737;
        int rightColor = 0xFF888888;
        float textSize = sp(15);
        int lineColor = 0xFFE5E5E5;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mLeftTV.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        mCenterTV.setText(a.getString(R.styleable.SuperTextView_sCenterTextString));
        mRightTV.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        mLeftTV.setTextColor(a.getColor(R.styleable.SuperTextView_sLeftTextColor, textColor));
        mCenterTV.setTextColor(a.getColor(R.styleable.SuperTextView_sCenterTextColor, textColor));
        mRightTV.setTextColor(a.getColor(R.styleable.SuperTextView_sRightTextColor, rightColor));
        setSize(mLeftTV, a.getDimension(R.styleable.SuperTextView_sLeftTextSize, textSize));
        setSize(mCenterTV, a.getDimension(R.styleable.SuperTextView_sCenterTextSize, textSize));
        setSize(mRightTV, a.getDimension(R.styleable.SuperTextView_sRightTextSize, sp(14)));
        setLeftIcon(a.getDrawable(R.styleable.SuperTextView_sLeftIconRes));
        setRightIcon(a.getDrawable(R.styleable.SuperTextView_sRightIconRes));
        mLineType = a.getInt(R.styleable.SuperTextView_sLineShow, LINE_BOTTOM);
        mLinePaint.setColor(a.getColor(R.styleable.SuperTextView_sLineColor, lineColor));
        a.recycle();

        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }
        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightIconClick();
                }
            }
        });
        mRightIcon.setClickable(false);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private static void setSize(TextView tv, float px) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public SuperTextView setLeftString(CharSequence text) {
        mLeftTV.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        mCenterTV.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightTV.setText(text);
        mRightTV.setVisibility(text == null ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setCenterTVColor(int color) {
        mCenterTV.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftIcon(Drawable drawable) {
        mLeftIcon.setImageDrawable(drawable);
        mLeftIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
        mRightIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    /**
     * Whether a tap on the right icon goes to {@link OnSuperTextViewClickListener#onRightIconClick()}
     * instead of the row's click.
     */
    public SuperTextView setRightIconIsClickable(boolean clickable) {
        mRightIconClickable = clickable;
        mRightIcon.setClickable(clickable);
        return this;
    }

    /**
     * 0 = no line, 1 = top, 2 = bottom, 3 = top and bottom.
     */
    public SuperTextView setLineType(int lineType) {
        mLineType = lineType;
        invalidate();
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        mListener = listener;
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSuperTextViewClick();
                }
            }
        });
        mRightIcon.setClickable(mRightIconClickable);
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (mLineType == LINE_TOP || mLineType == LINE_BOTH) {
            canvas.drawRect(0, 0, w, mLineHeight, mLinePaint);
        }
        if (mLineType == LINE_BOTTOM || mLineType == LINE_BOTH) {
            canvas.drawRect(0, h - mLineHeight, w, h, mLinePaint);
        }
    }

    public interface OnSuperTextViewClickListener {
        void onSuperTextViewClick();

        void onRightIconClick();
    }
}
