/*
 * Drives the seller search screen under Robolectric against a local test server. start() stores
 * the getSearchData reply, opens the screen with the extras the auction page passes, and waits for
 * the request the screen sends while opening. One test types a name and checks the search request
 * and the listed row, then clicks the row and checks the intent for the seller's lots. The other
 * taps search with the name empty and checks that no request follows.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Lots of a themed auction are searched by seller name and a found seller opens his lots; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class AuctionSearchTest {
    @Rule
    public StandIn server = new StandIn();
    private AuctionSearchActivity screen;

    @Before
    public void start() throws Exception {
        // One reply serves both the request made on opening and the later search, so both return
        // seller 8.
        server.write("Public", "getSearchData", "[{\"uid\":8,\"uname\":\"王一\"}]");
        // as ActivityWeeklyAuction opens it from its search bar
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionSearchActivity.class);
        intent.putExtra("cid", 7);
        intent.putExtra("type", "[{\"key\":0,\"code\":\"全部\"}]");
        intent.putExtra("tid", 4);
        screen = Robolectric.buildActivity(AuctionSearchActivity.class, intent).setup().get();
        // Waiting here keeps the opening request at index 0. The search is then index 1, and a
        // count of 1 means nothing else was sent.
        server.waitFor(1);
    }

    @Test
    public void searchesAndOpensSellerLots() throws Exception {
        ((EditText) screen.findViewById(R.id.search_et)).setText("王一");
        screen.findViewById(R.id.search_tv).performClick();
        server.waitFor(2);
        StandInServer.Request search = server.requests().get(1);
        assertEquals("getSearchData", search.act);
        assertEquals("王一", search.params.get("str"));
        // Extras 7 and 4 come back as the strings "7" and "4", because request parameters are held
        // as strings.
        assertEquals("7", search.params.get("cid"));
        assertEquals("4", search.params.get("tid"));
        ListView list = screen.findViewById(R.id.list_view);
        // Building row 0 straight from the adapter avoids having to lay out the list.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.p6_name_tv);
        assertEquals("王一", name.getText().toString());

        list.performItemClick(name, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityWeeklyAuction.class.getName(), next.getComponent().getClassName());
        // Extra cid 7 is passed on as category_id, and the row's uid 8 as sid.
        assertEquals(7, next.getIntExtra("category_id", 0));
        assertEquals(8, next.getIntExtra("sid", 0));
        assertEquals("王一", next.getStringExtra("name"));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        screen.findViewById(R.id.search_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().size());
    }
}
