/*
 * Reaches the order list the way a user does: it opens ActivityHome, taps 我的订单 under the Me tab
 * through MeTab, then builds the ActivityMyOrder that tap started. With one PAID order listed (id
 * 5, sn SN5), it taps that row's refund button, confirms the dialog and checks the dealWithRefound
 * request.
 */
package com.quareto.sociax.t4.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.ActivityMyOrder;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.zhenji.R;

/** My orders from the Me tab's 我的订单: a paid order is cancelled for a refund from its row. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // One PAID order with id 5 and sn SN5, the two values the refund request must carry.
        server.write("Vshop", "getMemberOrderList", "{\"status\":0,\"list\":{\"totalPages\":1,\"data\":[{\"order_id\":5,"
                + "\"order_sn\":\"SN5\",\"seller_id\":8,\"status_key\":\"PAID\",\"total_money\":\"300.00\",\"goods\":[{\"goods_id\":9,\"goods_title\":\"山水\",\"smallpic\":\"" + server.url() + "/p.png\"}]}]}}");
        server.write("Vshop", "dealWithRefound", "{\"status\":0,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void refundIsAskedForTheRowsOrder() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        MeTab.tap(home, "我的订单");
        // Robolectric does not start the next screen itself, so it is built from the intent
        // MeTab's tap started.
        ActivityMyOrder screen = Robolectric.buildActivity(ActivityMyOrder.class, shadowOf(home).getNextStartedActivity()).setup().get();
        server.waitFor("getMemberOrderList");
        // waitFor only sees the request go out; idling lets the reply's rows be posted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_order)).getRefreshableView();
        // Measuring and laying out the ListView creates its child views; without this, getChildAt
        // finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first child after the headers is the order row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.btn_refund).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_update_id_ok).performClick();
        StandInServer.Request refund = server.waitFor("dealWithRefound");
        // The request carries the order id 5 as is_cn and the order sn SN5 as refund.
        assertEquals("5", refund.params.get("is_cn"));
        assertEquals("SN5", refund.params.get("refund"));
    }
}
