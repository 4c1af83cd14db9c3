/*
 * Walks through the consumer-protection deposit screens against scripted answers for the deposit
 * status, its config and order creation. The first test opens the status page and checks its apply
 * row, its amount and the title bar sitting above the page. It then opens the pay screen, chooses
 * Alipay for 1000 and checks the order request; the screen stays open because no payment result
 * comes back. The second test enters 500 and expects a toast and no request.
 */
package com.quareto.sociax.t4.android.consumersecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The consumer-protection deposit: status page, paying by Alipay (stays unpaid), and the 1000 yuan minimum. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerDepositTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // A data of -1 with amount 0.00 leads to a visible apply row and 0.00 as the shown money.
        server.write("Vip", "getCautionStatus", "{\"status\":0,\"data\":-1,\"amount\":\"0.00\"}");
        server.write("Vip", "getCautionConfig", "{\"html\":[\"先行赔付\"]}");
        server.write("Vip", "addCautionOrder", "{\"status\":0,\"msg\":\"\",\"data\":\"app_id=1&biz_content=x\"}");
    }

    @Test
    public void statusThenAlipayOrderStaysUnpaid() throws Exception {
        ActivityConsumerSecuity status = Robolectric.setupActivity(ActivityConsumerSecuity.class);
        server.waitFor(2);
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
        server.waitFor(3);
        // The status page made two requests, so the order is read as the last one logged.
        StandInServer.Request order = server.requests().get(server.requests().size() - 1);
        assertEquals("addCautionOrder", order.act);
        // The typed 1000 is sent as 1000.0, and the Alipay row as payment_type 1.
        assertEquals("1000.0", order.params.get("amount"));
        assertEquals("1", order.params.get("payment_type"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void lessThanAThousandIsRefused() throws Exception {
        ActivityConsumerPay pay = Robolectric.setupActivity(ActivityConsumerPay.class);
        ((EditText) pay.findViewById(R.id.ed_price)).setText("500");
        pay.findViewById(R.id.btn_pay).performClick();
        // The toast is posted through the main looper, so queued work is run before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().isEmpty());
        assertEquals("请缴纳大于或等于1千元", ShadowToast.getTextOfLatestToast());
    }
}
