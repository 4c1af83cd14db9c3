/*
 * Opens a collected work's record page with goods, order and type extras, as an order's goods row
 * passes them. The StandIn rule answers both the detail request and the favor/follow request. The
 * test checks the parameter names sent, the collection number, author and favor text, and the
 * similar-works list. A tap on a similar work must open the buying screen with that work's id.
 */
package com.quareto.sociax.yaoqing.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zhenji.R;

/** A collected work's record page shows its collection number, and a similar work opens for buying. */
@RunWith(RobolectricTestRunner.class)
public class ShoucangDetailsTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The detail reply carries the collection number ZJ0001, the author, and one similar work,
        // goods_id 51, that the list must show.
        server.write("Vshop", "getShoucangDetail", "{\"data\":{\"goods_id\":30,\"no\":\"ZJ0001\","
                + "\"title\":\"山水\",\"author\":\"李可\",\"width\":50,\"height\":80,\"seller\":{\"uid\":8,\"uname\":\"张三\"},"
                + "\"similar\":[{\"goods_id\":51,\"title\":\"春江\",\"promotion_price\":\"600\",\"thumbpic_width\":100,"
                + "\"thumbpic_height\":100}]}}");
        // is_favor 1 is the value the collect button must show as already collected.
        server.write("Vshop", "getUserFavorAndFollow", "{\"data\":{\"is_follow\":0,\"is_favor\":1}}");
    }

    @Test
    public void showsRecordAndOpensSimilarWork() throws Exception {
        // as a goods row of an order's details opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoucangDetailsActivity.class);
        intent.putExtra("goods_id", 30);
        intent.putExtra("order_id", 5);
        intent.putExtra("type", 0);
        ShoucangDetailsActivity screen = Robolectric.buildActivity(ShoucangDetailsActivity.class, intent).setup().get();
        // Two requests are expected: the detail at index 0 and the favor/follow query.
        server.waitFor(2);
        StandInServer.Request detail = server.requests().get(0);
        // goods_id goes out as id and order_id as oId, both as strings.
        assertEquals("30", detail.params.get("id"));
        assertEquals("5", detail.params.get("oId"));
        assertEquals("真迹收藏编号:ZJ0001", ((TextView) screen.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("作者  李可", ((TextView) screen.findViewById(R.id.tv_shop_introduction_author)).getText().toString());
        assertEquals("已收藏", ((TextView) screen.findViewById(R.id.tv_shop_collect)).getText().toString());

        RecyclerView similar = (RecyclerView) screen.findViewById(R.id.recycler_details);
        // Both specs 0 are UNSPECIFIED. The layout call with a full-screen box then creates the
        // rows.
        similar.measure(0, 0);
        similar.layout(0, 0, 1080, 1920);
        assertEquals("春江", ((TextView) similar.getChildAt(0).findViewById(R.id.tv_shop_works)).getText().toString());
        similar.getChildAt(0).findViewById(R.id.img_shop_home).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MiaoshaShopZuopingActivity.class.getName(), next.getComponent().getClassName());
        // The similar work's goods_id 51 is passed as the string extra id.
        assertEquals("51", next.getStringExtra("id"));
    }
}
