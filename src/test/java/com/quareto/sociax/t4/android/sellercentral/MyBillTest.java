/*
 * Drives the bill list screen under Robolectric against the server rule, whose getAccountLog
 * answer is written before each test. listsBillsAndOpensDetails checks that opening the screen
 * requests bills of types 0 and 1. It then lays out the list so its first row exists, and follows
 * a tap on that row to the order details screen. failedPageIsAskedForAgain uses retriedPage, which
 * removes the answer file so a pull-up fails, restores it, and returns the page the next pull-up
 * asked for. It does this on the default tab and again on the third tab once its fragment has
 * loaded, with pullUp supplying the finger drag that asks for more.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.sellercentral.fragment.BillThreeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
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
        // Runs before each test so every opening finds one order row; retriedPage also relies on
        // this answer existing as a file under server.folder() so it can delete and restore it.
        server.write("Auction", "getAccountLog", "{\"data\":[{\"id\":7,\"t\":6,\"type\":\"order\","
                + "\"sn\":\"SN77\",\"title\":\"出售《山水》\",\"amount\":\"100.00\",\"payment_code\":\"sum\","
                + "\"ctime_str\":\"2026-12-01\",\"status_str\":\"已到账\"}]}");
    }

    @Test
    public void listsBillsAndOpensDetails() throws Exception {
        MyBillActivity screen = Robolectric.setupActivity(MyBillActivity.class);
        // Opening sends two getAccountLog requests, and both must be recorded before the request
        // list is scanned for their types.
        server.waitFor(2);
        Set<String> types = new HashSet<>();
        for (StandInServer.Request request : server.requests()) {
            // A set rather than a positional check, so the order in which the two requests arrive
            // does not matter.
            if (request.act.equals("getAccountLog")) types.add(request.params.get("type"));
        }
        assertTrue(types.toString(), types.contains("0") && types.contains("1"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Robolectric does not lay views out on its own; measuring and laying out at screen size
        // makes the list create row views, so getChildAt returns a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Skips the header views so the index lands on the first bill row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("出售《山水》", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The server sends 100.00 and the row shows +100.00, so the screen adds the sign.
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.amount_tv)).getText().toString());

        row.findViewById(R.id.all_ll).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySellerOrderDetails.class.getName(), next.getComponent().getClassName());
        // The extra named order_sn carries the row's id 7, not its sn SN77.
        assertEquals("7", next.getStringExtra("order_sn"));
    }

    /** A failed pull-up says so, and the next one asks for the same page again: on the all tab and on the expense tab. */
    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        MyBillActivity screen = Robolectric.setupActivity(MyBillActivity.class);
        server.waitFor(2);
        // The second pull-up, made after the failed one, must request page 2.
        assertEquals("2", retriedPage((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting the tab only posts the fragment change; idling the main looper lets the
        // fragment attach and start its loads.
        shadowOf(Looper.getMainLooper()).idle();
        // Six in all: two from opening, two from the failed pull and retry on the first tab, and
        // two started by the newly shown tab.
        server.waitFor(6);
        PullToRefreshListView expense = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The list is looked up inside that fragment's own view, since each tab's list uses
            // the same id pull_refresh_list.
            if (f instanceof BillThreeFragment) expense = f.getView().findViewById(R.id.pull_refresh_list);
        }
        assertEquals("2", retriedPage(expense));
    }

    /** Pulls up once while the server fails, then once more; the page that the second pull asks for. */
    private String retriedPage(PullToRefreshListView pull) throws Exception {
        // The answer lives at folder/module/act.json; deleting it makes the next getAccountLog
        // request fail, and its bytes are kept so they can be written back.
        File answer = new File(server.folder(), "Auction/getAccountLog.json");
        byte[] rows = Files.readAllBytes(answer.toPath());
        answer.delete();
        // Later indices are counted from sent, so requests made earlier do not shift which request
        // is read at the end.
        int sent = server.requests().size();
        pullUp(pull);
        server.waitFor(sent + 1);
        // The failed load must have shown the failure toast before the answer is restored.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        Files.write(answer.toPath(), rows);
        pullUp(pull);
        server.waitFor(sent + 2);
        // Index sent + 1 is the second of the two pull-up requests, the retry.
        return server.requests().get(sent + 1).params.get("page");
    }

    private static void pullUp(PullToRefreshListView pull) {
        // An exact 1080 by 1600 measure gives the list a real height, so the drag below can be
        // read as pulling up from its end.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1600);
        long t = SystemClock.uptimeMillis();
        // Down at y 1200, moving to 900 and then 500, then up: a 700-pixel upward drag over 150
        // ms.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 500, 0));
    }
}
