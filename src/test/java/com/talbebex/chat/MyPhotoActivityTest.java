/*
 * Checks that the photo screen, given an IM image message whose URI points to a local file, shows
 * the picture and keeps a copy in its cache. A 40 by 30 PNG is written to a temporary folder. It
 * is wrapped in an ImageMessage built from JSON, passed as the message extra, and the screen is
 * started with the activity's full setup.
 */
package com.talbebex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.talbebex.R;
import com.talbebex.chat.activity.MyPhotoActivity;
import com.talbebex.testing.TestEnv;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageMessageFromElsewhereIsDownloadedAndShown() throws Exception {
        File picture = folder.newFile("sent.png");
        // A 40-pixel-wide picture, so the width check below shows that this file was decoded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        String json = "{\"imageUri\":\"" + Uri.fromFile(picture) + "\"}";
        Message message = Message.obtain("user_2", Conversation.ConversationType.PRIVATE, new ImageMessage(json.getBytes("UTF-8")));
        Intent intent = new Intent().putExtra("message", message);

        ActivityController<MyPhotoActivity> controller = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup();
        final ImageView photo = (ImageView) controller.get().findViewById(R.id.iv_photo);
        // The picture loads in the background, so the test polls until the ImageView has a
        // drawable.
        TestEnv.idleUntil(() -> photo.getDrawable() != null);

        assertNotNull(photo.getDrawable());
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The cached copy is named by the hex of the URI string's hashCode inside chat_photo, and
        // its length must equal the source file's.
        File cached = new File(controller.get().getCacheDir(), "chat_photo/" + Integer.toHexString(Uri.fromFile(picture).toString().hashCode()));
        assertTrue(cached.exists());
        assertEquals(picture.length(), cached.length());
    }
}
