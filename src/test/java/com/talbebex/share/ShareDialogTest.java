/*
 * Drives the share dialog from two screens and checks what reaches QQ and WeChat. The QQ test
 * opens WebViewActivity on the server's share page and reads the Bundle handed to QQShareActivity.
 * The WeChat test swaps the application's wxApi field for a wrapper that records each request and
 * then passes it on. For both the chat and moments buttons, it checks the scene and the thumbnail
 * made from the work's cover, then feeds the reply intent to WXEntryActivity.
 */
package com.talbebex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.talbebex.R;
import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.base.WebViewActivity;
import com.talbebex.qq.QQShareActivity;
import com.talbebex.testing.CommunityScreens;
import com.talbebex.testing.TestEnv;
import com.talbebex.varietyDetail.VarietyDetailActivity;
import com.talbebex.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sharing: the share dialog asks the server for the share content and hands it to the QQ share
 * screen, or to WeChat with a thumbnail of the shared picture (QQ and WeChat are stand-ins here).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void qqShareGetsTheServersContent() {
        TestEnv.login("1");
        String page = TestEnv.serverUrl() + "share/app";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", page).putExtra("share", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_right).performClick();
        TestEnv.idleFor(100);
        // The dialog is a fragment, found by its tag once the 100 ms idle has let it attach.
        ShareDialog dialog = (ShareDialog) activity.getFragmentManager().findFragmentByTag("webview_share");
        dialog.getView().findViewById(R.id.btn_qq).performClick();
        Intent[] share = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda may only
        // use effectively final locals.
        TestEnv.idleUntil(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(QQShareActivity.class.getName(), share[0].getComponent().getClassName());
        Bundle qq = share[0].getBundleExtra("qq_share");
        // The Bundle's targetUrl must be the page the web screen was opened on.
        assertEquals(page, qq.getString("targetUrl"));
    }

    @Test
    public void aWorkSharedToWeChatCarriesItsCoverAsThumbnail() {
        // A fresh user is signed in, and work 1's detail screen is opened through
        // CommunityScreens.
        CommunityScreens.signInNewUser("分享人");
        VarietyDetailActivity screen = CommunityScreens.open(VarietyDetailActivity.class, new Intent().putExtra("id", "1"));
        TestEnv.idleUntil(() -> screen.findViewById(R.id.btn_header_share) != null);
        // WeChat's stand-in as the app holds it, keeping the requests it is sent.
        IWXAPI weChat = TalbeBexApplicationLike.getInstanceLike().getWxApi();
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // ReflectionHelpers replaces the application's wxApi field with a wrapper whose methods
        // forward to the held API; sendReq first records the request, cast to SendMessageToWX.Req.
        ReflectionHelpers.setField(TalbeBexApplicationLike.getInstanceLike(), "wxApi", new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return weChat.registerApp(appId);
            }

            @Override
            public boolean isWXAppInstalled() {
                return weChat.isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add((SendMessageToWX.Req) req);
                return weChat.sendReq(req);
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return weChat.handleIntent(intent, handler);
            }
        });
        // The cover is read from the server's file store under the key in work 1's cover_photo
        // field, and its top-left pixel colour is kept for comparison.
        byte[] cover = TestEnv.server().store().file(TestEnv.server().store().get("works", "1").get("cover_photo").getAsString());
        int coverColour = BitmapFactory.decodeByteArray(cover, 0, cover.length).getPixel(0, 0);

        // Each pair is a button id and the scene its request must carry: chat goes with
        // WXSceneSession and moments with WXSceneTimeline.
        int[][] buttons = {{R.id.btn_weixin, SendMessageToWX.Req.WXSceneSession}, {R.id.btn_moment, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] button : buttons) {
            screen.findViewById(R.id.btn_header_share).performClick();
            TestEnv.idleFor(100);
            ShareDialog dialog = (ShareDialog) screen.getFragmentManager().findFragmentByTag("share_dialog");
            dialog.getView().findViewById(button[0]).performClick();
            // Waits for one request per tap; remove(0) empties the list, so the next button's wait
            // starts fresh.
            TestEnv.idleUntil(() -> sent.size() == 1);
            SendMessageToWX.Req req = sent.remove(0);
            assertEquals(button[1], req.scene);
            Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
            // The thumbnail must be 80 by 80, and its centre pixel at 40,40 must have the cover's
            // top-left colour.
            assertEquals(80, thumb.getWidth());
            assertEquals(80, thumb.getHeight());
            assertEquals(coverColour, thumb.getPixel(40, 40));

            // WeChat's answer (cancelled) comes back through the app's entry screen.
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Built from that reply, the entry screen shows the cancel toast and finishes itself.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
            assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }
}
