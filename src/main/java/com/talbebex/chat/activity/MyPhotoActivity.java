/*
 * Shows the image of one chat message through the MyPhotoFragment held in the layout. The message
 * comes as the "message" Parcelable extra, and its content is read as an ImageMessage. The local
 * URI is preferred and the remote one is used only when there is no local copy. When either
 * exists, the whole message is handed to the fragment together with a listener that logs the
 * downloaded URI and ignores errors.
 */
package com.talbebex.chat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talbebex.R;
import com.talbebex.chat.fragment.MyPhotoFragment;
import com.talbebex.utils.Debug;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class MyPhotoActivity extends FragmentActivity {

    MyPhotoFragment
        fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);

        fragment = (MyPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fm_photo);
        Message message = getIntent().getParcelableExtra("message");
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        if (imageMessage != null) {
            Uri uri = null;
            // The chosen uri is used only to decide whether to start; the fragment receives the
            // message, not this uri.
            if (imageMessage.getLocalUri() == null) {
                uri = imageMessage.getRemoteUri();
            } else {
                uri = imageMessage.getLocalUri();
            }
            if (uri != null) {
                fragment.initPhoto(message, new MyPhotoFragment.PhotoDownloadListener() {
                    @Override
                    public void onDownloaded(Uri uri) {
                        Debug.log("chat", "photo----->  " + uri.toString());
                    }

                    @Override
                    public void onDownloadError() {

                    }
                });
            }

        }
    }
}
