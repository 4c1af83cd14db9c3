/*
 * Opens the seller order details screen the way the customer-order list does and checks two paths
 * that depend on the status written into the getSellerOrderDetailNew answer. open writes that
 * answer for a given status and status_key, starts the activity and waits for its two opening
 * requests. Status 3 shows the awaiting-shipment label, and its send-out button asks
 * getSellerOrderCanMerge before opening the shipping screen. Status 6 shows the refund amount, and
 * accepting the refund goes through address picking and a confirm dialog to acceptRefund.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;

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

/** A sale order awaiting shipment goes on to shipping; a refund request is accepted with a return address. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderDetailsTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // These answers are shared by both tests; the detail answer is written in open instead,
        // because it carries the status.
        server.write("Express", "getCompanyList", "[{\"key\":\"1\",\"code\":\"顺丰\"}]");
        server.write("Express", "getDetail", "{\"msg\":\"ok\",\"data\":[]}");
        // The array [5] is passed on unchanged as the shipping screen's data extra.
        server.write("Vshop", "getSellerOrderCanMerge", "[5]");
        server.write("Vshop", "acceptRefund", "{\"status\":0}");
    }

    private ActivitySellerOrderDetails open(int status, String key) throws Exception {
        // status_txt repeats the key, for example PAID, so the awaiting-shipment label checked
        // later is not copied from this text.
        server.write("Auction", "getSellerOrderDetailNew", "{\"shipping_cancel\":0,\"data\":{\"order_id\":5,\"order_sn\":\"SN5\","
                + "\"member_id\":9,\"status\":" + status + ",\"status_key\":\"" + key + "\",\"status_txt\":\"" + key + "\","
                + "\"goods_money\":\"300\",\"remark\":\"\",\"refund_request_amount\":\"300\",\"attach_set\":[],"
                + "\"address_string\":{\"name\":\"王一\",\"mobile\":\"13800000000\",\"province_name\":\"北京\","
                + "\"city_name\":\"北京\",\"county_name\":\"东城\",\"street\":\"一号\"},\"goods\":[{\"goods_title\":\"山水\",\"spec_value\":[\"50x80cm\"],\"quantity\":1}]}}");
        // as a row of the customer-order list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySellerOrderDetails.class);
        intent.putExtra("order_sn", "SN5");
        intent.putExtra("type", 0);
        // setup runs create, start and resume, so the detail request is sent within this call.
        ActivitySellerOrderDetails screen = Robolectric.buildActivity(ActivitySellerOrderDetails.class, intent).setup().get();
        // Two requests follow opening; the first is the detail request, keyed by the order_sn
        // extra.
        server.waitFor(2);
        assertEquals("SN5", server.requests().get(0).params.get("order_sn"));
        assertEquals("山水", ((TextView) screen.findViewById(R.id.tv_production)).getText().toString());
        return screen;
    }

    @Test
    public void orderAwaitingShipmentGoesToShipping() throws Exception {
        ActivitySellerOrderDetails screen = open(3, "PAID");
        assertEquals("待发货", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());
        // Counting from here separates the request caused by the button from the opening ones.
        int before = server.requests().size();
        screen.findViewById(R.id.btn_send_out).performClick();
        server.waitFor(before + 1);
        assertEquals("getSellerOrderCanMerge", server.requests().get(before).act);
        Intent ship = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipingJdActivity.class.getName(), ship.getComponent().getClassName());
        // The whole getSellerOrderCanMerge answer arrives as the data string.
        assertEquals("[5]", ship.getStringExtra("data"));
    }

    @Test
    public void refundIsAcceptedWithReturnAddress() throws Exception {
        ActivitySellerOrderDetails screen = open(6, "REFUNDING");
        // refund_request_amount 300 is shown with the currency suffix.
        assertEquals("300元", ((TextView) screen.findViewById(R.id.tv_reimburse_money)).getText().toString());
        screen.findViewById(R.id.btn_accept_refund).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySelectAddress.class.getName(), pick.getComponent().getClassName());
        // Hands back the picked address the way the address screen returns it, using the details
        // activity's RESULT_CODE; the confirm dialog used next is read after this.
        shadowOf(screen).receiveResult(pick, ActivitySellerOrderDetails.RESULT_CODE, new Intent().putExtra("xingming", "李四")
                .putExtra("dianhua", "13900000000").putExtra("dizhi", "上海市黄浦区").putExtra("address_id", "31"));
        int before = server.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor(before + 1);
        StandInServer.Request accept = server.requests().get(server.requests().size() - 1);
        assertEquals("acceptRefund", accept.act);
        // The accept request carries the order's numeric id 5, not its sn, together with the
        // picked address_id 31.
        assertEquals("5", accept.params.get("order_id"));
        assertEquals("31", accept.params.get("address_id"));
        assertEquals("同意退款提交成功", ShadowToast.getTextOfLatestToast());
        // A successful acceptance closes the details screen.
        assertTrue(screen.isFinishing());
    }
}
