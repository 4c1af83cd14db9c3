/*
 * Covers after-sale flows: applying for a refund from the order detail screen, following the
 * request on its detail screen, and the server refusing that detail. open starts the detail screen
 * with order_id 5 and waits for its first request. The apply test instead opens the order screen
 * and follows the intent its refund button starts. Requests are checked by index, and before marks
 * where the apply screen's requests begin, so earlier order-screen requests do not shift them.
 */
package com.quareto.sociax.returngoods.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.myorder.view.MyOrderDetailsActivity;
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

/** Request a refund from my order, follow the request (as the order list opens it) and withdraw it. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsDetailsTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The withdrawal reply uses status 1 with an info text; the other replies in this class
        // use status 0 or carry a msg.
        server.write("Express", "cancelRefund", "{\"status\":1,\"info\":\"撤销成功\"}");
    }

    private ReturnGoodsDetailsActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsDetailsActivity.class);
        intent.putExtra("order_id", 5);
        ReturnGoodsDetailsActivity screen = Robolectric.buildActivity(ReturnGoodsDetailsActivity.class, intent).setup().get();
        server.waitFor(1);
        return screen;
    }

    @Test
    public void appliesForARefundFromTheOrder() throws Exception {
        // An order with status 2 and one good. Its load plus one more request are awaited before
        // the refund button is pressed.
        server.write("Auction", "getMemberOrderDetail", "{\"status\":0,\"data\":{\"order_id\":5,"
                + "\"order_sn\":\"SN5\",\"status\":2,\"status_txt\":\"待发货\",\"total_money\":\"300\",\"seller_id\":8,"
                + "\"address_string\":{\"name\":\"王一\"},\"goods\":[{\"goods_id\":30,\"goods_title\":\"山水\",\"spec_value\":[\"50x80cm\"],\"quantity\":1}]}}");
        // One refund option of type 1 with a single reason, key 3. The apply screen sends these
        // keys rather than the code texts, and shows amount 300 as the refund money.
        server.write("Express", "getRefundData", "{\"status\":0,\"data\":[{\"type\":1,\"pickup\":0,\"amount\":\"300\","
                + "\"reasons\":[{\"key\":3,\"code\":\"不想要了\"}],\"types\":[{\"key\":1,\"code\":\"仅退款\"}]}]}");
        server.write("Express", "upRefund", "{\"status\":0,\"msg\":\"ok\"}");
        // as a row of my order list opens the order; its 退款 button opens the apply screen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class).putExtra("order_id", 5);
        MyOrderDetailsActivity order = Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup().get();
        server.waitFor(2);
        order.findViewById(R.id.btn_tui).performClick();
        // The click only recorded the intent, so before is the index the apply screen's first
        // request will take.
        int before = server.requests().size();
        ReturnGoodsApplyActivity apply = Robolectric.buildActivity(ReturnGoodsApplyActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        server.waitFor(before + 1);
        assertEquals("getRefundData", server.requests().get(before).act);
        assertEquals("300", ((TextView) apply.findViewById(R.id.tv_refund_money)).getText().toString());

        apply.findViewById(R.id.rl_refund_cause).performClick();
        // The picker is submitted without scrolling, so its only reason, key 3, is the one chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_picker_submit).performClick();
        ((EditText) apply.findViewById(R.id.remark_et)).setText("尺寸不符");
        apply.findViewById(R.id.tv_submit).performClick();
        server.waitFor(before + 2);
        StandInServer.Request request = server.requests().get(before + 1);
        assertEquals("upRefund", request.act);
        assertEquals("5", request.params.get("orderid"));
        // orderid is the numeric id 5 from the intent, and type and reason are the keys from
        // getRefundData.
        assertEquals("1", request.params.get("type"));
        assertEquals("3", request.params.get("reason"));
        assertEquals("尺寸不符", request.params.get("remark"));
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit shows the success toast and closes the apply screen.
        assertTrue(apply.isFinishing());
    }

    @Test
    public void showsTheRequestAndWithdrawsIt() throws Exception {
        // One request with three status_map steps. The screen's money and number come from money
        // and order_sn here, not from any order reply.
        server.write("Express", "getBuyerRefundDetail", "{\"status\":0,\"data\":[{\"id\":9,\"order_sn\":\"SN100\",\"type\":2,"
                + "\"type_txt\":\"退货退款\",\"state\":0,\"money\":\"120.00\",\"reason\":\"不喜欢\",\"remark\":\"尺寸不符\","
                + "\"status_map\":[[\"提交申请\",\"1\"],[\"卖家处理\",\"2\"],[\"退款完成\",\"0\"]]}]}");
        ReturnGoodsDetailsActivity screen = open();
        // The detail load sends the order_id extra as orderid.
        assertEquals("5", server.requests().get(0).params.get("orderid"));
        assertEquals("不喜欢", ((TextView) screen.findViewById(R.id.reason_tv)).getText().toString());
        assertEquals("120.00", ((TextView) screen.findViewById(R.id.tv_refund_money)).getText().toString());
        assertEquals("SN100", ((TextView) screen.findViewById(R.id.number_tv)).getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        // Withdrawal asks for confirmation first, so cancelRefund is the second request recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor(2);
        StandInServer.Request request = server.requests().get(1);
        assertEquals("cancelRefund", request.act);
        assertEquals("5", request.params.get("orderid"));
        // The screen finishes after the cancelRefund reply.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedDetailClosesWithTheServerMessage() throws Exception {
        // A status 1 reply whose msg must become the toast before the screen closes.
        server.write("Express", "getBuyerRefundDetail", "{\"status\":1,\"msg\":\"售后单不存在\"}");
        ReturnGoodsDetailsActivity screen = open();
        assertEquals("售后单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
