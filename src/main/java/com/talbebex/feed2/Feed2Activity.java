/*
 * Sets the title bar from the "title" extra, closes on back, and adds a Feed2Fragment built from
 * the "method" and "r" extras to the container.
 */
package com.talbebex.feed2;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;

/**
 * 组件化 feed 页
 * <p>
 * Hosts one Feed2Fragment under a title bar, with the extras its scheme filter sends.
 */
public class Feed2Activity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_feed_host;
    }

    @Override
    public void afterBind() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the existing fragment, so adding only
        // into an empty container avoids stacking a second one.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, newFragment()).commit();
        }
    }

    private Fragment newFragment() {
        // The "method" and "r" extras go to the fragment unchanged, so a missing extra arrives as
        // null.
        return Feed2Fragment.newInstance(getIntent().getStringExtra("method"), getIntent().getStringExtra("r"), true);
    }
}
