/*
 * Tests the deposit page. open() stores a page-data reply with the chosen status and waits for the
 * page request, so each test picks the page's state. Status 3 shows the balance and a withdraw
 * button that sends cautionWithdraw, shows a toast and closes the page. Status 1 pays the 500
 * deposit: it sends addCautionOrder, then nothing more, and the page stays open.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.widget.Button;
import android.widget.TextView;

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

/** A held deposit is withdrawn; paying it through WeChat without the WeChat app leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BaozhangjinTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("UserVerify", "cautionWithdraw", "{\"status\":0}");
        server.write("Vip", "addCautionOrder", "{\"status\":0,\"data\":{\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"s\"}}");
    }

    /** The wallet's deposit entry opens it without extras. */
    private BaozhangjinActivity open(int status) throws Exception {
        // Written before launch so that the first request gets it. Balance 800 is shown as 800.0,
        // and money 500 is sent as the order amount 500.0.
        server.write("UserVerify", "getCautionPageData", "{\"status\":" + status + ",\"money\":500,\"balance\":800,\"rules\":\"<p>保证金规则</p>\"}");
        BaozhangjinActivity screen = Robolectric.setupActivity(BaozhangjinActivity.class);
        server.waitFor(1);
        return screen;
    }

    @Test
    public void heldDepositIsWithdrawn() throws Exception {
        BaozhangjinActivity screen = open(3);
        assertEquals("800.0", ((TextView) screen.findViewById(R.id.money_tv)).getText().toString());
        Button button = (Button) screen.findViewById(R.id.btn_pay);
        assertEquals("申请提出", button.getText().toString());
        button.performClick();
        server.waitFor(2);
        assertEquals("cautionWithdraw", server.requests().get(1).act);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatPaymentWithoutWechatStaysUnpaid() throws Exception {
        BaozhangjinActivity screen = open(1);
        screen.findViewById(R.id.btn_pay).performClick(); // WeChat is the preselected way to pay
        server.waitFor(2);
        StandInServer.Request order = server.requests().get(1);
        assertEquals("addCautionOrder", order.act);
        assertEquals("500.0", order.params.get("amount"));
        // payment_type 0 is what the preselected way to pay sends.
        assertEquals("0", order.params.get("payment_type"));
        // Only two requests are made, the page data and the order; the withdraw action is not
        // sent.
        assertEquals(2, server.requests().size());
        assertFalse(screen.isFinishing());
    }
}
