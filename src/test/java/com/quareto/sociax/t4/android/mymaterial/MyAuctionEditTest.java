/*
 * Opens the seller's auction list and checks three outcomes. A running lot without bids is listed
 * and taken down. An unverified seller is sent to verification. An empty list shows a toast. open
 * builds the screen and waits for its first request. The list answer is written in start and can
 * be rewritten before open. The take-down test checks the recorded requests in order: list,
 * change, list again.
 */
package com.quareto.sociax.t4.android.mymaterial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My auction lots are listed and a lot without bids is taken down; an unverified seller is sent to verification before listing. */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionEditTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Only the uid is set on this user, and that is enough for the verification prompt in the
     * second test.
     */
    private ModelUser my = new ModelUser();

    @Before
    public void start() throws Exception {
        // Times are in epoch seconds. The lot started an hour ago and ends in a day, so it shows
        // 热拍中, and its auction_count of 0 gives it the 下架 button.
        long now = System.currentTimeMillis() / 1000;
        server.write("Auction", "getAuctionListByUid", "[{\"auction_id\":31,\"title\":\"秋山图\",\"auction_count\":0,"
                + "\"is_del\":0,\"stime\":" + (now - 3600) + ",\"over_time\":" + (now + 86400) + ",\"pic\":{}}]");
        server.write("Auction", "changeSaleStatus", "{\"status\":0,\"msg\":\"已下架\"}");
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * This is the only way the tests open the screen. It returns after the first request, the
     * list, has been recorded.
     */
    private ActivityMyAuctionEdit open() throws Exception {
        // as AdapterSellCentral opens it from seller central
        ActivityMyAuctionEdit screen = Robolectric.buildActivity(ActivityMyAuctionEdit.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMyAuctionEdit.class)).setup().get();
        server.waitFor(1);
        return screen;
    }

    @Test
    public void listsAndTakesDownLot() throws Exception {
        ActivityMyAuctionEdit screen = open();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The pull-to-refresh ListView adds header views, so the first data row sits at position
        // getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("秋山图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("热拍中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        TextView down = row.findViewById(R.id.tv_btn);
        assertEquals("下架", down.getText().toString());
        down.performClick();
        // Taking a lot down needs the confirmation dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // Three requests are expected: the first list, the change and the reload that follows it.
        server.waitFor(3);
        StandInServer.Request change = server.requests().get(1);
        assertEquals("changeSaleStatus", change.act);
        assertEquals("31", change.params.get("id"));
        // status "2" is what a take-down sends for lot 31.
        assertEquals("2", change.params.get("status"));
        assertEquals("getAuctionListByUid", server.requests().get(2).act);
    }

    @Test
    public void unverifiedSellerIsSentToVerification() throws Exception {
        ActivityMyAuctionEdit screen = open();
        screen.findViewById(R.id.tv_manage).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未认证，请认证后再拍卖?", ((TextView) ask.findViewById(R.id.alert_dialog_message)).getText().toString());
        ask.findViewById(R.id.alert_dialog_positive).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCertification.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyListSaysSo() throws Exception {
        // Written before open, this empty list overrides the one from start.
        server.write("Auction", "getAuctionListByUid", "[]");
        open();
        // Idling lets the 空空的 toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("空空的", ShadowToast.getTextOfLatestToast());
    }
}
