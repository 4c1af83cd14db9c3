/*
 * Opens the review list of seller uid 7 and checks the first review, a tag filter click, and the
 * empty case. start builds a kind array of twelve tags with one review: key 0 is 全部, and keys 1 to
 * 11 are numbered tags, each with count 3. open waits for the first request. row lays a
 * RecyclerView out at full width so that its children exist before one is read.
 */
package com.quareto.sociax.pingjia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Read a seller's buyer reviews (as an auction's detail page opens them) and filter them by a tag. */
@RunWith(RobolectricTestRunner.class)
public class MaijiaPjListTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        StringBuilder kind = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Only i == 0 gets no leading comma, so twelve objects join into a valid JSON array.
            // Key 1 becomes the second chip, the one the filter test clicks.
            kind.append(i == 0 ? "" : ",").append("{\"key\":").append(i).append(",\"code\":\"")
                    .append(i == 0 ? "全部" : "包装很好很结实" + i).append("\",\"count\":").append(3).append("}");
        }
        server.write("Public", "getSellerCommentList", "{\"kind\":[" + kind + "],\"list\":[{\"comment_id\":31,"
                + "\"uname\":\"张三\",\"goods_title\":\"山水\",\"content\":\"画很好\",\"quality_star\":5,\"comment_time\":1700000000}]}");
    }

    private MaijiaPjListActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaijiaPjListActivity.class);
        intent.putExtra("uid", 7);
        MaijiaPjListActivity screen = Robolectric.buildActivity(MaijiaPjListActivity.class, intent).setup().get();
        server.waitFor(1);
        return screen;
    }

    private static View row(MaijiaPjListActivity screen, int list, int index) {
        RecyclerView recycler = (RecyclerView) screen.findViewById(list);
        // Width is exactly 1080 and height is unspecified, so the list measures to fit its rows.
        // Layout then uses that measured height, so the children are created.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        return recycler.getChildAt(index);
    }

    @Test
    public void showsTheReviewsAndFiltersByTag() throws Exception {
        MaijiaPjListActivity screen = open();
        StandInServer.Request first = server.requests().get(0);
        assertEquals("7", first.params.get("uid"));
        // The first load sends kind 0, the 全部 tag, for uid 7.
        assertEquals("0", first.params.get("kind"));
        assertEquals("画很好", ((TextView) row(screen, R.id.data_listview, 0).findViewById(R.id.pj_content_tv)).getText().toString());

        // Child 1 of the tag list holds key 1. Clicking it sends a second request with kind 1 and
        // max_id 0.
        row(screen, R.id.tiaojian_rcv, 1).findViewById(R.id.pj_tv).performClick();
        server.waitFor(2);
        StandInServer.Request filtered = server.requests().get(1);
        assertEquals("1", filtered.params.get("kind"));
        assertEquals("0", filtered.params.get("max_id"));
    }

    @Test
    public void noReviewsClosesTheScreen() throws Exception {
        // Empty kind and list arrays replace the start reply; with them the screen shows a toast
        // and finishes.
        server.write("Public", "getSellerCommentList", "{\"kind\":[],\"list\":[]}");
        MaijiaPjListActivity screen = open();
        assertEquals("暂无评价", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
