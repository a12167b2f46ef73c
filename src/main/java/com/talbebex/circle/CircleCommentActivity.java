/*
 * Shows received and sent group comments as two swipeable pages. Each page is a
 * CircleCommentFragment told which endpoint to load through its method argument. Tapping either
 * tab label moves the pager to that page, and selecting a page recolors the labels so the current
 * one stands out.
 */
package com.talbebex.circle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.base.adapter.BasePagerAdapter;
import com.talbebex.circle.fragment.CircleCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_circle_receive)
    TextView mTvCircleReceive;
    @Bind(R.id.tv_circle_send)
    TextView mTvCircleSend;
    @Bind(R.id.comment_pager)
    ViewPager mCommentPager;
    /**
     * Order matters: index 0 holds received and index 1 holds sent, matching the page numbers that
     * onViewClicked and setBtnStatus use.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_circle_comment;
    }

    @Override
    public void afterBind() {
        this.mTitle.setText(getString(R.string.circle_comment));
        this.initFragment();
    }

    /**
     * Runs from afterBind. A second call would append two more fragments to the same list and
     * replace the pager's adapter.
     */
    private void initFragment() {
        CircleCommentFragment receiveComment = new CircleCommentFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("method","group/message/received");
        receiveComment.setArguments(bundle1);
        this.mFragmentList.add(receiveComment);

        CircleCommentFragment sendComment = new CircleCommentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("method","group/message/send");
        sendComment.setArguments(bundle2);
        this.mFragmentList.add(sendComment);

        BasePagerAdapter adapter = new BasePagerAdapter(this.getFragmentManager(), this.mFragmentList);
        this.mCommentPager.setAdapter(adapter);
        this.mCommentPager.addOnPageChangeListener(this);
        this.mCommentPager.setCurrentItem(0);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CircleCommentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A tab tap only moves the pager; the label colors change afterwards through onPageSelected.
     */
    @OnClick({R.id.btn_back, R.id.tv_circle_receive, R.id.tv_circle_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_circle_receive:
                this.mCommentPager.setCurrentItem(0);
                break;
            case R.id.tv_circle_send:
                this.mCommentPager.setCurrentItem(1);
                break;
            case R.id.btn_back:
                this.finish();
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.setBtnStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * status is a page index. For 1, the received label gets gray_12 and the sent label gray_19;
     * any value other than 0 or 1 leaves both labels in gray_12.
     */
    private void setBtnStatus(int status) {
        int unSelected = ContextCompat.getColor(this, R.color.gray_12);
        int selected = ContextCompat.getColor(this, R.color.gray_19);
        this.mTvCircleReceive.setTextColor(status == 0 ? selected : unSelected);
        this.mTvCircleSend.setTextColor(status == 1 ? selected : unSelected);
    }
}
