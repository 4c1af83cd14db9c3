/*
 * Tests the free-auction screen under Robolectric against the replies set in the StandIn rule. The
 * screen is reached the way the daily-auction screen reaches it: the intent that screen starts is
 * captured and passed to buildActivity. Each test sets its replies in start or before opening,
 * then acts on list rows and dialogs. It checks the shown text and the recorded requests, and
 * count tallies those requests by act. A fresh user is installed before each test and cleared
 * after it. The controller field keeps the opened activity so a test can take it through pause,
 * stop and destroy.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.fragment.ManageAuctioningFragment;
import com.quareto.sociax.verify.fragment.ManageUnsoledFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The free-auction tab (自由拍) lists my lots; withdrawing one sends xiajiaSaleStatus and reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class ZiyoupaiTest {
    /**
     * The rule is a field of the test instance, and JUnit builds a new instance for each test, so
     * replies and recorded requests start empty in every test.
     */
    @Rule
    public StandIn server = new StandIn();
    /**
     * Set by open. Only withdrawAnsweredAfterLeavingIsDropped uses it, to close the screen while a
     * withdrawal is still pending.
     */
    private ActivityController<ZiyoupaiActivity> controller;

    @Before
    public void start() throws Exception {
        server.write("Auction", "getBindData", "{\"bind\":[]}");
        // One lot with auction id 61, is_over 0 and status 1. It is the only row the first tab
        // gets, and its id is what the withdraw request must carry.
        server.write("Auction", "contribAll", "[{\"auction_id\":61,\"title\":\"竹石图\",\"is_over\":0,\"status\":1,\"is_del\":0,\"start_price\":300}]");
        // The msg of this reply is the toast text lotIsWithdrawn checks after the withdrawal.
        server.write("Auction", "xiajiaSaleStatus", "{\"status\":0,\"msg\":\"已下架\"}");
        // The current user is static, so it is set here before any screen opens and reset to null
        // in stop so it does not carry into other tests.
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Compares every request recorded so far with equals on the argument, so a request with a null
     * act is never counted. For example, two list loads and one withdrawal give
     * count("contribAll") == 2.
     */
    private int count(String act) {
        int n = 0;
        for (StandInServer.Request r : server.requests()) {
            if (act.equals(r.act)) n++;
        }
        return n;
    }

    /** The free-auction screen, as the daily-auction screen's 自由拍 opens it. */
    private ZiyoupaiActivity open() {
        MeiripaiActivity meiripai = Robolectric.setupActivity(MeiripaiActivity.class);
        // Under Robolectric the click does not start the next screen; it only records the intent,
        // which is read back on the next line.
        meiripai.findViewById(R.id.ziyou_tv).performClick();
        Intent next = shadowOf(meiripai).getNextStartedActivity();
        // setup runs the lifecycle up to resumed, so the first list load is already under way when
        // open returns.
        controller = Robolectric.buildActivity(ZiyoupaiActivity.class, next).setup();
        return controller.get();
    }

    @Test
    public void lotIsWithdrawn() throws Exception {
        ZiyoupaiActivity screen = open();
        // The first load is awaited before counting, so loads is the baseline that the reload
        // after the withdrawal must exceed by exactly one.
        server.waitFor("contribAll");
        int loads = count("contribAll");
        // Only the newest request is checked, so at this point nothing may have been sent after
        // the list load, and that load must carry type 1.
        assertEquals("1", server.requests().get(server.requests().size() - 1).params.get("type"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The list is given a size by hand so it creates its row views. Child 1 is read as the
        // lot's row, which assumes one view sits ahead of it.
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(1);
        assertEquals("竹石图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // For a lot with is_over 0 and status 1 the row must show tv_nostart.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_nostart).getVisibility());
        row.findViewById(R.id.tv_xiajia).performClick();
        // The withdrawal first asks for confirmation; only the positive button goes on to send
        // xiajiaSaleStatus.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        StandInServer.Request sent = server.waitFor("xiajiaSaleStatus");
        assertEquals("61", sent.params.get("id"));
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        // The test waits until the count reaches loads + 1 and then asserts equality, so a second
        // reload would also fail the test.
        server.waitFor("contribAll", loads + 1);
        assertEquals(loads + 1, count("contribAll"));
    }

    /** Pulling down the unsold tab after its last lot has gone empties it. */
    @Test
    public void emptyReloadEmptiesTheUnsoldTab() throws Exception {
        // Set before open so that the unsold tab's first load returns one lot.
        server.write("Auction", "contribExpire", "[{\"auction_id\":62,\"title\":\"竹石图\",\"is_over\":1,\"status\":2,\"is_del\":0,\"start_price\":300}]");
        ZiyoupaiActivity screen = open();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        server.waitFor("contribExpire");
        PullToRefreshListView pull = null;
        // The unsold list belongs to its fragment's view, so it is found by fragment type. If no
        // ManageUnsoledFragment is present, pull stays null and the lookup after the loop throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageUnsoledFragment) pull = f.getView().findViewById(R.id.pull_refresh_list);
        }
        ListView list = pull.getRefreshableView();
        // The adapter count includes header and footer views, so both are subtracted to leave lot
        // rows only: 1 here.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The reply is replaced before the refresh, so the second contribExpire returns an empty
        // array. The check that follows requires the old row to be dropped, not kept.
        server.write("Auction", "contribExpire", "[]");
        pull.setRefreshing(); // as a pull down does
        server.waitFor("contribExpire", 2);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Leaving before a withdrawal on the auctioning tab is answered: the late answer reloads nothing on the closed screen. */
    @Test
    public void withdrawAnsweredAfterLeavingIsDropped() throws Exception {
        server.write("Auction", "contribGoing", "[{\"auction_id\":63,\"title\":\"兰草图\",\"is_over\":0,\"status\":1,\"is_del\":0,\"start_price\":300}]");
        ZiyoupaiActivity screen = open();
        server.waitFor("contribGoing");
        ListView list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageAuctioningFragment) list = ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        }
        // The adapter builds the row directly, with no layout pass; position 1 is used for the
        // lot, as in the first test.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // The activity is destroyed right after the confirm click and before the test waits for
        // the withdrawal request.
        controller.pause().stop().destroy();
        assertEquals("63", server.waitFor("xiajiaSaleStatus").params.get("id"));
        // After settle, contribGoing must still have been sent only once, the initial load, so the
        // late answer must not start a reload.
        StandIn.settle();
        assertEquals(1, count("contribGoing"));
    }
}
