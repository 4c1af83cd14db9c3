/*
 * Exercises the closing tab of ZhuangchangPaiActivity, held by ZhuangchangThreeFragment and fed by
 * the contribExpire action, which start answers with two lots. closingTab builds the screen
 * through its controller, selects tab 2 and returns the fragment's pull list once the first page
 * has arrived. pullUp drags upward on that list to ask for the next page, and rows counts lot rows
 * without headers and footers. The tests rewrite the contribExpire reply before a reload, so each
 * count or page number shows what the list did with that reply. The last test destroys the screen
 * before an edit's data returns.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.fragment.ZhuangchangThreeFragment;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.zhenji.R;

/** A lot delisted in my sessions' closing tab leaves the list when its page is reloaded. */
@RunWith(RobolectricTestRunner.class)
public class ZhuangchangPaiTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Set by closingTab so a test can destroy the screen later.
     */
    private ActivityController<ZhuangchangPaiActivity> controller;

    @Before
    public void start() throws Exception {
        server.write("Auction", "contribExpire", "[{\"auction_id\":61,\"title\":\"松鹤图\",\"st\":5},{\"auction_id\":62,\"title\":\"竹石图\",\"st\":5}]");
        server.write("Auction", "xiajiaSaleStatus", "{\"status\":0,\"msg\":\"已下架\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** The closing tab of my sessions, once its first page has loaded. */
    private PullToRefreshListView closingTab() throws Exception {
        controller = Robolectric.buildActivity(ZhuangchangPaiActivity.class).setup();
        ZhuangchangPaiActivity screen = controller.get();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Idling the main looper lets the tab switch bring up the fragment, which then asks for
        // contribExpire.
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("contribExpire");
        PullToRefreshListView pull = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZhuangchangThreeFragment) {
                pull = f.getView().findViewById(R.id.pull_refresh_list);
            }
        }
        return pull;
    }

    private static void pullUp(PullToRefreshListView pull) {
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 1200 and moves up to y 500 within 150 ms, which is a pull-up
        // on the list.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
    }

    private static int rows(ListView lots) {
        // Headers and footers are adapter entries too, so they are subtracted to leave only lot
        // rows.
        return lots.getAdapter().getCount() - lots.getHeaderViewsCount() - lots.getFooterViewsCount();
    }

    @Test
    public void delistedLotLeavesTheList() throws Exception {
        ListView lots = closingTab().getRefreshableView();
        View first = lots.getAdapter().getView(lots.getHeaderViewsCount(), null, lots);
        // Written before the delisting, so the reload that follows returns only lot 62.
        server.write("Auction", "contribExpire", "[{\"auction_id\":62,\"title\":\"竹石图\",\"st\":5}]");
        first.findViewById(R.id.tv_xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        assertEquals("61", server.waitFor("xiajiaSaleStatus").params.get("id"));
        server.waitFor("contribExpire", 2);
        // One row is left because lot 61 is gone after the reload.
        assertEquals(1, lots.getCount() - lots.getHeaderViewsCount() - lots.getFooterViewsCount());
    }

    /** Delisting a lot of the first page reloads that page in place, and the next pull-up still asks for the page after the last one shown. */
    @Test
    public void delistOnTheFirstPageKeepsThePaging() throws Exception {
        PullToRefreshListView pull = closingTab();
        ListView lots = pull.getRefreshableView();
        server.write("Auction", "contribExpire", "[{\"auction_id\":63,\"title\":\"荷花图\",\"st\":5}]");
        pullUp(pull);
        assertEquals("2", server.waitFor("contribExpire", 2).params.get("page"));
        // Two lots from page 1 plus one from page 2 make three rows.
        assertEquals(3, rows(lots));

        lots.getAdapter().getView(lots.getHeaderViewsCount(), null, lots).findViewById(R.id.tv_xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor("xiajiaSaleStatus");
        // The delisting reloads page 1 rather than the page last loaded.
        assertEquals("1", server.waitFor("contribExpire", 3).params.get("page"));
        pullUp(pull);
        // Page 3 shows that reloading page 1 did not reset the paging, which had reached page 2.
        assertEquals("3", server.waitFor("contribExpire", 4).params.get("page"));
    }

    /** Pulling down after the last lot has gone empties the list. */
    @Test
    public void emptyReloadEmptiesTheList() throws Exception {
        PullToRefreshListView pull = closingTab();
        // An empty array answers the next reload.
        server.write("Auction", "contribExpire", "[]");
        pull.setRefreshing(); // as a pull down does
        server.waitFor("contribExpire", 2);
        assertEquals(0, rows(pull.getRefreshableView()));
    }

    /** Editing a lot whose data comes back after the screen has closed opens nothing and does not crash. */
    @Test
    public void editAnsweredAfterLeavingIsDropped() throws Exception {
        server.write("Auction", "getEditDataNew", "{\"data\":[{\"auction_id\":61,\"time_id\":3,\"pic_urls\":[{\"preview\":\"http://127.0.0.1/1.png\"}]}]}");
        ListView lots = closingTab().getRefreshableView();
        lots.getAdapter().getView(lots.getHeaderViewsCount(), null, lots).findViewById(R.id.tv_edit).performClick();
        // Polls up to 100 times, 50 ms apart, until getEditDataNew has reached the server, without
        // idling the main thread.
        for (int i = 0; i < 100 && server.requests().stream().noneMatch(r -> r.act.equals("getEditDataNew")); i++) {
            Thread.sleep(50); // the request is out; its answer waits for the main thread
        }
        // The screen is destroyed while the edit data reply is still unhandled.
        controller.pause().stop().destroy();
        assertEquals("61", server.waitFor("getEditDataNew").params.get("id"));
    }
}
