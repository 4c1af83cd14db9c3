/*
 * Walks a flash-sale purchase. start() opens the detail of goods 41, checks its title and price,
 * taps buy, and builds the order screen from the intent it started, keeping it in order for both
 * tests. The paying test feeds an address back as an activity result, chooses the payment row,
 * submits, and polls the main looper until the failure toast appears. The other test submits with
 * no address and checks that no order-creation request was logged.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.task.MiaoshaZuopingBugActivity;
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

import cn.zhenji.R;

/** A flash-sale work is shown and ordered with Alipay: the order is made and signed, the stand-in PayTask leaves it unpaid; without an address nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class MiaoshaShopZuopingTest {
    @Rule
    public StandIn server = new StandIn();
    private MiaoshaZuopingBugActivity order;

    @Before
    public void start() throws Exception {
        // The title view is expected to show product_code rather than title, and promotion_price
        // "800" to show as "￥800".
        server.write("Vshop", "getDetail", "{\"data\":{\"goods_id\":41,\"member_id\":8,\"title\":\"秋山图\","
                + "\"product_code\":\"秋山图 50x80\",\"promotion_price\":\"800\",\"content\":\"\",\"seller\":{\"uid\":8},"
                + "\"pics\":[{\"url\":\"http://127.0.0.1:1/a.jpg\"}]}}");
        server.write("Vshop", "confirmToZpOrder", "{\"status\":0,\"msg\":\"SN88\"}");
        server.write("Vshop", "getOrderSign", "{\"errcode\":0,\"data\":\"app_id=1\"}");
        // An empty coupon list is what makes the discount row show the no-coupon text checked in
        // the paying test.
        server.write("Gift", "getDiscountAvail", "{\"coupon\":[]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);

        // as FirstPageAdapter opens it for a flash-sale work of the home page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoshaShopZuopingActivity.class).putExtra("id", "41");
        // Waiting for getDetail by name ensures the title and price views are filled before they
        // are read.
        MiaoshaShopZuopingActivity work = Robolectric.buildActivity(MiaoshaShopZuopingActivity.class, intent).setup().get();
        server.waitFor("getDetail");
        assertEquals("秋山图 50x80", ((TextView) work.findViewById(R.id.tv_shop_title)).getText().toString());
        assertEquals("￥800", ((TextView) work.findViewById(R.id.tv_shop_price)).getText().toString());
        work.findViewById(R.id.tv_immediate_buy).performClick();
        Intent buy = shadowOf(work).getNextStartedActivity();
        assertEquals(MiaoshaZuopingBugActivity.class.getName(), buy.getComponent().getClassName());
        // Built from the recorded intent, so the order screen gets the goods extras the detail
        // screen put in.
        order = Robolectric.buildActivity(MiaoshaZuopingBugActivity.class, buy).setup().get();
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void alipayOrderStaysUnpaid() throws Exception {
        assertEquals("￥800", ((TextView) order.findViewById(R.id.tv_submit_price_two)).getText().toString());
        // The coupon query sends the price as a double: "800" becomes "800.0" in price_max.
        assertEquals("800.0", server.waitFor("getDiscountAvail").params.get("price_max"));
        assertEquals("无可用优惠券", ((TextView) order.findViewById(R.id.tv_price_favorable)).getText().toString());
        order.findViewById(R.id.rl_add_address).performClick();
        // These extras match the keys the order screen reads back from an address pick, and
        // address_id "21" must reappear in the order request.
        Intent picked = new Intent().putExtra("xingming", "王一").putExtra("dianhua", "13800000000")
                .putExtra("dizhi", "北京市东城区").putExtra("address_id", "21");
        // Delivers the result to onActivityResult with request code 1, pairing it with the intent
        // the address row started.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, picked);
        order.findViewById(R.id.rl_pay_zfb).performClick();
        order.findViewById(R.id.tv_shop_order).performClick();
        StandInServer.Request made = server.waitFor("confirmToZpOrder");
        assertEquals("21", made.params.get("address_id"));
        assertEquals("41", made.params.get("goods_id"));
        // The order is signed after it is created, and the payment step only starts once the sign
        // reply is in.
        server.waitFor("getOrderSign");
        // The payment result arrives from outside the main thread, so the loop waits up to 40
        // times 50 ms, running posted main-looper tasks each round, until the failure toast shows.
        for (int i = 0; i < 40 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(order).getNextStartedActivity();
        // After the failed payment the screen opens the next activity with tab 2 and finishes
        // itself.
        assertEquals(2, next.getIntExtra("tab", 0));
        assertTrue(order.isFinishing());
    }

    @Test
    public void noAddressIsRefused() throws Exception {
        order.findViewById(R.id.rl_pay_zfb).performClick();
        order.findViewById(R.id.tv_shop_order).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Gives any background request time to be logged before the log is scanned for an order
        // creation.
        Thread.sleep(200);
        for (StandInServer.Request r : server.requests()) {
            assertTrue(!"confirmToZpOrder".equals(r.act));
        }
    }
}
