/*
 * Opens the seller's sold-works list with a name, uid and avatar URL, as the recent-deals row
 * passes them. It checks that the uid is sent to getSellerSoldList and the name is shown, then
 * lays out the RecyclerView so its first row exists. Tapping that row must open
 * ShoucangDetailsActivity with the row's goods and order ids.
 */
package com.quareto.sociax.yaoqing.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zhenji.R;

/** A seller's recently sold works are listed under his name and one opens its collection page. */
@RunWith(RobolectricTestRunner.class)
public class ChengjiaoZuopingTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // One sold work with goods_id 31 and order_id 77. These two numbers are the ones the
        // opened details intent must carry.
        server.write("Auction", "getSellerSoldList", "{\"list\":[{\"goods_id\":31,\"order_id\":77,\"type\":1,"
                + "\"real_name\":\"秋山图\",\"time\":1700000000,\"pics\":{\"bigpic_width\":100,\"bigpic_height\":100}}]}");
    }

    @Test
    public void listsSoldWorksAndOpensOne() throws Exception {
        // as ActivityAuctionDetails opens it from the seller's "recent deals" row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChengjiaoZuopingActivity.class);
        intent.putExtra("name", "王一");
        intent.putExtra("uid", 8);
        intent.putExtra("url", "http://127.0.0.1:1/face.jpg");
        ChengjiaoZuopingActivity screen = Robolectric.buildActivity(ChengjiaoZuopingActivity.class, intent).setup().get();
        // Waits until one request has been recorded, so the list reply has been handled before the
        // assertions.
        server.waitFor(1);
        assertEquals("8", server.requests().get(0).params.get("uid"));
        assertEquals("王一", ((TextView) screen.findViewById(R.id.user_tv)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the list can take its natural height.
        // The layout call then creates the row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("秋山图", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The tap target is the row's li_home view, not the row itself.
        row.findViewById(R.id.li_home).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoucangDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("goods_id", 0));
        assertEquals(77, next.getIntExtra("order_id", 0));
    }
}
