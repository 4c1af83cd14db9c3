/*
 * Walks from the live hub's paiguan entry to LiveAuctionActivity, which requests getAuctionOptions
 * with type 2 and lists one lot. The row's withdraw button opens a confirmation dialog, and only
 * its positive button sends offsaleAuction with the lot's auction_id. A toast then shows the
 * server's msg, and after another layout the row hides its current-price line. A ModelUser with no
 * fields set is stored as the current user for the hub and cleared after the test.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The hot tab of my live-auction lots lists a lot; withdrawing it sends offsaleAuction and marks the row. */
@RunWith(RobolectricTestRunner.class)
public class LiveAuctionTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // A bare JSON array with no data wrapper; with these is_over, is_live and is_del values
        // the test expects the withdraw button to be visible.
        server.write("Auction", "getAuctionOptions", "[{\"auction_id\":57,\"title\":\"松鹤图\",\"is_over\":1,\"is_live\":3,\"is_del\":1,"
                + "\"current_price\":\"1200\",\"incre_price\":\"100\",\"deposit_price\":\"50\",\"auction_count\":4,\"stime\":1500000000}]");
        server.write("Auction", "offsaleAuction", "{\"status\":0,\"msg\":\"下架成功\"}");
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void hotLotIsWithdrawn() throws Exception {
        LiveFirstActivity first = Robolectric.setupActivity(LiveFirstActivity.class);
        first.findViewById(R.id.paiguan_rl).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        LiveAuctionActivity screen = Robolectric.buildActivity(LiveAuctionActivity.class, next).setup().get();
        // Waiting by act name does not depend on the request's index in the log.
        server.waitFor("getAuctionOptions");
        // The paiguan entry opens the list with type "2".
        assertEquals("2", server.requests().get(0).params.get("type"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The list is measured and laid out so that it creates its child views; child 1 is then
        // read as the lot row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(1);
        assertEquals("松鹤图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // current_price "1200" is shown after the 当前价格:¥ prefix and a space.
        assertEquals("当前价格:¥ 1200", ((TextView) row.findViewById(R.id.tv_dangqian)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_xiajia).getVisibility());

        row.findViewById(R.id.tv_xiajia).performClick();
        // Withdrawing is a two-step action: nothing is sent until the dialog's positive button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor("offsaleAuction");
        // Reads the last recorded request and checks that it is offsaleAuction itself.
        StandInServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertEquals("offsaleAuction", sent.act);
        assertEquals("57", sent.params.get("auction_id"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Laying out again rebinds the rows, so child 1 now shows the withdrawn state with
        // tv_dangqian gone.
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_dangqian).getVisibility());
    }
}
