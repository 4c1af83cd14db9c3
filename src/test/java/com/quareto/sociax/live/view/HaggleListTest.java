/*
 * Covers the bargain list. Setup stores a user with uid 3 as the current user, opens
 * HaggleListActivity with a plain intent and, once getHaggleOrderList has been requested, builds
 * the first data row straight from the adapter. The row's kanjia button sends startOrderHaggle
 * with the row's order_id. A status 0 reply starts KanjiaFirstActivity for that order, while a
 * status 1 reply only shows the server's msg. The current user is global state, so stop() clears
 * it after each test.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.myorder.view.KanjiaFirstActivity;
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

/** My orders open for bargaining are listed and a bargain is started, opening the buyer's bargain page; a refusal is shown. */
@RunWith(RobolectricTestRunner.class)
public class HaggleListTest {
    @Rule
    public StandIn server = new StandIn();
    private HaggleListActivity screen;
    private View row;

    @Before
    public void start() throws Exception {
        // One order in state 0, which the row shows as 未开始; entire "800" is shown as ¥800, and pic
        // is an empty object.
        server.write("Auction", "getHaggleOrderList", "{\"t\":0,\"list\":[{\"order_id\":61,\"t\":0,\"state\":0,"
                + "\"goods_title\":\"秋山图\",\"entire\":\"800\",\"price_txt\":\"可砍至¥600\",\"pic\":{}}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as the home tab (NewFirstPageFragment) opens it
        screen = Robolectric.buildActivity(HaggleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HaggleListActivity.class)).setup().get();
        server.waitFor(1);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Passing the header count as the position skips the header rows, and getView binds the
        // row without any measure or layout pass.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @After
    public void stop() {
        // Clears the global user so that the next test class does not inherit uid 3.
        Quareto.setMy(null);
    }

    @Test
    public void startsBargainAndOpensIt() throws Exception {
        // Written after setup, because only the click sends startOrderHaggle.
        server.write("Auction", "startOrderHaggle", "{\"status\":0,\"msg\":\"ok\"}");
        assertEquals("秋山图", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("¥800", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("未开始", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        row.findViewById(R.id.kanjia_tv).performClick();
        server.waitFor(2);
        // Index 1 follows the list load; order_id 61 is a JSON number but is sent as the string
        // "61".
        assertEquals("61", server.requests().get(1).params.get("order_id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KanjiaFirstActivity.class.getName(), next.getComponent().getClassName());
        // The order id reaches the bargain page as an int extra, not a string.
        assertEquals(61, next.getIntExtra("order_id", 0));
    }

    @Test
    public void refusalIsShown() throws Exception {
        server.write("Auction", "startOrderHaggle", "{\"status\":1,\"msg\":\"订单已发货\"}");
        row.findViewById(R.id.kanjia_tv).performClick();
        server.waitFor(2);
        // Idling the main looper runs the work posted there after the reply, so the toast exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单已发货", ShadowToast.getTextOfLatestToast());
        // A refusal starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
