/*
 * Opens the order screen for one art-supply line and checks two things. A full Alipay order goes
 * through address picking, order creation and signing. A wallet holding less than the total is
 * marked. start builds the screen from a list extra and waits for the balance, so both tests begin
 * with the wallet text set. The order number returned by confirmToOrderNew must come back as
 * shop_id in getOrderSign.
 */
package com.quareto.sociax.t4.android.paintshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.zhenji.R;

/** Art supplies are ordered with Alipay: the order is made and signed, the stand-in PayTask leaves it unpaid; a wallet short of money is marked. */
@RunWith(RobolectricTestRunner.class)
public class PaintSubmitOrderTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Built in start and shared by both tests.
     */
    private ActivityPaintSubmitOrder screen;

    @Before
    public void start() throws Exception {
        server.write("Gift", "confirmToOrderNew", "{\"status\":0,\"order_sn\":\"SN99\"}");
        server.write("Gift", "getOrderSign", "{\"status\":0,\"data\":\"app_id=1\"}");
        // 50 is below the 120.0 total, which gives the 余额不足 text and the disabled wallet image.
        server.write("User", "getBallance", "{\"amount\":50}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as ActivityPaintShopDetails opens it after a SKU and amount are chosen
        HashMap<String, String> line = new HashMap<>();
        line.put("id", "51");
        line.put("uid", "8");
        line.put("spec_value", "1");
        line.put("title", "狼毫毛笔");
        line.put("price", "120.0");
        line.put("quantity", "1");
        List<HashMap<String, String>> list = new ArrayList<>();
        list.add(line);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPaintSubmitOrder.class);
        // The cast picks putExtra(String, Serializable). ArrayList and HashMap are both
        // Serializable.
        intent.putExtra("list", (Serializable) list);
        screen = Robolectric.buildActivity(ActivityPaintSubmitOrder.class, intent).setup().get();
        server.waitFor("getBallance");
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void alipayOrderStaysUnpaid() throws Exception {
        assertEquals("¥120.0", ((TextView) screen.findViewById(R.id.tv_submit_price_two)).getText().toString());
        screen.findViewById(R.id.rl_add_address).performClick();
        Intent picked = new Intent().putExtra("xingming", "王一").putExtra("dianhua", "13800000000")
                .putExtra("dizhi", "北京市东城区").putExtra("address_id", "21");
        // This returns an address result with request code 1 to the picker Intent, and its
        // address_id 21 goes into the order.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1, picked);
        screen.findViewById(R.id.rl_pay_zfb).performClick();
        screen.findViewById(R.id.tv_shop_order).performClick();
        StandInServer.Request order = server.waitFor("confirmToOrderNew");
        assertEquals("21", order.params.get("address_id"));
        // The line's id 51 appears as goods_id in the order's detail JSON.
        assertTrue(order.params.get("detail").contains("\"goods_id\":51"));
        StandInServer.Request sign = server.waitFor("getOrderSign");
        assertEquals("SN99", sign.params.get("shop_id"));
        // The Alipay row selects the payment_type alipay for signing.
        assertEquals("alipay", sign.params.get("payment_type"));
        // The loop waits up to 40 × 50 ms = 2 s, idling the main looper each round so posted work
        // runs, and stops early once the failure toast appears.
        for (int i = 0; i < 40 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shortWalletIsMarked() throws Exception {
        assertEquals("余额不足，星河钱包共50.0元", ((TextView) screen.findViewById(R.id.tv_select_wallet)).getText().toString());
        // Besides the text, the wallet choice is disabled.
        assertFalse(screen.findViewById(R.id.img_select_wallet).isEnabled());
    }
}
