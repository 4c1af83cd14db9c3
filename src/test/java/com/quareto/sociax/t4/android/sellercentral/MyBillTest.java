package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import cn.zhenji.R;

/** My bills in tabs (all / income / expense / frozen); a sale row opens its order details. */
@RunWith(RobolectricTestRunner.class)
public class MyBillTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getAccountLog", "{\"data\":[{\"id\":7,\"t\":6,\"type\":\"order\","
                + "\"sn\":\"SN77\",\"title\":\"出售《山水》\",\"amount\":\"100.00\",\"payment_code\":\"sum\","
                + "\"ctime_str\":\"2026-12-01\",\"status_str\":\"已到账\"}]}");
    }

    @Test
    public void listsBillsAndOpensDetails() throws Exception {
        MyBillActivity screen = Robolectric.setupActivity(MyBillActivity.class);
        server.waitFor(2);
        Set<String> types = new HashSet<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.act.equals("getAccountLog")) types.add(request.params.get("type"));
        }
        assertTrue(types.toString(), types.contains("0") && types.contains("1"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("出售《山水》", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.amount_tv)).getText().toString());

        row.findViewById(R.id.all_ll).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySellerOrderDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("order_sn"));
    }
}
