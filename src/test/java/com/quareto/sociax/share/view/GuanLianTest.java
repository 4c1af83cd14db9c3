/*
 * Opens the link-account page with no extras and checks that its single getBindPageData request
 * fills both title lines. It then taps the WeChat share and expects a 分享失败 toast, since WeChat is
 * not installed under the test.
 */
package com.quareto.sociax.share.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cn.zhenji.R;

/** The link-the-official-account page shows the server's two lines and shares its QR code to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GuanLianTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getBindPageData", "{\"title1\":\"关注真迹公众号\","
                + "\"title2\":\"开拍提醒早知道\",\"ewm\":{\"url\":\"http://127.0.0.1/ewm.png\"}}");
    }

    @Test
    public void showsTheAccountAndSharesItsQrCode() throws Exception {
        // MeiripaiActivity 的“关联活动”打开本页，不带参数
        GuanLianActivity screen = Robolectric.setupActivity(GuanLianActivity.class);
        // The page loads its data when it starts; the titles can only be read after that one
        // request.
        server.waitFor(1);
        assertEquals("getBindPageData", server.requests().get(0).act);
        assertEquals("关注真迹公众号", ((TextView) screen.findViewById(R.id.title1)).getText().toString());
        assertEquals("开拍提醒早知道", ((TextView) screen.findViewById(R.id.title2)).getText().toString());

        // 没有装微信：分享平台报错，页面提示分享失败
        screen.findViewById(R.id.wechat_rl).performClick();
        // Lets the share's failure callback run on the main looper, so the toast exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
