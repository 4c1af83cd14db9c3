/*
 * Covers the seller's customer-order list. It filters by status and ships two orders going to one
 * address together. Searching needs a word. A haggle countdown must stop when the screen is
 * destroyed, and a list answer arriving after the screen closes must do nothing. firstRow lays out
 * a pull-to-refresh list and returns its first data row. The static ActivitySellCentral.bell is
 * set back to true after each test, because static state outlives the activity.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.zhenji.R;

/** Customer orders by status; two orders to one address are shipped together; a search needs a word. */
@RunWith(RobolectricTestRunner.class)
public class ClienteleOrderTest {
    /**
     * order_id 5 and member_id 9 become the oid and uid of the merge check, and the row shows the
     * ship button clicked below.
     */
    private static final String ORDER = "{\"order_id\":5,\"order_sn\":\"SN5\",\"member_id\":9,\"goods_title\":\"山水\","
            + "\"goods_money\":\"300\",\"status_txt\":\"待发货\",\"show_ship\":1,\"pic\":{}}";
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Vshop", "getSellerOrderListNew", "{\"status\":0,\"list\":[" + ORDER + "]}");
        // The merge answer is passed on unchanged as the shipping screen's data extra.
        server.write("Vshop", "getSellerOrderCanMerge", "[5,6]");
        server.write("Auction", "searchSellerOrder", "{\"status\":0,\"data\":[" + ORDER + "]}");
    }

    @After
    public void stop() {
        ActivitySellCentral.bell = true;
    }

    /**
     * measure(0, 0) is UNSPECIFIED on both axes, so every row fits. The header offset skips the
     * pull-to-refresh headers.
     */
    private static View firstRow(View screen, int list) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(rows.getHeaderViewsCount());
    }

    @Test
    public void listsByStatusAndShipsTwoOrdersTogether() throws Exception {
        // the seller's sold-lots tab opens it without extras
        ActivityClienteleOrder screen = Robolectric.setupActivity(ActivityClienteleOrder.class);
        server.waitFor(1);
        // The first load asks for every status, the list starting with
        // PAID|CONFIRMED|SEND|SUCCESS|.
        assertTrue(server.requests().get(0).params.get("status").startsWith("PAID|CONFIRMED|SEND|SUCCESS|"));
        screen.findViewById(R.id.tad_my_obligation).performClick();
        server.waitFor(2);
        // The obligation tab narrows the status to PAID|CONFIRMED.
        assertEquals("PAID|CONFIRMED", server.requests().get(1).params.get("status"));

        View row = firstRow(screen.getWindow().getDecorView(), R.id.listview_order);
        assertEquals("山水", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.btn_deliver_goods).performClick();
        server.waitFor(3);
        StandInServer.Request merge = server.requests().get(2);
        assertEquals("getSellerOrderCanMerge", merge.act);
        assertEquals("9", merge.params.get("uid"));
        assertEquals("5", merge.params.get("oid"));
        // Confirming the merge dialog starts shipping with both order ids.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        Intent ship = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipingJdActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("[5,6]", ship.getStringExtra("data"));
    }

    @Test
    public void searchNeedsAWord() throws Exception {
        ActivityClienteleOrder screen = Robolectric.setupActivity(ActivityClienteleOrder.class);
        screen.findViewById(R.id.search_rl).performClick();
        SellerOrderSearchActivity search = Robolectric.buildActivity(SellerOrderSearchActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Thread.sleep(1600); // the search button ignores a tap within 1.5 s of the last one
        search.findViewById(R.id.search_new_tv).performClick();
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        // Counting requests first locates the search request whatever the list loads have
        // recorded.
        int before = server.requests().size();

        ((EditText) search.findViewById(R.id.search_et)).setText("山水");
        Thread.sleep(1600);
        search.findViewById(R.id.search_new_tv).performClick();
        server.waitFor(before + 1);
        assertEquals("山水", server.requests().get(before).params.get("word"));
        View row = firstRow(search.getWindow().getDecorView(), R.id.listview_order);
        assertEquals("山水", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void haggleCountdownStopsWithTheScreen() throws Exception {
        // The haggle ends 90 s from now in epoch seconds, so its countdown is running when the row
        // is built.
        long end = System.currentTimeMillis() / 1000 + 90;
        server.write("Vshop", "getSellerOrderListNew", "{\"status\":0,\"list\":[" + ORDER.replace("\"pic\":{}",
                "\"pic\":{},\"haggle\":[{\"etime\":" + end + ",\"is_over\":0,\"status_txt\":\"砍价中\"}]") + "]}");
        ActivityController<ActivityClienteleOrder> controller = Robolectric.buildActivity(ActivityClienteleOrder.class).setup();
        server.waitFor(1);
        TextView countdown = (TextView) firstRow(controller.get().getWindow().getDecorView(), R.id.listview_order).findViewById(R.id.time_tv);
        // Once the screen is destroyed, 5 s of main-looper time must leave the countdown text as
        // it was.
        controller.pause().stop().destroy();
        String shown = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(shown, countdown.getText().toString());
    }

    /** An order list answered after the screen has closed changes nothing. */
    @Test
    public void listAnsweredAfterLeavingIsDropped() throws Exception {
        ActivityController<ActivityClienteleOrder> controller = Robolectric.buildActivity(ActivityClienteleOrder.class).setup();
        server.waitFor(1);
        // The next list request gets status 1, a different answer from the first load.
        server.write("Vshop", "getSellerOrderListNew", "{\"status\":1}");
        controller.get().findViewById(R.id.tad_my_obligation).performClick();
        // The loop polls up to 100 × 50 ms = 5 s, until the tab's request is recorded.
        for (int i = 0; i < 100 && server.requests().size() < 2; i++) {
            Thread.sleep(50); // the request is out; its answer waits for the main thread
        }
        // The screen is destroyed before the answer is handled.
        controller.pause().stop().destroy();
        // The test passes if the late answer arrives and nothing throws for the closed screen.
        server.waitFor(2);
    }
}
