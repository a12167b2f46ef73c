/*
 * Hosts a ChannelTryWatchFragment declared in its layout, under a header titled with the channel
 * name. launch puts the channel id, name and r into the intent, and afterBind reads the name back
 * to set the title. The back button finishes the activity through the view binder.
 */
package com.talbebex.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.channel.fragment.ChannelTryWatchFragment;
import com.talbebex.views.NavigationView;

public class ChannelTryWatchActivity extends BaseActivity {

    ChannelTryWatchFragment mFragment;

    @Bind(R.id.header)
    NavigationView mHeader;
    @Bind(R.id.btn_back)
    TextView btnBack;

    @Override
    public void afterBind() {
        // The fragment is looked up from the inflated layout by its id, so it exists only if
        // activity_channel_try_watch declares it.
        mFragment = (ChannelTryWatchFragment) getFragmentManager().findFragmentById(R.id.fragment);
        setTitleChannelName();
    }

    public static void launch(Activity activity, String chanelId, String chanelName, String r) {
        Intent mIntent = new Intent(activity, ChannelTryWatchActivity.class);
        mIntent.putExtra("channel_id", chanelId);
        mIntent.putExtra("channel_name", chanelName);
        mIntent.putExtra("r", r);
        activity.startActivity(mIntent);
    }

    /**
     * The name is formatted into the channel_try_watch_format string. The title stays as the
     * layout left it when the name extra is missing or empty.
     */
    public void setTitleChannelName() {
        String channelName = getIntent().getStringExtra("channel_name");
        if (!TextUtils.isEmpty(channelName)) {
            TextView title = (TextView) mHeader.findViewById(R.id.title);
            title.setText(String.format(getString(R.string.channel_try_watch_format), channelName));
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_channel_try_watch;
    }

    /**
     * Reached from the view binder's debounced back listener.
     */
    @OnClick(R.id.btn_back)
    void backToFinish() {
        finish();
    }

}
