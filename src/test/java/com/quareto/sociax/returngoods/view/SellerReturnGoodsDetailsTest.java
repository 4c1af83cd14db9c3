/*
 * Drives the seller's return-detail screen against canned server replies. Setup primes
 * getSellerRefundDetail and acceptRefund, signs in user 3, opens the screen the way an order in
 * refund does for order 5, and waits for the first request. The first test checks the loaded
 * reason and amount, returns a picked address through the activity result, confirms the dialog,
 * and checks the acceptRefund request and its toast. The second test confirms with no address and
 * expects a toast and no second request.
 */
package com.quareto.sociax.returngoods.view;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The seller reads a buyer's return request and accepts it with a return address; accepting without one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SellerReturnGoodsDetailsTest {
    @Rule
    public StandIn server = new StandIn();
    private SellerReturnGoodsDetailsActivity screen;

    @Before
    public void start() throws Exception {
        // The reply carries reason 尺寸不符 and money 120.00, which the first test reads back from the
        // screen's text views.
        server.write("Express", "getSellerRefundDetail", "{\"status\":0,\"data\":[{\"id\":9,\"order_id\":5,"
                + "\"order_sn\":\"SN100\",\"type\":2,\"type_txt\":\"退货退款\",\"state\":0,\"need_address\":1,\"money\":\"120.00\","
                + "\"reason\":\"尺寸不符\",\"shipping_pay\":0,\"status_map\":[[\"提交申请\",\"1\"],[\"卖家处理\",\"2\"],[\"退款完成\",\"0\"]]}]}");
        server.write("Express", "acceptRefund", "{\"status\":0,\"msg\":\"已同意退货\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as AdapterCustomerOrder opens it for an order in refund
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerReturnGoodsDetailsActivity.class);
        intent.putExtra("order_sn", "SN100");
        intent.putExtra("order_id", 5);
        intent.putExtra("type", 0);
        screen = Robolectric.buildActivity(SellerReturnGoodsDetailsActivity.class, intent).setup().get();
        // Blocks until the detail request is recorded, so each test starts with exactly one
        // request; the refusal test relies on that count of 1.
        server.waitFor(1);
    }

    @After
    public void stop() {
        // Clears the signed-in user so the uid 3 set in setup does not carry into other tests.
        Quareto.setMy(null);
    }

    /**
     * Both tests accept through the same two taps: submit, then the positive button of the confirm
     * dialog it opens.
     */
    private void accept() {
        screen.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
    }

    @Test
    public void returnIsAcceptedWithAddress() throws Exception {
        // The order_id extra 5 from the intent is sent to the server as orderid.
        assertEquals("5", server.requests().get(0).params.get("orderid"));
        assertEquals("尺寸不符", ((TextView) screen.findViewById(R.id.reason_tv)).getText().toString());
        assertEquals("120.00", ((TextView) screen.findViewById(R.id.tv_refund_money)).getText().toString());
        screen.findViewById(R.id.jd_qu_ll).performClick();
        Intent picked = new Intent().putExtra("xingming", "李二").putExtra("dianhua", "13900000000")
                .putExtra("dizhi", "杭州市西湖区").putExtra("address_id", "17");
        // Hands the picked address back as the result of the picker the tap started, with request
        // code 1; address_id 17 is what acceptRefund must carry later.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1, picked);
        assertEquals("杭州市西湖区", ((TextView) screen.findViewById(R.id.address_tv)).getText().toString());
        accept();
        // Waits for a second request, the acceptRefund that follows the detail load.
        server.waitFor(2);
        StandInServer.Request request = server.requests().get(1);
        assertEquals("acceptRefund", request.act);
        assertEquals("5", request.params.get("orderid"));
        assertEquals("17", request.params.get("address_id"));
        assertEquals("已同意退货", ShadowToast.getTextOfLatestToast());
        // On success the toast shows the server's msg, and the screen finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void acceptingWithoutAddressIsRefused() throws Exception {
        accept();
        // Runs pending main-thread work so the refusal toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        // Only the setup's detail request exists, so the refused accept sent nothing.
        assertEquals(1, server.requests().size());
    }
}
