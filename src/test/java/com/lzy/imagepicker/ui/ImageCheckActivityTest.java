/*
 * Drives the image checking screen with pictures fetched over the network. A loopback HTTP server
 * returns one generated PNG for every path. Two items pointing at that server open the activity at
 * position 1. The test long-presses the shown page and checks that the bottom sheet offers only
 * the save action. It then taps save and waits for the saved toast and for a media scanner
 * broadcast that names a non-empty file. The server field is shared with the @After hook, so the
 * socket is released even when an assertion fails midway.
 */
package com.lzy.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talbebex.R;
import com.talbebex.testing.TestEnv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageCheckActivityTest {

    /**
     * Null until the test creates the server, so stopServer also works after a test that failed
     * before that point.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    @Test
    public void longPressOffersOnlySavingAndSavesThePictureToTheGallery() throws Exception {
        // The pictures of posts and articles come from the network: serve two on loopback.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60x40 RGB image encoded to PNG in memory; its bytes are the body of every response.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort(), so the item URLs can only be built after create.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                // The known body length is sent as Content-Length, so the response is not chunked.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                // Closing the exchange ends the response; without it the client keeps waiting for
                // more data.
                exchange.close();
            }
        });
        server.start();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            // The two paths differ only in name (/p0.png and /p1.png); the handler ignores the
            // path and serves the same bytes for both.
            item.path = "http://127.0.0.1:" + server.getAddress().getPort() + "/p" + i + ".png";
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCheckActivity.class)
                .putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items)
                .putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 1);
        ImageCheckActivity activity = Robolectric.buildActivity(ImageCheckActivity.class, intent).setup().get();
        // The indicator holds one dot per item, so two items give two children.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_point)).getChildCount());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.imagepicker_viewpager);
        // The pager also keeps neighbouring pages as children, so the current page is found as the
        // child whose left edge equals the pager's scroll offset. For example, at position 1 with
        // page width w, scrollX is w and the second child matches.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        assertNotNull(page);
        page.performLongClick();
        // Runs the queued main-thread work so the dialog fragment is committed and has its view
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getFragmentManager().findFragmentByTag("del_image_dialog").getView();
        // With the first option gone, saving is the only choice the sheet offers.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_fir).getVisibility());
        TextView save = (TextView) sheet.findViewById(R.id.tv_sec);
        assertEquals("保存图片", save.getText().toString());

        save.performClick();
        // Saving means a download and a file write that finish later; idleUntil keeps running the
        // looper until the toast text appears.
        TestEnv.idleUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        Intent scan = null;
        // If several scan broadcasts were sent, the last one wins; its data URI carries the saved
        // file's path.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())) {
                scan = broadcast;
            }
        }
        assertNotNull(scan);
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }
}
