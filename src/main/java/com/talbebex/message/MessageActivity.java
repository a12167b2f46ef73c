package com.talbebex.message;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.message.fragment.CommentFragment;
import com.talbebex.message.fragment.MessageFragment;

/**
 * Messages screen of the "message" link. The extra "type" picks the list: "0" the messages related
 * to me, "1" the system messages (both MessageFragment), any other value the comment, reply and
 * like notifications (CommentFragment).
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getContentId() {
        return R.layout.activity_message;
    }

    @Override
    public void afterBind() {
        String type = getIntent().getStringExtra("type");
        TextView title = (TextView) findViewById(R.id.title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fragment fragment;
        if ("0".equals(type) || "1".equals(type)) {
            MessageFragment messageFragment = new MessageFragment();
            messageFragment.setType(type);
            fragment = messageFragment;
            title.setText("0".equals(type) ? R.string.message_about_me : R.string.message_system);
        } else {
            fragment = new CommentFragment();
            title.setText(R.string.message_comment);
        }
        getFragmentManager().beginTransaction().replace(R.id.fl_message_content, fragment).commit();
    }
}
