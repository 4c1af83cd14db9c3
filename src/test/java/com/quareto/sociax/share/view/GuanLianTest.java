package com.quareto.sociax.share.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J066: the link-the-official-account page shows the server's two lines and shares its QR code to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class GuanLianTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File auction = tmp.newFolder("Auction");
        Files.write(new File(auction, "getBindPageData.json").toPath(), ("{\"title1\":\"关注真迹公众号\","
                + "\"title2\":\"开拍提醒早知道\",\"ewm\":{\"url\":\"http://127.0.0.1/ewm.png\"}}").getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    @Test
    public void showsTheAccountAndSharesItsQrCode() throws Exception {
        // MeiripaiActivity 的“关联活动”打开本页，不带参数
        GuanLianActivity screen = Robolectric.setupActivity(GuanLianActivity.class);
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getBindPageData", server.requests().get(0).act);
        assertEquals("关注真迹公众号", ((TextView) screen.findViewById(R.id.title1)).getText().toString());
        assertEquals("开拍提醒早知道", ((TextView) screen.findViewById(R.id.title2)).getText().toString());

        // 没有装微信：分享平台报错，页面提示分享失败
        screen.findViewById(R.id.wechat_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
