package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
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

/** J062: a held deposit is withdrawn; paying it through WeChat without the WeChat app leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BaozhangjinTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("UserVerify/cautionWithdraw", "{\"status\":0}");
        write("Vip/addCautionOrder", "{\"status\":0,\"data\":{\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"s\"}}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void write(String modAct, String json) throws Exception {
        File file = new File(tmp.getRoot(), modAct + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wallet's deposit entry opens it without extras. */
    private BaozhangjinActivity open(int status) throws Exception {
        write("UserVerify/getCautionPageData", "{\"status\":" + status + ",\"money\":500,\"balance\":800,\"rules\":\"<p>保证金规则</p>\"}");
        BaozhangjinActivity screen = Robolectric.setupActivity(BaozhangjinActivity.class);
        waitFor(1);
        return screen;
    }

    @Test
    public void heldDepositIsWithdrawn() throws Exception {
        BaozhangjinActivity screen = open(3);
        assertEquals("800.0", ((TextView) screen.findViewById(R.id.money_tv)).getText().toString());
        Button button = (Button) screen.findViewById(R.id.btn_pay);
        assertEquals("申请提出", button.getText().toString());
        button.performClick();
        waitFor(2);
        assertEquals("cautionWithdraw", server.requests().get(1).act);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatPaymentWithoutWechatStaysUnpaid() throws Exception {
        BaozhangjinActivity screen = open(1);
        screen.findViewById(R.id.btn_pay).performClick(); // WeChat is the preselected way to pay
        waitFor(2);
        StandInServer.Request order = server.requests().get(1);
        assertEquals("addCautionOrder", order.act);
        assertEquals("500.0", order.params.get("amount"));
        assertEquals("0", order.params.get("payment_type"));
        assertEquals(2, server.requests().size());
        assertFalse(screen.isFinishing());
    }
}
