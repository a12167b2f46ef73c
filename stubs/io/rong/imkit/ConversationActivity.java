// Stand-in for RongCloud IMKit's conversation screen (the IM kit's UI library is not served by
// Maven Central). A plain screen that answers the kit's link
// rong://<package>/conversation/<type>?targetId=&title= (as RCConfig.startPrivateChat builds it):
// the title, the private conversation's text messages as RongIMClient keeps them in the process
// (sent and received, then those that arrive while it is open), and an input whose send button
// sends a TextMessage to targetId through RongIMClient.getInstance().
package io.rong.imkit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbebex.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {
    private String targetId;
    private String title;
    private EditText input;
    private ArrayAdapter<String> adapter;

    private final RongIMClient.OnReceiveMessageListener receiver = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                    && TextUtils.equals(message.getTargetId(), targetId)) {
                show(message);
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_conversation);
        Uri link = getIntent().getData();
        targetId = link == null ? null : link.getQueryParameter("targetId");
        title = link == null ? null : link.getQueryParameter("title");
        ((TextView) findViewById(R.id.rc_title)).setText(title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.rc_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.rc_input);
        RongIMClient client = RongIMClient.getInstance();
        for (Message message : client.getPrivateMessages(targetId)) {
            show(message);
        }
        client.addOnReceiveMessageListener(receiver);
        findViewById(R.id.rc_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onDestroy() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiver);
        super.onDestroy();
    }

    private void send() {
        final String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, TextMessage.obtain(text),
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        show(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        input.setText(text);
                        Toast.makeText(ConversationActivity.this, R.string.rc_send_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** One line a text message: who said it (this user, or the conversation's title) and what. */
    private void show(Message message) {
        if (message.getContent() instanceof TextMessage) {
            boolean mine = !TextUtils.equals(message.getSenderUserId(), targetId);
            adapter.add((mine ? getString(R.string.rc_me) : title) + ": " + ((TextMessage) message.getContent()).getContent());
        }
    }
}
