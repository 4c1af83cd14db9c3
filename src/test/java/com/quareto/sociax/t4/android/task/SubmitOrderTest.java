/*
 * Tests buying one artwork on ActivitySubmitOrder. start() scripts the balance, order, sign and
 * status replies, builds the intent the way the goods screen does, and waits for the first
 * request. The paying test picks an address through an activity result, chooses the wallet, and
 * submits. It then checks requests 1 to 3 in order (confirmToOrderNew, getOrderSign,
 * setOrderStatus) and the ActivitySuccessfulTrade intent. The other test submits without an
 * address and expects a toast, with the start-up request as the only one sent.
 */
package com.quareto.sociax.t4.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.ActivitySuccessfulTrade;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import cn.zhenji.R;

/** Buying one artwork orders it and pays from the wallet; without an address nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivitySubmitOrder screen;

    @Before
    public void start() throws Exception {
        // An amount of 500 is shown as 500.0 in the wallet line.
        server.write("User", "getBallance", "{\"amount\":500}");
        server.write("Vshop", "confirmToOrderNew", "{\"status\":0,\"msg\":[\"SN66\"]}");
        // With status 100 from getOrderSign, the flow goes on to setOrderStatus, as the paying
        // test asserts.
        server.write("Vshop", "getOrderSign", "{\"status\":100,\"msg\":\"ok\"}");
        server.write("Vshop", "setOrderStatus", "{\"status\":0}");
        // as the goods details screen opens it for its buy button
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> goods = new HashMap<>();
        goods.put("Smallpic", "http://127.0.0.1:1/s.jpg");
        goods.put("Title", "山水");
        list.add(goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySubmitOrder.class);
        intent.putExtra("list_has", list);
        intent.putExtra("Bigpic", "");
        intent.putExtra("price", "300");
        intent.putExtra("Member_id", 8);
        // Goods_id 30 must come back as "goods_id":30 inside the order detail JSON.
        intent.putExtra("Goods_id", 30);
        intent.putExtra("Attr_val", "50x80cm");
        intent.putExtra("category_id", 2);
        screen = Robolectric.buildActivity(ActivitySubmitOrder.class, intent).setup().get();
        // Waits for the first request, so the wallet line is filled before any test reads it.
        server.waitFor(1);
    }

    @Test
    public void ordersAndPaysFromWallet() throws Exception {
        assertEquals("真迹钱包共500.0元", ((TextView) screen.findViewById(R.id.tv_select_wallet)).getText().toString());
        screen.findViewById(R.id.rl_add_address).performClick();
        Intent picked = new Intent().putExtra("xingming", "王一").putExtra("dianhua", "13800000000")
                .putExtra("dizhi", "北京市东城区").putExtra("address_id", "21");
        // Returns an address result with request code 1; address_id 21 then becomes the token of
        // the order request.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1, picked);
        screen.findViewById(R.id.rl_pay_wallet).performClick();
        screen.findViewById(R.id.tv_shop_order).performClick();
        // Counts from the start of the test, so four includes the request awaited in start().
        server.waitFor(4);
        StandInServer.Request order = server.requests().get(1);
        assertEquals("confirmToOrderNew", order.act);
        assertEquals("21", order.params.get("token"));
        assertTrue(order.params.get("detail"), order.params.get("detail").contains("\"goods_id\":30"));
        assertEquals("getOrderSign", server.requests().get(2).act);
        StandInServer.Request paid = server.requests().get(3);
        assertEquals("setOrderStatus", paid.act);
        assertEquals("SN66", paid.params.get("order_id"));
        // The status update for order SN66 carries the token PAID.
        assertEquals("PAID", paid.params.get("token"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySuccessfulTrade.class.getName(), next.getComponent().getClassName());
        assertEquals("SN66", next.getStringExtra("sn"));
    }

    @Test
    public void noAddressIsRefused() throws Exception {
        screen.findViewById(R.id.rl_pay_wallet).performClick();
        screen.findViewById(R.id.tv_shop_order).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Only the request awaited in start() exists, so no order was sent.
        assertEquals(1, server.requests().size());
    }
}
