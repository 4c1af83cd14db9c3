package com.quareto.sociax.t4.android.consumersecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

/** J064: the consumer-protection deposit: status page, paying by Alipay (stays unpaid), and the 1000 yuan minimum. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerDepositTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File vip = tmp.newFolder("Vip");
        Files.write(new File(vip, "getCautionStatus.json").toPath(), "{\"status\":0,\"data\":-1,\"amount\":\"0.00\"}".getBytes("UTF-8"));
        Files.write(new File(vip, "getCautionConfig.json").toPath(), "{\"html\":[\"先行赔付\"]}".getBytes("UTF-8"));
        Files.write(new File(vip, "addCautionOrder.json").toPath(), "{\"status\":0,\"msg\":\"\",\"data\":\"app_id=1&biz_content=x\"}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void waitFor(int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusThenAlipayOrderStaysUnpaid() throws Exception {
        ActivityConsumerSecuity status = Robolectric.setupActivity(ActivityConsumerSecuity.class);
        waitFor(2);
        assertEquals(View.VISIBLE, status.findViewById(R.id.li_apply_for).getVisibility());
        assertEquals("0.00", ((android.widget.TextView) status.findViewById(R.id.tv_money)).getText().toString());
        // the page sits below its title bar and has room of its own
        ViewGroup screen = (ViewGroup) ((ViewGroup) status.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen.getChildAt(0).getHeight() > 0);
        assertTrue(screen.getChildAt(1).getHeight() > 0);
        assertEquals(screen.getChildAt(0).getBottom(), screen.getChildAt(1).getTop());

        ActivityConsumerPay pay = Robolectric.setupActivity(ActivityConsumerPay.class);
        ((EditText) pay.findViewById(R.id.ed_price)).setText("1000");
        pay.findViewById(R.id.rl_pay_zfb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(3);
        StandInServer.Request order = server.requests().get(server.requests().size() - 1);
        assertEquals("addCautionOrder", order.act);
        assertEquals("1000.0", order.params.get("amount"));
        assertEquals("1", order.params.get("payment_type"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void lessThanAThousandIsRefused() throws Exception {
        ActivityConsumerPay pay = Robolectric.setupActivity(ActivityConsumerPay.class);
        ((EditText) pay.findViewById(R.id.ed_price)).setText("500");
        pay.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().isEmpty());
        assertEquals("请缴纳大于或等于1千元", ShadowToast.getTextOfLatestToast());
    }
}
