package com.talbebex.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.talbebex.R;
import com.talbebex.base.WebViewActivity;
import com.talbebex.qq.QQShareActivity;
import com.talbebex.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing a web page: the share dialog asks the server for the share content and hands it to
 * the QQ share screen (QQ itself is a stand-in here).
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
        ShareDialog dialog = (ShareDialog) activity.getFragmentManager().findFragmentByTag("webview_share");
        dialog.getView().findViewById(R.id.btn_qq).performClick();
        Intent[] share = new Intent[1];
        TestEnv.idleUntil(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(QQShareActivity.class.getName(), share[0].getComponent().getClassName());
        Bundle qq = share[0].getBundleExtra("qq_share");
        assertEquals(page, qq.getString("targetUrl"));
    }
}
