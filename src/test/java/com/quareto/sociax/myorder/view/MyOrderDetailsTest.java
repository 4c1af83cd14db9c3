/*
 * Opens the order detail screen with the order_id and newType extras, as the order list does. It
 * checks the status, address, delivery track and buyer actions against the replies set in start
 * and in order. order writes the detail reply for a given status and shipping time, and it must
 * run before open because opening sends the detail request at once. Several checks read requests
 * by position in the record, so they depend on the order in which the screen sends them.
 */
package com.quareto.sociax.myorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** One order with its delivery track; receipt is confirmed, and an Alipay payment left unpaid is not marked paid. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailsTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // A balance of 50 against an order total of 300 is what produces the short-of-funds text
        // in walletShortOfTheTotalIsNotOffered.
        server.write("User", "getBallance", "{\"amount\":50}");
        server.write("Gift", "getDiscountAvail", "{\"coupon\":[]}");
        server.write("Express", "getDetail", "{\"msg\":\"ok\",\"data\":[{\"time\":\"2026-12-02 09:00\",\"context\":\"已签收\"}]}");
        server.write("Vshop", "setOrderStatus", "{\"status\":0}");
        server.write("Auction", "changeOrderInfo", "{\"status\":0}");
        server.write("Vshop", "getOrderSign", "{\"errcode\":0,\"data\":\"alipay-order-info\"}");
    }

    private void order(int status, String shippingTime) throws Exception {
        // status is spliced in twice, as the number and inside status_txt, so status 3 shows
        // 订单状态3. An empty shippingTime still writes the field, as an empty string.
        server.write("Auction", "getMemberOrderDetail", "{\"status\":0,\"data\":{\"order_id\":5,\"order_sn\":\"SN5\",\"status\":" + status
                + ",\"status_txt\":\"订单状态" + status + "\",\"total_money\":\"300\",\"seller_id\":8,\"address_id\":21,"
                + "\"shipping_time\":\"" + shippingTime + "\",\"address_string\":{\"name\":\"王一\",\"mobile\":\"13800000000\","
                + "\"province_name\":\"北京\",\"city_name\":\"北京\",\"county_name\":\"东城\",\"street\":\"一号\"},"
                + "\"goods\":[{\"goods_id\":30,\"goods_title\":\"山水\",\"spec_value\":[\"50x80cm\"],\"quantity\":\"1\",\"price\":\"300\"}]}}");
    }

    private MyOrderDetailsActivity open(int newType) throws Exception {
        // as a row of my order list opens it (newType 1 from its pay button)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class);
        intent.putExtra("order_id", 5);
        intent.putExtra("newType", newType);
        return Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTrackAndConfirmsReceipt() throws Exception {
        order(3, "2026-12-01 10:00");
        MyOrderDetailsActivity screen = open(0);
        // With newType 0, three requests are awaited before any view is read. The receipt request
        // is therefore expected at index 3.
        server.waitFor(3);
        assertEquals("订单状态3", ((TextView) screen.findViewById(R.id.status_tv)).getText().toString());
        // The four address parts are joined by single spaces; the recipient name and mobile are
        // not part of this text.
        assertEquals("北京 北京 东城 一号", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        ListView track = (ListView) screen.findViewById(R.id.listview_details);
        // The track list is measured and laid out by hand so that its row 0 exists before it is
        // read.
        track.measure(0, 0);
        track.layout(0, 0, 1080, 1920);
        assertEquals("已签收", ((TextView) track.getChildAt(0).findViewById(R.id.tv_context)).getText().toString());

        screen.findViewById(R.id.btn_shouhuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor(4);
        StandInServer.Request request = server.requests().get(3);
        // The receipt is sent as setOrderStatus with the order number SN5, not the numeric id 5,
        // as order_id, and with token SUCCESS.
        assertEquals("setOrderStatus", request.act);
        assertEquals("SN5", request.params.get("order_id"));
        assertEquals("SUCCESS", request.params.get("token"));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // A confirmed receipt shows the success toast and closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unpaidAlipayIsNotMarkedPaid() throws Exception {
        order(1, "");
        MyOrderDetailsActivity screen = open(1);
        // With newType 1, only two requests come before the pay click. changeOrderInfo then lands
        // at index 2 and getOrderSign at index 3, and five requests are awaited in all.
        server.waitFor(2);
        screen.findViewById(R.id.rl_pay_zfb).performClick();
        screen.findViewById(R.id.tv_shop_order).performClick();
        server.waitFor(5);
        assertEquals("changeOrderInfo", server.requests().get(2).act);
        assertEquals("alipay", server.requests().get(2).params.get("code"));
        assertEquals("getOrderSign", server.requests().get(3).act);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Every recorded request is checked, with its toString as the failure message, so that no
        // setOrderStatus is sent after the failed payment.
        for (StandInServer.Request request : server.requests()) {
            assertTrue(request.toString(), !"setOrderStatus".equals(request.act));
        }
        // The screen stays open after the failure.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void walletShortOfTheTotalIsNotOffered() throws Exception {
        order(1, "");
        MyOrderDetailsActivity screen = open(1);
        server.waitFor("getMemberOrderDetail");
        server.waitFor("getBallance");
        // The balance of 50 is shown with one decimal place, as 50.0, inside the short-of-funds
        // text.
        assertEquals("余额不足，真迹钱包共50.0元", ((TextView) screen.findViewById(R.id.tv_select_wallet)).getText().toString());
    }
}
