/*
 * Builds the goods-share poster screen from the extras that the shop detail screen's share button
 * passes. It checks that the poster shows the signed-in user's share line and a QR image. Tapping
 * the save icon and advancing the main looper by 300 ms must end in a success toast whose text
 * ends with the saved file's path. Tapping share must send getAdsImg, which setup answers with one
 * ad image, and must leave a popup showing with the share targets.
 */
package com.quareto.sociax.t4.android.homephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.zhenji.R;

/** The share poster of a goods item carries my name and a QR code, saves as a picture and opens the share panel. */
@RunWith(RobolectricTestRunner.class)
public class NewMapTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getAdsImg", "[{\"url\":\"http://127.0.0.1/ads.png\"}]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        my.setUserName("画家甲");
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void makesAndSavesThePoster() throws Exception {
        // ActivityShopDetails 的“分享”按钮带来的参数
        Intent intent = new Intent().putExtra("uid", 3).putExtra("img", "http://127.0.0.1/w.jpg").putExtra("width", "600")
                .putExtra("height", "800").putExtra("goods_id", 31).putExtra("shop", true).putExtra("title", "荷塘");
        ActivityNewMap poster = Robolectric.buildActivity(ActivityNewMap.class, intent).setup().get();
        assertEquals("来自画家甲的分享", ((TextView) poster.findViewById(R.id.tv_fenxiang)).getText().toString());
        assertNotNull(((ImageView) poster.findViewById(R.id.image_qr_code)).getDrawable());

        poster.findViewById(R.id.image_native).performClick();
        // idleFor moves the looper clock 300 ms ahead and runs callbacks posted with delays up to
        // then, so a delayed save has finished before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功，目录："));
        // The path is cut from the toast after its fixed prefix and must name an existing file.
        assertTrue(new File(toast.substring("保存成功，目录：".length())).isFile());

        poster.findViewById(R.id.tv_share).performClick();
        server.waitFor(1);
        assertEquals("getAdsImg", server.requests().get(0).act);
        // The popup is found through the application's shadow, which tracks the latest popup
        // window shown in the app.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        assertNotNull(panel.getContentView().findViewById(R.id.tv_share_to_weichat));
    }
}
