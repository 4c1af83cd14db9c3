/*
 * Opens the shipping screen with two order ids in its data extra and a getOrderForShipping answer
 * whose shipping flag each test chooses. With flag 0 the test picks a return address, scans a
 * waybill through the capture screen and picks the only courier from an option dialog. It then
 * submits and checks that the batch request carries every chosen value. With flag 1, submitting
 * without an address only shows a toast and sends nothing. open also asserts that the ids are sent
 * comma-joined and that the title reads as a merged shipment.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.erweima.CaptureActivity;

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

/** Two orders shipped in one batch by courier with a scanned waybill; JD pickup needs a pickup address. */
@RunWith(RobolectricTestRunner.class)
public class ShipingJdTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Express", "markOrderSendBatch", "{\"status\":0}");
    }

    private ShipingJdActivity open(int shipping) throws Exception {
        // shipping selects the mode; company offers one courier with key 2, which becomes ship_id
        // once it is picked.
        server.write("Express", "getOrderForShipping", "{\"status\":0,\"shipping\":" + shipping + ",\"address\":{\"name\":\"王一\","
                + "\"mobile\":\"13800000000\",\"province_name\":\"北京\",\"city_name\":\"北京\",\"county_name\":\"东城\","
                + "\"street\":\"一号\"},\"company\":[{\"key\":\"2\",\"code\":\"顺丰\"}],"
                + "\"order\":[{\"order_id\":5,\"goods_title\":\"山水\",\"pic\":{}},{\"order_id\":6,\"goods_title\":\"花鸟\",\"pic\":{}}]}");
        // as the customer-order list opens it after choosing to ship two orders together
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipingJdActivity.class).putExtra("data", "[5,6]");
        ShipingJdActivity screen = Robolectric.buildActivity(ShipingJdActivity.class, intent).setup().get();
        // Opening sends one request only: getOrderForShipping with the ids.
        server.waitFor(1);
        // The data extra [5,6] reaches the server as 5,6.
        assertEquals("5,6", server.requests().get(0).params.get("ids"));
        assertEquals("合并发货", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        return screen;
    }

    @Test
    public void shipsBothByCourierWithScannedWaybill() throws Exception {
        ShipingJdActivity screen = open(0);
        screen.findViewById(R.id.qu_rl).performClick();
        // Result code 1 with the address extras the address picker returns; address_id 31 ends up
        // in the batch request.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1, new Intent().putExtra("xingming", "李四")
                .putExtra("dianhua", "13900000000").putExtra("dizhi", "上海市黄浦区").putExtra("address_id", "31"));
        screen.findViewById(R.id.scan_iv).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The capture screen's result string goes straight into express_et.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SF1234567"));
        assertEquals("SF1234567", ((EditText) screen.findViewById(R.id.express_et)).getText().toString());
        screen.findViewById(R.id.express_rl).performClick();
        // Submitting the picker with its default selection chooses the first and only company.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_picker_submit).performClick();
        assertEquals("顺丰", ((TextView) screen.findViewById(R.id.express_tv)).getText().toString());

        screen.findViewById(R.id.qujian_rl).performClick();
        // The batch request is the second one overall, after the opening request.
        server.waitFor(2);
        StandInServer.Request send = server.requests().get(1);
        assertEquals("markOrderSendBatch", send.act);
        assertEquals("5,6", send.params.get("ids"));
        assertEquals("31", send.params.get("address_id"));
        assertEquals("SF1234567", send.params.get("express_num"));
        // ship_id is the company's key, not its name.
        assertEquals("2", send.params.get("ship_id"));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // A successful batch closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void jdPickupNeedsAnAddress() throws Exception {
        ShipingJdActivity screen = open(1);
        screen.findViewById(R.id.qujian_rl).performClick();
        // Idles the main looper so posted work, including the toast, runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Still only the opening request: markOrderSendBatch is not sent without an address.
        assertEquals(1, server.requests().size());
    }
}
