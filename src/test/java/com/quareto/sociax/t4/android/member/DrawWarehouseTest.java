/*
 * Opens the frame warehouse with type 1 and tests both kinds of frame in its grid. The setup gives
 * one category, a list holding an unpaid frame (id 11, price 6) and a paid one (id 12), a zero
 * balance and an order reply. It then checks that the list request used type 1 and the category id
 * 3 from the category reply. An unpaid frame goes through the buy screen and the order screen and
 * sends addMountOrder. A paid frame is handed back to the caller with result code 1009 and the
 * frame's JSON.
 */
package com.quareto.sociax.t4.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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

import cn.zhenji.R;

/** An unpaid frame leads to its purchase, whose order is sent and stays unpaid (billing answers unpaid); a paid frame is handed back for use. */
@RunWith(RobolectricTestRunner.class)
public class DrawWarehouseTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityDrawWarehouse screen;
    private GridView grid;

    @Before
    public void start() throws Exception {
        server.write("Vip", "getShopGoodsForSeller", "[{\"mount_category_id\":3,\"title\":\"木框\"}]");
        server.write("Vip", "getMountList", "{\"data\":[{\"mount_box_id\":11,\"price\":\"6\",\"paid\":0,\"attach_url\":\"http://127.0.0.1:1/a.png\"},"
                + "{\"mount_box_id\":12,\"price\":\"0\",\"paid\":1,\"attach_url\":\"http://127.0.0.1:1/b.png\"}]}");
        server.write("User", "getBallance", "{\"amount\":0}");
        // addMountOrder answers with status 0 and an order string as data, and the test then
        // expects the payment to be reported as failed.
        server.write("Vip", "addMountOrder", "{\"status\":0,\"data\":\"alipay-order\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as the scene editor opens the frame warehouse (type 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDrawWarehouse.class).putExtra("type", 1);
        screen = Robolectric.buildActivity(ActivityDrawWarehouse.class, intent).setup().get();
        StandInServer.Request list = server.waitFor("getMountList");
        assertEquals("1", list.params.get("type"));
        assertEquals("3", list.params.get("category"));
        assertEquals("画框库", ((TextView) screen.findViewById(R.id.tv_center)).getText().toString());
        grid = screen.findViewById(R.id.grid_view);
        // The grid is measured and laid out at 1080 by 2000 so that getChildAt returns real cells
        // for performItemClick.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void unpaidFrameIsOrderedAndStaysUnpaid() throws Exception {
        // Cell 0 is frame 11, which is unpaid, so the click starts ActivityBuyDraw instead of
        // returning a result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityBuyDraw.class.getName(), buy.getComponent().getClassName());
        ActivityBuyDraw draw = Robolectric.buildActivity(ActivityBuyDraw.class, buy).setup().get();
        TextView price = draw.findViewById(R.id.tv_buy_price);
        assertEquals("购买 ¥6", price.getText().toString());
        // Clicking the price view starts the order screen, which is then built from that intent.
        price.performClick();
        Intent pay = shadowOf(draw).getNextStartedActivity();
        ActivityBuyPackage order = Robolectric.buildActivity(ActivityBuyPackage.class, pay).setup().get();
        // Choosing rl_pay_zfb before btn_pay makes the order go out with payment_code 1.
        order.findViewById(R.id.rl_pay_zfb).performClick();
        order.findViewById(R.id.btn_pay).performClick();
        StandInServer.Request request = server.waitFor("addMountOrder");
        assertEquals("1", request.params.get("type"));
        assertEquals("11", request.params.get("type_id"));
        assertEquals("1", request.params.get("payment_code"));
        // StandIn.settle() is called before the toast is read. The failure toast and the order
        // screen staying open show that the order was not treated as paid.
        StandIn.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!order.isFinishing());
    }

    @Test
    public void paidFrameIsHandedBack() {
        // Cell 1 is frame 12, which is already paid, so the click finishes the warehouse at once
        // with result code 1009 and the frame's JSON in the datanew extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1009, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("datanew").contains("\"mount_box_id\":12"));
        assertTrue(screen.isFinishing());
    }
}
