/*
 * Bottom popup that shows a work's title, its hashtags and its description text, taken from a
 * WorkDetailModel.WorkDetailItem. The constructor inflates the layout, sizes the window from the
 * screen width and then calls setData. setData fills the three text areas. Each tag is wrapped in
 * a MyClickable span, so tapping a tag opens a topic page or a hashtag page from the host
 * activity. The close icon only runs the caller's listener, so dismissing the popup is up to the
 * caller.
 */
package com.talbebex.varietyDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.detail.model.TopicTagItem;
import com.talbebex.detail.model.WorkDetailModel;
import com.talbebex.home.HashtagPageNewActivity;
import com.talbebex.topic.TopicDetailActivity;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.MessageFormatUtils;

public class IntroPopupWindow extends PopupWindow {
    private View mMenuView;
    private ImageView closeBtn;
    private TextView intro_name, intro_tags, intro_content, no_data_tips;
    /**
     * Host activity, used for resources, colours and starting the pages opened from tag clicks.
     */
    private Activity activity;

    public IntroPopupWindow(Activity context, View.OnClickListener itemsOnClick, WorkDetailModel.WorkDetailItem item) {
        super(context);
        this.activity = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.detail_intro_dialog, null);
        closeBtn = (ImageView) mMenuView.findViewById(R.id.iv_close);
        intro_name = (TextView) mMenuView.findViewById(R.id.intro_name);
        intro_tags = (TextView) mMenuView.findViewById(R.id.intro_tags);
        intro_content = (TextView) mMenuView.findViewById(R.id.intro_content);
        no_data_tips = (TextView) mMenuView.findViewById(R.id.no_data_tips);

        closeBtn.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.FILL_PARENT);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The height is 913/750 of the display width, using integer division; a 1080px wide screen
        // gives 1080*913/750 = 1314px, with 1314.72 truncated.
        int width = wm.getDefaultDisplay().getWidth();
        int height = width * 913 / 750;
        Log.i("popupwindow", "width:" + width + " height:" + height);
        this.setHeight(height);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the popup takes input focus, including the back key, while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        setData(item);
    }

    public void setData(WorkDetailModel.WorkDetailItem item) {
        // Null or empty words hide the content view and show the no-data tip instead, so only one
        // of the two is visible.
        if (!TextUtils.isEmpty(item.work.words)) {
            intro_content.setVisibility(View.VISIBLE);
            intro_content.setText(item.work.words);
            no_data_tips.setVisibility(View.GONE);
        } else {
            intro_content.setVisibility(View.GONE);
            no_data_tips.setVisibility(View.VISIBLE);
        }
        // Parsed once here and used only in the title decoration check below.
        double price = MessageFormatUtils.getDouble(item.work.price);
        if (!TextUtils.isEmpty(item.work.title)) {
            SpannableStringBuilder titles = new SpannableStringBuilder();
            titles.append(item.work.title);

            // For an unpaid work with a demo and a positive price, the title gets a trailing
            // space, which is grey and 14sp.
            if (item.work.isPaid == 0 && item.work.hasDemo && price > 0) {
                int spanStart = titles.length();
                titles.append(" ");
                titles.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_13)),
                        spanStart,
                        titles.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titles.setSpan(new AbsoluteSizeSpan(DisplayUtil.spToPixels(activity, 14)),
                        spanStart,
                        titles.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            intro_name.setText(titles);

        }

        // All tags go into one line, each written as #value# followed by two spaces.
        if (item != null && item.tags != null && !item.tags.isEmpty()) {
            SpannableStringBuilder titles = new SpannableStringBuilder();
            for (TopicTagItem tag : item.tags) {
                titles.append("#");
                titles.append(tag.value);
                titles.append("#");
                titles.append("  ");
                if (!TextUtils.isEmpty(tag.value)) {
                    // Each pass appends value.length()+4 characters, so this index is where this
                    // tag's leading "#" starts. For a first tag "abc" it is 7-3-4 = 0, and the
                    // span covers "#abc#  ".
                    int index = titles.length() - tag.value.length() - 4;
                    if (index < 0) {
                        index = 0;
                    }
                    titles.setSpan(new MyClickable(tag), index, titles.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod routes touches on the TextView to its ClickableSpans; without it,
            // tapping a tag does nothing.
            intro_tags.setMovementMethod(LinkMovementMethod.getInstance());
            intro_tags.setText(titles);
        } else {
            intro_tags.setVisibility(View.GONE);
        }
    }

    private class MyClickable extends ClickableSpan {
        /**
         * Resolved from the outer activity when the span is created.
         */
        int tagColor = ContextCompat.getColor(activity, R.color.gray_04);
        private TopicTagItem tag;

        public MyClickable(TopicTagItem s) {
            this.tag = s;
        }

        @Override
        public void onClick(View v) {
            if (tag != null) {
                // A tag with a topicId opens its topic detail page under "topic_id". Otherwise the
                // tag's text is passed as "title" to the hashtag page.
                if (!TextUtils.isEmpty(tag.topicId)) {
                    Intent mIntent = new Intent(activity, TopicDetailActivity.class);
                    mIntent.putExtra("topic_id", tag.topicId);
                    activity.startActivity(mIntent);
                } else {
                    Intent intent = new Intent(activity, HashtagPageNewActivity.class);
                    intent.putExtra("title", tag.value);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(tagColor);
        }
    }
}
