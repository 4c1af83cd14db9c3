package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J055: a sale order awaiting shipment goes on to shipping; a refund request is accepted with a return address. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderDetailsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("Express/getCompanyList", "[{\"key\":\"1\",\"code\":\"顺丰\"}]");
        write("Express/getDetail", "{\"msg\":\"ok\",\"data\":[]}");
        write("Vshop/getSellerOrderCanMerge", "[5]");
        write("Vshop/acceptRefund", "{\"status\":0}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    private void write(String modAct, String json) throws Exception {
        File file = new File(tmp.getRoot(), modAct + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivitySellerOrderDetails open(int status, String key) throws Exception {
        write("Auction/getSellerOrderDetailNew", "{\"shipping_cancel\":0,\"data\":{\"order_id\":5,\"order_sn\":\"SN5\","
                + "\"member_id\":9,\"status\":" + status + ",\"status_key\":\"" + key + "\",\"status_txt\":\"" + key + "\","
                + "\"goods_money\":\"300\",\"remark\":\"\",\"refund_request_amount\":\"300\",\"attach_set\":[],"
                + "\"address_string\":{\"name\":\"王一\",\"mobile\":\"13800000000\",\"province_name\":\"北京\","
                + "\"city_name\":\"北京\",\"county_name\":\"东城\",\"street\":\"一号\"},\"goods\":[{\"goods_title\":\"山水\"}]}}");
        // as a row of the customer-order list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySellerOrderDetails.class);
        intent.putExtra("order_sn", "SN5");
        intent.putExtra("type", 0);
        ActivitySellerOrderDetails screen = Robolectric.buildActivity(ActivitySellerOrderDetails.class, intent).setup().get();
        waitFor(2);
        assertEquals("SN5", server.requests().get(0).params.get("order_sn"));
        assertEquals("山水", ((TextView) screen.findViewById(R.id.tv_production)).getText().toString());
        return screen;
    }

    @Test
    public void orderAwaitingShipmentGoesToShipping() throws Exception {
        ActivitySellerOrderDetails screen = open(3, "PAID");
        assertEquals("待发货", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());
        int before = server.requests().size();
        screen.findViewById(R.id.btn_send_out).performClick();
        waitFor(before + 1);
        assertEquals("getSellerOrderCanMerge", server.requests().get(before).act);
        Intent ship = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipingJdActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("[5]", ship.getStringExtra("data"));
    }

    @Test
    public void refundIsAcceptedWithReturnAddress() throws Exception {
        ActivitySellerOrderDetails screen = open(6, "REFUNDING");
        assertEquals("300元", ((TextView) screen.findViewById(R.id.tv_reimburse_money)).getText().toString());
        screen.findViewById(R.id.btn_accept_refund).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySelectAddress.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, ActivitySellerOrderDetails.RESULT_CODE, new Intent().putExtra("xingming", "李四")
                .putExtra("dianhua", "13900000000").putExtra("dizhi", "上海市黄浦区").putExtra("address_id", "31"));
        int before = server.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        waitFor(before + 1);
        StandInServer.Request accept = server.requests().get(server.requests().size() - 1);
        assertEquals("acceptRefund", accept.act);
        assertEquals("5", accept.params.get("order_id"));
        assertEquals("31", accept.params.get("address_id"));
        assertEquals("同意退款提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
