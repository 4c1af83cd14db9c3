package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J011: typing a word shows suggestions; a suggestion opens the results, whose auction tab lists the lots found. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private MainSearchActivity screen;

    @Before
    public void start() throws Exception {
        write("Auction", "getSearchPageData", "{\"rank_list\":[{\"list\":[]},{\"list\":[]},{\"list\":[]}],\"search_log\":[\"山水\"],\"search_hot\":[]}");
        write("Public", "getSearchSuggest", "{\"data\":[\"山居图\"]}");
        write("Auction", "searchAuction", "{\"data\":[{\"auction_id\":21,\"title\":\"山居图\",\"current_price\":\"800\","
                + "\"pic_urls\":[{\"url\":\"http://127.0.0.1:1/p.jpg\",\"width\":600,\"height\":800}]}]}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // as the home page's search box opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSearchActivity.class);
        intent.putExtra("cid", 0).putExtra("type", "1").putExtra("tid", 0).putExtra("tuijian", 1);
        screen = Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
        waitFor("getSearchPageData");
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void write(String mod, String act, String json) throws Exception {
        File dir = new File(tmp.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private StandInServer.Request waitFor(String act) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Request r : server.requests()) {
                if (act.equals(r.act)) {
                    Thread.sleep(200);
                    shadowOf(Looper.getMainLooper()).idle();
                    return r;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no " + act);
    }

    @Test
    public void suggestionOpensTheAuctionResults() throws Exception {
        ((EditText) screen.findViewById(R.id.search_et)).setText("山");
        assertEquals("山", waitFor("getSearchSuggest").params.get("str"));
        ListView suggestions = screen.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainSearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("山居图", next.getStringExtra("word"));

        MainSearchListActivity results = Robolectric.buildActivity(MainSearchListActivity.class, next).setup().get();
        assertEquals("山居图", waitFor("searchAuction").params.get("word"));
        RecyclerView list = results.findViewById(R.id.recycler_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(((TextView) list.findViewById(R.id.tv_title)).getText().toString().contains("山居图"));
        list.findViewById(R.id.rl_home).performClick();
        Intent lot = shadowOf(results).getNextStartedActivity();
        assertEquals(ActivityAuctionDetails.class.getName(), lot.getComponent().getClassName());
        assertEquals(21, lot.getIntExtra("id", 0));
    }

    @Test
    public void clearedWordAsksForOne() {
        EditText word = screen.findViewById(R.id.search_et);
        word.setText("山");
        word.setText("");
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_ll).getVisibility());
    }
}
