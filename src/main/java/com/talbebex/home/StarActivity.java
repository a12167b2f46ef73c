/*
 * Uses the shared activity_feed_host layout. The title comes from the "title" extra, back finishes
 * the activity, and one StarFragment fills fragment_container. The intent's "schema" extra becomes
 * the fragment's "schema" argument, or null when absent.
 */
package com.talbebex.home;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.home.fragment.StarFragment;

/**
 * 星喊列表页
 * <p>
 * Hosts one StarFragment under a title bar, with the extras its scheme filter sends.
 */
public class StarActivity extends BaseActivity {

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
        // Guards against a second StarFragment when the fragment manager has already restored one
        // into the container.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getFragmentManager().beginTransaction().add(R.id.fragment_container, newFragment()).commit();
        }
    }

    private Fragment newFragment() {
        StarFragment fragment = new StarFragment();
        Bundle b = new Bundle();
        b.putString("schema", getIntent().getStringExtra("schema"));
        fragment.setArguments(b);
        return fragment;
    }
}
