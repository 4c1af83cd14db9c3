/*
 * Covers the buyer's order list, from a tab of rows to a row's detail intent, and the order search
 * screen reached from the list's search button. firstRow lays the pull-to-refresh list out and
 * skips its header views to reach the first order row. tap waits out the screens' fast-click guard
 * before each click. Intents the screens start are captured and either checked or passed to
 * buildActivity to open the next screen. Requests are matched by their index in the record.
 */
package com.quareto.sociax.myorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My orders in status tabs, a row opens its details, and a search finds orders by word. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    /**
     * One order shared by the list and search replies. Its status_txt 待发货 is what the row's status
     * text must show, and its order_id 5 is what the details intent must carry.
     */
    private static final String ORDER = "{\"order_id\":5,\"order_sn\":\"SN5\",\"seller_name\":\"李四\",\"goods_title\":\"山水\","
            + "\"spec_value\":\"50x80cm\",\"total_money\":\"300.00\",\"status\":2,\"status_txt\":\"待发货\",\"pic\":{\"url\":\"\"}}";
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getMemberOrderListNew", "{\"list\":[" + ORDER + "]}");
    }

    /** Rows and the search button ignore a tap within 1.5 s of the last one (LiveTimeUtil.isFastClick). */
    private static void tap(View view) throws InterruptedException {
        // 1.6 s is just over the 1.5 s guard, so back-to-back taps both register, but each tap
        // costs real time in the test.
        Thread.sleep(1600);
        view.performClick();
    }

    private static View firstRow(View listHolder) {
        ListView list = ((PullToRefreshListView) listHolder.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // measure(0, 0) measures without limits before the fixed layout box, so at least the first
        // row view is created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Index getHeaderViewsCount() is the first data row, whatever the list puts above it.
        return list.getChildAt(list.getHeaderViewsCount());
    }

    @Test
    public void listsOrdersOpensOneAndSearches() throws Exception {
        // as the buyer hub opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("tab", 1);
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // Two requests are awaited, and the first must be the list load for the chosen tab.
        server.waitFor(2);
        assertEquals("getMemberOrderListNew", server.requests().get(0).act);
        // Only the prefix of the status filter sent for tab 1 is checked.
        assertTrue(server.requests().get(0).params.get("status").startsWith("NOT_PAID|PAID|"));
        View row = firstRow(screen.getSupportFragmentManager().getFragments().get(0).getView());
        assertEquals("山水", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("待发货", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
        tap(row.findViewById(R.id.home_rl));
        // The tap records the details intent rather than starting the screen, and the intent must
        // carry order_id 5.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("order_id", 0));

        // Set before the search button is pressed, so the search returns the same order.
        server.write("Auction", "searchBuyerOrder", "{\"data\":[" + ORDER + "]}");
        screen.findViewById(R.id.search_rl).performClick();
        MyOrderSearchActivity search = Robolectric.buildActivity(MyOrderSearchActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // before is the index the search request will take, so earlier list requests do not shift
        // it.
        int before = server.requests().size();
        ((EditText) search.findViewById(R.id.search_et)).setText("山水");
        tap(search.findViewById(R.id.search_new_tv));
        server.waitFor(before + 1);
        StandInServer.Request request = server.requests().get(before);
        assertEquals("searchBuyerOrder", request.act);
        assertEquals("山水", request.params.get("word"));
        // The search results are read from the pull_refresh_list found under the search screen's
        // decor view.
        assertEquals("山水", ((TextView) firstRow(search.getWindow().getDecorView()).findViewById(R.id.name_tv)).getText().toString());
    }

    /** a second search that finds nothing no longer shows the first one's rows */
    @Test
    public void emptySearchResultSaysNoMore() throws Exception {
        server.write("Auction", "searchBuyerOrder", "{\"data\":[" + ORDER + "]}");
        MyOrderSearchActivity search = Robolectric.setupActivity(MyOrderSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("山水");
        tap(search.findViewById(R.id.search_new_tv));
        server.waitFor(1);
        // The reply is swapped to an empty data array between the two searches.
        server.write("Auction", "searchBuyerOrder", "{\"data\":[]}");
        ((EditText) search.findViewById(R.id.search_et)).setText("无此作品");
        tap(search.findViewById(R.id.search_new_tv));
        server.waitFor(2);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Header and footer views are subtracted, so the first search's row must be gone as well
        // as the toast shown.
        assertEquals(0, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
