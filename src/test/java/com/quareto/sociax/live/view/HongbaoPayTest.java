package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J031: pay a live-room red packet from the wallet; a refusal shows the server's reason. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoPayTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("User", "getBallance", "{\"amount\":50}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void write(String mod, String act, String json) throws Exception {
        File dir = new File(tmp.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private void settle(int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LiveHongbaoZhifuActivity payFromWallet(String reply) throws Exception {
        write("Auction", "payHongbao", reply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHongbaoZhifuActivity.class)
                .putExtra("rid", 3).putExtra("hid", "h1").putExtra("price", 10.0);
        LiveHongbaoZhifuActivity screen = Robolectric.buildActivity(LiveHongbaoZhifuActivity.class, intent).setup().get();
        settle(1);
        screen.findViewById(R.id.rl_pay_wallet).performClick();
        screen.findViewById(R.id.btn_pay).performClick();
        settle(2);
        StandInServer.Request pay = server.requests().get(1);
        assertEquals("payHongbao", pay.act);
        assertEquals("3", pay.params.get("rid"));
        assertEquals("h1", pay.params.get("hid"));
        return screen;
    }

    @Test
    public void walletPaysTheRedPacket() throws Exception {
        assertTrue(payFromWallet("{\"status\":0,\"msg\":\"ok\"}").isFinishing());
    }

    @Test
    public void refusedPaymentShowsTheReason() throws Exception {
        LiveHongbaoZhifuActivity screen = payFromWallet("{\"status\":1,\"msg\":\"红包已抢完\"}");
        assertFalse(screen.isFinishing());
        assertEquals("红包已抢完", ShadowToast.getTextOfLatestToast());
    }
}
