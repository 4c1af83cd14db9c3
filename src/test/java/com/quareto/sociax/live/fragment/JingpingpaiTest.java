/*
 * Checks the curated-lots page under the auction tab. Setup registers a kind list and a search
 * reply and signs in user 3. The test opens the page, checks that the first search uses the first
 * kind and the default order, and lays out the list to read a row's price. It then picks an entry
 * in the sort dialog and checks that a second search restarts at page 1 with the new order, and
 * that the sort button shows the picked label.
 */
package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.zhenji.R;

/** The curated-lots tab lists the first kind's lots and reloads them in the sort order picked. */
@RunWith(RobolectricTestRunner.class)
public class JingpingpaiTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The first kind, key 7, is the one the page searches on first.
        server.write("Public", "getKindList", "[{\"key\":7,\"code\":\"书法\"},{\"key\":8,\"code\":\"国画\"}]");
        server.write("Auction", "searchAuctionEs", "{\"data\":[{\"auction_id\":41,\"title\":\"兰亭\",\"current_price\":\"3000\",\"original_price\":0,"
                + "\"pic\":{\"url\":\"\",\"width\":600,\"height\":600}}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void lotsOfTheKindReloadInTheChosenOrder() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.home_tab_auction).performClick();
        // Idling lets the auction tab finish building its fragments before the bar_apps button
        // inside it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.bar_apps).performClick();
        StandInServer.Request first = server.waitFor("searchAuctionEs");
        assertEquals("7", first.params.get("kind"));
        // The first search sends order 4; picking the dialog's second entry later makes the search
        // send order 2.
        assertEquals("4", first.params.get("order"));
        View page = home.getSupportFragmentManager().findFragmentByTag("MeiripaiFragment").getView();
        RecyclerView lots = page.findViewById(R.id.recycler_list);
        lots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lots.layout(0, 0, 1080, 2000);
        // The row binds current_price "3000" with a ¥ prefix after the list is laid out.
        assertEquals("¥3000", ((TextView) lots.findViewById(R.id.tv_price)).getText().toString());

        page.findViewById(R.id.moreng_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem(1) picks the dialog's second entry, which is expected to replace the button
        // text with its label.
        shadowOf(dialog).clickOnItem(1);
        // A count of 2 waits for the reload search rather than returning the first one.
        StandInServer.Request sorted = server.waitFor("searchAuctionEs", 2);
        assertEquals("2", sorted.params.get("order"));
        // A change of sort order starts the list again from page 1.
        assertEquals("1", sorted.params.get("page"));
        assertEquals("价格由低到高", ((TextView) page.findViewById(R.id.moreng_tv)).getText().toString());
    }
}
