/*
 * Walks from the article list into post search and on to a post, and checks the tab switch inside
 * the search screen, all against canned replies. Setup stubs the post list, banner, search
 * promotion and search result calls and logs in user 3, and stop clears that static user. The row
 * helper finds a laid-out row by the exact text of one TextView, so the tests click real rows.
 * Each later screen is built from the Intent the previous one started, so it receives exactly the
 * extras the app sent.
 */
package com.quareto.sociax.t4.android.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentSeekArtist;
import com.quareto.sociax.t4.android.fragment.FragmentSeekNew;
import com.quareto.sociax.t4.android.homenew.ActivityHomeNew;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The article page lists posts; its search box opens the post search, whose result opens the post. */
@RunWith(RobolectricTestRunner.class)
public class SearchArtTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // One post, id 7, on a single page (totalPages 1), so the first load shows one row titled
        // "论笔墨".
        server.write("Weiba", "getWeibaPostsList", "{\"totalPages\":1,\"data\":[{\"post_id\":7,\"title\":\"论笔墨\",\"read_count\":3,"
                + "\"member\":{\"uname\":\"李白\",\"avatar\":{}}}]}");
        server.write("Public", "getActImg", "[{\"image\":\"http://127.0.0.1:1/h.jpg\",\"pic_width\":750,\"pic_height\":400,\"data\":\"\"}]");
        server.write("Public", "getSearchPromotion", "{\"posts\":[]}");
        // Result rows are nested under data.data; the single row has post_id 9, which is the extra
        // expected on the opened post.
        server.write("Public", "getSearchResult", "{\"data\":{\"data\":[{\"post_id\":9,\"title\":\"山水画法\",\"pic\":\"\",\"desc\":\"皴法\"}]}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Scans only the children the ListView has laid out, so a row scrolled out of view is not
     * found. Returns the first row whose TextView with the given id shows exactly the title, and
     * otherwise fails the test with an AssertionError.
     */
    private View row(ListView list, int id, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // A row without that view gives null from findViewById and is skipped instead of
            // throwing.
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void searchesPostsAndOpensOne() throws Exception {
        // 搜索文章, as the Me tab opens it (no extras)
        ActivitySearchArt articles = Robolectric.setupActivity(ActivitySearchArt.class);
        server.waitFor("getWeibaPostsList");
        // The returned row is unused; the call only asserts that the post's row is on screen.
        row(((PullToRefreshListView) articles.findViewById(R.id.pull_refresh_list)).getRefreshableView(), R.id.tv_title, "论笔墨");
        // Robolectric records the started activity without launching it, so the test builds the
        // next screen itself from this Intent.
        articles.findViewById(R.id.tv_click).performClick();
        Intent next = shadowOf(articles).getNextStartedActivity();
        assertEquals(ActivityHomeNew.class.getName(), next.getComponent().getClassName());

        ActivityHomeNew search = Robolectric.buildActivity(ActivityHomeNew.class, next).setup().get();
        server.waitFor("getSearchPromotion");
        ((EditText) search.findViewById(R.id.ed_search)).setText("山水");
        search.findViewById(R.id.iv_shopping_cart).performClick();
        StandInServer.Request request = server.waitFor("getSearchResult");
        // The query travels in a parameter named cid, and type "3" goes with it; the test pins
        // both as sent.
        assertEquals("山水", request.params.get("cid"));
        assertEquals("3", request.params.get("type"));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview_order)).getRefreshableView();
        View found = row(list, R.id.tv_arts_001, "山水画法");
        // performItemClick takes an adapter position, so the child index is offset by the first
        // visible position. For example, child 0 after scrolling past two items is position 2.
        list.performItemClick(found, list.indexOfChild(found) + list.getFirstVisiblePosition(), 0);
        Intent post = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), post.getComponent().getClassName());
        assertEquals(9, post.getIntExtra("post_id", 0));
    }

    @Test
    public void articleTabSwitchesBackToTheArticleSearch() throws Exception {
        // Replaces the setup reply with one that also has an empty members array, for the artist
        // tab this test opens.
        server.write("Public", "getSearchPromotion", "{\"posts\":[],\"members\":[]}");
        ActivityHomeNew search = Robolectric.setupActivity(ActivityHomeNew.class);
        search.findViewById(R.id.rl_my_shiti).performClick();
        // Fragment transactions run on the main looper, so it is idled before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof FragmentSeekArtist);
        search.findViewById(R.id.rl_my_xuni).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof FragmentSeekNew);
    }
}
