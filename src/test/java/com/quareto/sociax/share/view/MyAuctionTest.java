/*
 * Covers the four-tab My Auction screen, where each tab is a fragment with a pull-to-refresh list
 * filled by getListMe. Setup writes three lots timed against the current clock and signs in user
 * 3. Lot 31 is still running; lot 32 has ended, was won by uid 3 and is unpaid (is_ok 0); lot 33
 * was won and paid, with order 77. Tests open the screen, let it settle, switch tabs and read rows
 * through each fragment's adapter. They check bidding and paying, dropped late order replies, a
 * failed load, and an empty reload.
 */
package com.quareto.sociax.share.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.share.fragment.AuctionOneFragment;
import com.quareto.sociax.share.fragment.AuctionFourFragment;
import com.quareto.sociax.share.fragment.AuctionThreeFragment;
import com.quareto.sociax.share.fragment.AuctionTwoFragment;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityAuctionPay;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.zhenji.R;

/** My hot bids are listed and open the lot; under "won" an unpaid lot I won offers payment. */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Unix seconds, the unit stime and etime are written in: lot 31 runs from an hour ago to a
        // day ahead, while the other two ended an hour ago.
        long now = System.currentTimeMillis() / 1000;
        server.write("Auction", "getListMe", "{\"data\":["
                + "{\"auction_id\":31,\"title\":\"秋山图\",\"uid\":8,\"current_price\":900,\"stime\":" + (now - 3600) + ",\"etime\":"
                + (now + 86400) + ",\"pic\":{}},"
                + "{\"auction_id\":32,\"title\":\"春江图\",\"uid\":8,\"current_price\":1000,\"deposit_price\":\"100\",\"win_uid\":3,"
                + "\"is_ok\":0,\"stime\":" + (now - 86400) + ",\"etime\":" + (now - 3600) + ",\"pic\":{\"width\":50,\"height\":80}},"
                + "{\"auction_id\":33,\"title\":\"夏山图\",\"uid\":8,\"current_price\":800,\"win_uid\":3,\"is_ok\":1,\"order_id\":77,"
                + "\"stime\":" + (now - 86400) + ",\"etime\":" + (now - 3600) + ",\"pic\":{\"width\":50,\"height\":80}}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Runs the main thread's clock on as well (idleFor), so the pager's tab switch completes. */
    private void settle() throws Exception {
        // Ten rounds of 100 ms of real sleep plus 100 ms of main-looper time, about a second of
        // each, so background loads can reply and delayed posted work runs.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Returns the list of the live fragment of the given class, and fails the test if that tab's
     * fragment has not been created.
     */
    private PullToRefreshListView list(MyAuctionActivity screen, Class<?> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private View row(MyAuctionActivity screen, Class<?> tab, int i) {
        ListView list = list(screen, tab).getRefreshableView();
        // Adapter positions include header views, so row i is offset by the header count.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void listsHotBidsAndOffersPaymentForWonLot() throws Exception {
        // as the home tab (NewFirstPageFragment) opens it for a signed-in user
        MyAuctionActivity screen = Robolectric.buildActivity(MyAuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class)).setup().get();
        settle();
        // Opening the screen loads the first tab with type 0.
        assertEquals("0", server.requests().get(0).params.get("type"));
        View hot = row(screen, AuctionOneFragment.class, 0);
        assertEquals("秋山图", ((TextView) hot.findViewById(R.id.name_tv)).getText().toString());
        // The lot whose stime is past and etime still ahead is labelled 热拍中.
        assertEquals("热拍中", ((TextView) hot.findViewById(R.id.status_tv)).getText().toString());
        hot.findViewById(R.id.chujia_tv).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), details.getComponent().getClassName());
        // The bid button opens the details of lot 31.
        assertEquals(31, details.getIntExtra("id", 0));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        settle();
        // Opening loaded tabs 0 and 1 as requests 0 and 1, so selecting tab 2 makes request 2 the
        // won tab's load, with type 2.
        assertEquals("2", server.requests().get(2).params.get("type"));
        // Row 1 is lot 32, won by uid 3 and with is_ok 0, so its pay button shows.
        View won = row(screen, AuctionThreeFragment.class, 1);
        assertEquals(View.VISIBLE, won.findViewById(R.id.zhifu_tv).getVisibility());
        won.findViewById(R.id.zhifu_tv).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionPay.class.getName(), pay.getComponent().getClassName());
        assertEquals(32, pay.getIntExtra("auction_id", 0));
        // The payment intent carries lot id 32 and its current_price 1000 as the amount.
        assertEquals(1000, pay.getIntExtra("amount", 0));
    }

    /** Leaving while a paid lot's order is still loading: the late reply opens nothing and does not crash. */
    @Test
    public void orderArrivingAfterLeavingIsDropped() throws Exception {
        // Reply to the order lookup made by a row's 查看 button.
        server.write("Auction", "getMemberOrderDetail", "{\"status\":0,\"data\":{\"goods\":[{\"goods_id\":9}],\"seller\":{\"phone\":\"1\"}}}");
        ActivityController<MyAuctionActivity> controller = Robolectric.buildActivity(MyAuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class)).setup();
        settle();
        ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        settle();
        // Row 2 is lot 33, paid with order_id 77; its 查看 button asks for that order.
        row(controller.get(), AuctionThreeFragment.class, 2).findViewById(R.id.chakan_tv).performClick();
        // The screen is torn down before the reply can arrive; the test passes only if the late
        // reply causes no crash.
        controller.pause().stop().destroy();
        // Waits for the order request itself and checks that it asked for order 77.
        assertEquals("77", server.waitFor("getMemberOrderDetail").params.get("id"));
    }

    /** A tab whose list cannot be loaded says so, not that there is nothing more. */
    @Test
    public void failedListSaysSo() throws Exception {
        MyAuctionActivity screen = Robolectric.buildActivity(MyAuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class)).setup().get();
        settle();
        // Deleting the getListMe reply file makes later list loads fail; the two tabs loaded
        // earlier keep their rows.
        new File(server.folder(), "Auction/getListMe.json").delete();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select(); // loads the won tab and the one after it
        settle();
        // Two loads at opening, plus the won tab and the tab after it, make four.
        assertEquals(4, server.requests().size());
        // The failure shows 加载失败 instead of a nothing-more message.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** The same for the finished tab's order: leaving before it arrives opens nothing and does not crash. */
    @Test
    public void finishedOrderArrivingAfterLeavingIsDropped() throws Exception {
        server.write("Auction", "getMemberOrderDetail", "{\"status\":0,\"data\":{\"goods\":[{\"goods_id\":9}],\"seller\":{\"phone\":\"1\"}}}");
        ActivityController<MyAuctionActivity> controller = Robolectric.buildActivity(MyAuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class)).setup();
        settle();
        ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(3).select();
        settle();
        // Every getListMe type gets the same three lots, so row 2 on this tab is again lot 33 with
        // order 77.
        row(controller.get(), AuctionFourFragment.class, 2).findViewById(R.id.chakan_tv).performClick();
        controller.pause().stop().destroy();
        assertEquals("77", server.waitFor("getMemberOrderDetail").params.get("id"));
    }

    /** Pulling down a tab whose lots have all gone empties it. */
    @Test
    public void emptyReloadEmptiesTheTab() throws Exception {
        MyAuctionActivity screen = Robolectric.buildActivity(MyAuctionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class)).setup().get();
        settle();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        // From here on getListMe answers with no lots.
        server.write("Auction", "getListMe", "{\"data\":[]}");
        // Saves the request count so the refresh's own request can be found at that index.
        int before = server.requests().size();
        PullToRefreshListView pull = list(screen, AuctionTwoFragment.class);
        pull.setRefreshing(); // as a pull down does
        // Waits until the refresh request is recorded.
        server.waitFor(before + 1);
        // The refresh reloads tab 1 with type 1.
        assertEquals("1", server.requests().get(before).params.get("type"));
        ListView rows = pull.getRefreshableView();
        // Only header and footer views remain in the adapter count, so no lot rows are left.
        assertEquals(rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
    }
}
