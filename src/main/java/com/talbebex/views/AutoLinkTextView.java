/*
 * Turns plain text into a spannable with a click span over each #topic# run and each web address,
 * and routes taps itself. onTouchEvent records where the finger went down and up. performClick,
 * which TextView's click handling runs after a tap, then finds the span under that point through
 * the text layout and clears the point again. So a performClick with no touch recorded before it
 * finds no span. LinkSpan reads the view's callback and colour fields whenever it is clicked or
 * drawn.
 */
package com.talbebex.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text with clickable web links and #topic# marks. setTextSpan finds both in the text; the colours
 * given to setUrlSpan and setTopicSpan recolour them. A tap on a link or a topic goes to
 * onUrlClick / onTopicClick (the topic with its two '#'), a tap on another clickable span in the
 * text runs that span, a tap anywhere else goes to onNoLinkClick, and a long press to onLongClick.
 */
public class AutoLinkTextView extends TextView {

    private static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    /**
     * A '#', at least one character that is neither '#' nor a newline, then a closing '#'.
     * Matching resumes after the closing '#', so "#a#b#" yields only "#a#".
     */
    private static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\n]+#");

    private IAutoLinkClickCallback mCallback;
    private int mUrlColor;
    private int mTopicColor;
    /**
     * -1 means no touch has been recorded; findSpanAt returns no span for a negative x.
     */
    private float mTouchX = -1;
    private float mTouchY = -1;

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Links start in the theme's link colour, or the plain text colour when there is none;
        // topics start with the same colour.
        mUrlColor = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : getCurrentTextColor();
        mTopicColor = mUrlColor;
    }

    /**
     * Until a callback is set the text takes no taps, so they reach the row it sits in.
     */
    public void setAutoLinkClickCallback(IAutoLinkClickCallback callback) {
        mCallback = callback;
        // Returning true consumes the long press, so no click follows it when the finger lifts.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null) {
                    mCallback.onLongClick();
                }
                return true;
            }
        });
        // A clickable view handles taps in onTouchEvent, which is what leads to performClick.
        setClickable(true);
    }

    public void setTextSpan(String text) {
        // null is shown as empty text.
        setText(buildSpans(text == null ? "" : text));
    }

    public void setUrlSpan(int color) {
        mUrlColor = color;
        refreshSpans();
    }

    public void setTopicSpan(int color) {
        mTopicColor = color;
        refreshSpans();
    }

    /**
     * Rebuilds the marks only on text that setTextSpan made, so other spans are left alone.
     */
    private void refreshSpans() {
        CharSequence text = getText();
        // Rebuilding from toString keeps only the new topic and URL spans.
        if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), LinkSpan.class).length > 0) {
            setText(buildSpans(text.toString()));
        }
    }

    private CharSequence buildSpans(String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher topic = TOPIC_PATTERN.matcher(text);
        // Topics are marked first, so they take precedence where a topic and an address overlap.
        while (topic.find()) {
            spannable.setSpan(new LinkSpan(false, topic.group()), topic.start(), topic.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher url = URL_PATTERN.matcher(text);
        while (url.find()) {
            if (spannable.getSpans(url.start(), url.end(), LinkSpan.class).length == 0) {
                spannable.setSpan(new LinkSpan(true, url.group()), url.start(), url.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // UP overwrites the DOWN position, so the span is looked up where the finger lifted.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP) {
            mTouchX = event.getX();
            mTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The stored point is used once and then reset, so each click needs a fresh touch.
        ClickableSpan span = findSpanAt(mTouchX, mTouchY);
        mTouchX = -1;
        mTouchY = -1;
        if (span != null) {
            span.onClick(this);
        } else if (mCallback != null) {
            mCallback.onNoLinkClick();
        }
        // super still runs any OnClickListener and returns whether one was called.
        return super.performClick();
    }

    private ClickableSpan findSpanAt(float x, float y) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (x < 0 || layout == null || !(text instanceof Spanned)) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll.
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        // Without this check, a tap in the empty space after a line would snap to its last
        // character and could open a link ending there.
        if (lineX < layout.getLineLeft(line) || lineX > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, lineX);
        // With an empty range, getSpans also returns spans that end exactly at offset, so a tap
        // just past a link's last character still hits it; the first span found is used.
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private class LinkSpan extends ClickableSpan {
        private final boolean mIsUrl;
        private final String mValue;

        LinkSpan(boolean isUrl, String value) {
            mIsUrl = isUrl;
            mValue = value;
        }

        @Override
        public void onClick(View widget) {
            if (mCallback == null) {
                return;
            }
            if (mIsUrl) {
                mCallback.onUrlClick(mValue.startsWith("www.") ? "http://" + mValue : mValue);
            } else {
                mCallback.onTopicClick(mValue);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mIsUrl ? mUrlColor : mTopicColor);
            // Marks are shown by colour only, with no underline.
            ds.setUnderlineText(false);
        }
    }

    public interface IAutoLinkClickCallback {
        void onUrlClick(String url);

        void onTopicClick(String topic);

        void onLongClick();

        void onNoLinkClick();
    }
}
