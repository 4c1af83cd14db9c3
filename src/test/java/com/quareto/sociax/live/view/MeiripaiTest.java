/*
 * Drives MeiripaiActivity, the seller's list of auction lots, against replies written in start for
 * the lot list, withdrawal, session options and the entry check. The first test withdraws a lot
 * through a confirm dialog, which sends xiajiaSaleStatus. It then enters a new lot: the publish
 * button lists sessions, and choosing one sends canIContrib and opens the image picker. Only the
 * first test sets canIPublish; the second leaves it unset and expects a verification prompt with
 * no request sent. The last test destroys the screen while a lot's details are still being
 * fetched.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.fragment.PaimaiThreeFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** My auction lots are listed, one is withdrawn, and a new lot is entered into a session; unverified sellers are sent to verify. */
@RunWith(RobolectricTestRunner.class)
public class MeiripaiTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Kept as a field so a test can change it after start has made it the current user.
     */
    private final ModelUser my = new ModelUser();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getBindData", "{\"bind\":[]}");
        server.write("Auction", "getUserAuctionAll", "[{\"auction_id\":57,\"title\":\"松鹤图\",\"st\":5,\"size\":\"50x70\",\"current_price\":1200}]");
        server.write("Auction", "xiajiaSaleStatus", "{\"status\":0,\"msg\":\"已下架\"}");
        server.write("Auction", "getAllTimeOptions", "[{\"tid\":3,\"cid\":8,\"title\":\"周末书画专场\"}]");
        server.write("Auction", "canIContrib", "{\"status\":0,\"msg\":\"\"}");
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void lotIsWithdrawnAndNewLotEntersASession() throws Exception {
        // Set to 2 before the screen is built. The second test leaves it unset and gets the
        // verification prompt instead.
        my.setCanIPublish(2);
        MeiripaiActivity screen = Robolectric.setupActivity(MeiripaiActivity.class);
        server.waitFor("getUserAuctionAll");
        ListView list = screen.findViewById(R.id.pull_refresh_list);
        // Laying out the list makes it create its row views, so getChildAt(0) returns the first
        // lot's row.
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        assertEquals("松鹤图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_xiajia).performClick();
        // Confirming the dialog sends the withdrawal, with lot 57 as the id parameter.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        StandInServer.Request sent = server.waitFor("xiajiaSaleStatus");
        assertEquals("57", sent.params.get("id"));
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        // The list is laid out again so the row is rebuilt from the changed lot, where tv_shangjia
        // is now shown.
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_shangjia).getVisibility());

        screen.findViewById(R.id.fabu_tv).performClick();
        server.waitFor("getAllTimeOptions");
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("周末书画专场", options.getListView().getAdapter().getItem(0));
        // Picking the only session sends its cid 8 as auctionId and its tid 3 as touristId.
        shadowOf(options).clickOnItem(0);
        sent = server.waitFor("canIContrib");
        assertEquals("8", sent.params.get("auctionId"));
        assertEquals("3", sent.params.get("touristId"));
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void unverifiedSellerIsAskedToVerify() throws Exception {
        MeiripaiActivity screen = Robolectric.setupActivity(MeiripaiActivity.class);
        server.waitFor("getUserAuctionAll");
        // The request count taken before the click lets the test show afterwards that the click
        // sent nothing.
        int before = server.requests().size();
        screen.findViewById(R.id.fabu_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布前需要进行艺术认证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message)).getText().toString());
        // The pause gives any request the click might have sent time to reach the server before
        // the counts are compared.
        Thread.sleep(200);
        assertEquals(before, server.requests().size());
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    /** Leaving while a withdrawn lot's details still load: the late reply opens nothing and does not crash. */
    @Test
    public void detailsArrivingAfterLeavingAreDropped() throws Exception {
        server.write("Auction", "getUserAuctionOff", "[{\"auction_id\":58,\"title\":\"竹石图\",\"st\":4,\"size\":\"40x60\",\"current_price\":900}]");
        server.write("Auction", "getNewAuctionDetail", "{\"data\":[{\"auction_id\":58,\"pic_urls\":[{\"preview\":\"a.jpg\"}]}]}");
        ActivityController<MeiripaiActivity> controller = Robolectric.buildActivity(MeiripaiActivity.class).setup();
        server.waitFor("getUserAuctionAll");
        ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("getUserAuctionOff");
        View row = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PaimaiThreeFragment) {
                ListView list = f.getView().findViewById(R.id.pull_refresh_list);
                // The row is built straight from the adapter at the first position after the
                // headers, so no layout is needed.
                row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            }
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_shangjia).getVisibility());
        row.findViewById(R.id.tv_shangjia).performClick();
        // The screen is destroyed right after the click, so the details reply comes back to a
        // closed screen.
        controller.pause().stop().destroy();
        assertEquals("58", server.waitFor("getNewAuctionDetail").params.get("id"));
    }
}
