package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

/** The platform service fee page shows the fee; paying with the preselected WeChat Pay asks for a sign; with no sign the payment fails. */
@RunWith(RobolectricTestRunner.class)
public class PingtaiCostTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("UserVerify", "getRoyaltyConfig", "{\"money\":100,\"account\":80,\"date\":\"\",\"rules\":\"<p>规则</p>\"}");
    }

    @Test
    public void showsFeeAndAsksForWechatSign() throws Exception {
        PingtaiCostActivity screen = Robolectric.buildActivity(PingtaiCostActivity.class).setup().get();
        server.waitFor(1);
        assertEquals("100.0", ((TextView) screen.findViewById(R.id.money_tv)).getText().toString());
        // the wallet holds 80, less than the fee: it cannot be chosen
        assertEquals("余额不足，真迹钱包共80.0元", ((TextView) screen.findViewById(R.id.tv_select_wallet)).getText().toString());
        assertFalse(screen.findViewById(R.id.img_select_wallet).isEnabled());

        screen.findViewById(R.id.btn_pay).performClick();
        server.waitFor(2);
        StandInServer.Request sign = server.requests().get(1);
        assertEquals("Vshop", sign.mod);
        assertEquals("getRoyaltySign", sign.act);
        assertEquals("wxpay", sign.params.get("payment_code"));
        assertTrue(server.requests().get(0).act.equals("getRoyaltyConfig"));
        // the stand-in has no sign to give: the page reports the failed payment
        assertEquals("支付失败，请前往我的订单重新支付", ShadowToast.getTextOfLatestToast());
    }
}
