/*
 * Opens the session picker for auction 12 with replies stored for the session list, the time
 * options and the submission, then walks the chain. Tapping a session shows a dialog, and its
 * positive button fetches the time options. Choosing an option sends contribToOther and closes the
 * screen.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.zhenji.R;

/** An auction joins a themed session: picking the session and a time option submits it there. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTopicTest {
    @Rule
    public StandIn server = new StandIn();

    @Test
    public void pickedSessionAndTimeSubmitTheAuction() throws Exception {
        server.write("Auction", "getZPCategory", "{\"data\":[{\"category_id\":57,\"title\":\"春季专场\"}]}");
        server.write("Auction", "getAllTimeOptions", "[{\"tid\":4,\"cid\":9,\"title\":\"三天\"}]");
        server.write("Auction", "contribToOther", "{\"status\":0,\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionTopicActivity.class).putExtra("auctionId", 12);
        AuctionTopicActivity screen = Robolectric.buildActivity(AuctionTopicActivity.class, intent).setup().get();
        // waitFor with an action name waits for that request and returns it, as the submission
        // check below uses.
        server.waitFor("getZPCategory");

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_item)).getRefreshableView();
        list.performItemClick(null, 1, 0);
        // Confirming the session in the latest dialog starts the time-option request that is
        // waited for next.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor("getAllTimeOptions");
        // The options arrive as a list dialog, and item 0 is the only option, tid 4.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        StandInServer.Request submit = server.waitFor("contribToOther");
        assertEquals("12", submit.params.get("auctionId"));
        // category_id 57 comes from the picked session, and auctionId 12 from the intent extra.
        assertEquals("57", submit.params.get("category_id"));
        assertEquals("4", submit.params.get("tid"));
        assertTrue(screen.isFinishing());
    }
}
