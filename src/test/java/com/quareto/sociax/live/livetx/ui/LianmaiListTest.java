/*
 * Drives the co-host screens end to end under Robolectric against canned JSON replies. The list
 * screen loads getLianmaiList, and a row's join button starts an activity carrying that row's
 * room_id. The history link opens LianmaiHistoryActivity, which loads getLianmaiLog, and its deals
 * link opens LianmaiPaipingActivity, which loads getLianmaiDeal and sends it again with a search
 * keyword. Requests are read from server.requests() by position, so the screens must be opened in
 * exactly this order for the indexes to match. Two helpers lay out a list and read a row's text.
 */
package com.quareto.sociax.live.livetx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.zhenji.R;

/** Co-host list → history → deals, and a keyword search of the deals; a failed load shows 没有更多了. */
@RunWith(RobolectricTestRunner.class)
public class LianmaiListTest {
    /**
     * Supplies the replies stored by write() and the log of sent requests read through requests()
     * and waitFor(); the writes in start() run before any screen opens.
     */
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // One co-host row: going 1 is what the list shows as 直播中, and room_id "9" is the extra
        // that the join click must carry.
        server.write("Auction", "getLianmaiList", "{\"data\":[{\"username\":\"李白\",\"city_names\":\"杭州\",\"title\":\"书画专场\",\"going\":1,"
                + "\"avatar\":\"http://127.0.0.1/a.png\",\"stime\":\"2026-12-01\",\"room_id\":\"9\"}]}");
        // The ctime 10:00 in this log reply is what the history row shows after its 连麦开始时间：
        // prefix.
        server.write("Auction", "getLianmaiLog", "{\"data\":[{\"username\":\"杜甫\",\"title\":\"瓷器专场\",\"ctime\":\"10:00\",\"etime\":\"11:00\"}]}");
        // The deal row nests its user and pic objects; the deals screen is checked for the title
        // and the ctime.
        server.write("Auction", "getLianmaiDeal", "{\"data\":[{\"user\":{\"username\":\"王维\",\"uid\":\"5\"},\"title\":\"青花碗\",\"price\":\"800\","
                + "\"ctime\":\"2026-12-02\",\"status\":\"已成交\",\"pic\":{\"url\":\"http://127.0.0.1/p.png\"}}]}");
    }

    /**
     * A ListView creates no child views until it is measured and laid out, so the list is given a
     * 1080×4000 box first; the tests read child 1 as the first data row.
     */
    private static View row(Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(1);
    }

    /**
     * Converts the CharSequence to a String so that assertEquals compares text rather than object
     * types.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listHistoryAndDeals() throws Exception {
        LianmaiListActivity list = Robolectric.setupActivity(LianmaiListActivity.class);
        // Waits for the first request, the list load, to be recorded before the row is read.
        server.waitFor(1);
        View row = row(list);
        assertEquals("李白", text(row, R.id.name_tv));
        assertEquals("直播中", text(row, R.id.status_tv));
        row.findViewById(R.id.join_tv).performClick();
        // The join click puts the row's room_id into the "id" extra as the string "9".
        assertEquals("9", shadowOf(list).getNextStartedActivity().getStringExtra("id"));

        list.findViewById(R.id.history_tv).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Robolectric only records startActivity, so each next screen is built by hand from the
        // captured intent.
        LianmaiHistoryActivity history = Robolectric.buildActivity(LianmaiHistoryActivity.class, next).setup().get();
        server.waitFor(2);
        // Index 1 is the history load, because the list load took index 0.
        assertEquals("getLianmaiLog", server.requests().get(1).act);
        assertEquals("连麦开始时间：10:00", text(row(history), R.id.time_one_tv));

        history.findViewById(R.id.pai_tv).performClick();
        next = shadowOf(history).getNextStartedActivity();
        LianmaiPaipingActivity deals = Robolectric.buildActivity(LianmaiPaipingActivity.class, next).setup().get();
        server.waitFor(3);
        assertEquals("青花碗", text(row(deals), R.id.name_tv));
        assertEquals("成交时间: 2026-12-02", text(row(deals), R.id.time_tv));

        ((EditText) deals.findViewById(R.id.search_et)).setText("青花");
        // The search click sends getLianmaiDeal again, with the typed keyword.
        deals.findViewById(R.id.search_tv).performClick();
        server.waitFor(4);
        // Index 3 follows the list load, the history load and the first deals load.
        StandInServer.Request search = server.requests().get(3);
        assertEquals("getLianmaiDeal", search.act);
        assertEquals("青花", search.params.get("key"));
        // A search restarts paging, so it sends page "1".
        assertEquals("1", search.params.get("page"));
    }

    @Test
    public void serverErrorShowsNoMore() throws Exception {
        // Deleting the stored reply leaves getLianmaiList unanswered, and the screen turns that
        // failure into the 没有更多了 toast.
        new File(server.folder(), "Auction/getLianmaiList.json").delete();
        LianmaiListActivity list = Robolectric.setupActivity(LianmaiListActivity.class);
        server.waitFor(1);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // On that failure no adapter is ever set on the list.
        assertNull(((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter());
    }

    @Test
    public void leftHistoryIgnoresLaterEvents() throws Exception {
        // The history screen runs through its whole lifecycle and is destroyed; its single load
        // request is still recorded.
        Robolectric.buildActivity(LianmaiHistoryActivity.class).setup().pause().stop().destroy();
        server.waitFor(1);
        // The event is posted after destroy. The count must stay at 1 once StandIn.settle() has
        // run, because a second request would mean the destroyed screen reloaded.
        EventBus.getDefault().post(new ShangeJiaEvent(true));
        StandIn.settle();
        assertEquals(1, server.requests().size());
    }
}
