/*
 * Checks the search flow, starting with MainSearchActivity, which loads its page data when opened
 * and asks for suggestions as a word is typed. A chosen suggestion is handed to
 * MainSearchListActivity, which searches and opens a lot's details. start writes the replies these
 * screens need and waits for the page data, so each test begins on a loaded search page. The last
 * test drives the results screen alone. It checks that a ShangeJiaEvent posted on the default
 * EventBus makes that screen fetch its flash-sale results again.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Typing a word shows suggestions; a suggestion opens the results, whose auction tab lists the lots found. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {
    @Rule
    public StandIn server = new StandIn();
    private MainSearchActivity screen;

    @Before
    public void start() throws Exception {
        // Three empty rank lists, one past search word and an empty hot list make up the page
        // data.
        server.write("Auction", "getSearchPageData", "{\"rank_list\":[{\"list\":[]},{\"list\":[]},{\"list\":[]}],\"search_log\":[\"山水\"],\"search_hot\":[]}");
        server.write("Public", "getSearchSuggest", "{\"data\":[\"山居图\"]}");
        server.write("Auction", "searchAuction", "{\"data\":[{\"auction_id\":21,\"title\":\"山居图\",\"current_price\":\"800\","
                + "\"pic_urls\":[{\"url\":\"http://127.0.0.1:1/p.jpg\",\"width\":600,\"height\":800}]}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as the home page's search box opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSearchActivity.class);
        intent.putExtra("cid", 0).putExtra("type", "1").putExtra("tid", 0).putExtra("tuijian", 1);
        screen = Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
        server.waitFor("getSearchPageData");
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void suggestionOpensTheAuctionResults() throws Exception {
        ((EditText) screen.findViewById(R.id.search_et)).setText("山");
        // Setting the text sends the suggestion request, and its str parameter carries the typed
        // text.
        assertEquals("山", server.waitFor("getSearchSuggest").params.get("str"));
        ListView suggestions = screen.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Clicking row 0 picks the only suggestion, whose text becomes the word extra of the
        // results screen.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainSearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("山居图", next.getStringExtra("word"));

        MainSearchListActivity results = Robolectric.buildActivity(MainSearchListActivity.class, next).setup().get();
        assertEquals("山居图", server.waitFor("searchAuction").params.get("word"));
        RecyclerView list = results.findViewById(R.id.recycler_list);
        // A RecyclerView only creates its rows once it is measured and laid out. The list is
        // therefore given an exact 1080 by 4000 size before its first row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(((TextView) list.findViewById(R.id.tv_title)).getText().toString().contains("山居图"));
        // rl_home is found inside the list, so it belongs to the first row. Clicking it opens the
        // details of auction 21, passed as the id extra.
        list.findViewById(R.id.rl_home).performClick();
        Intent lot = shadowOf(results).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), lot.getComponent().getClassName());
        assertEquals(21, lot.getIntExtra("id", 0));
    }

    @Test
    public void clearedWordAsksForOne() {
        EditText word = screen.findViewById(R.id.search_et);
        word.setText("山");
        // Clearing the word after typing one shows a toast asking for a word and leaves main_ll
        // visible.
        word.setText("");
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_ll).getVisibility());
    }

    /** A listing change posted by another screen reloads the flash-sale results of the second tab. */
    @Test
    public void changeReloadsTheFlashSaleResults() throws Exception {
        server.write("Auction", "searchFlashsale", "{\"data\":[]}");
        // The results screen is built directly, with only a word extra, without going through the
        // search screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSearchListActivity.class).putExtra("word", "山居图");
        Robolectric.buildActivity(MainSearchListActivity.class, intent).setup();
        server.waitFor("searchFlashsale");
        EventBus.getDefault().post(new ShangeJiaEvent(true)); // as the seller's order search posts it
        // The second searchFlashsale request is the one the event causes, and its page parameter
        // of 0 shows it starts from the beginning again.
        assertEquals("0", server.waitFor("searchFlashsale", 2).params.get("page"));
    }
}
