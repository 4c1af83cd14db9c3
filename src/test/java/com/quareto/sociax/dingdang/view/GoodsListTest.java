/*
 * Opens GoodsListActivity for a first-level category, with only the catp extra 3, under
 * Robolectric. It checks the getGoodsList requests the screen sends as the user sorts, filters by
 * price and clears the filter. goods registers the reply before open starts the screen, so the
 * tests call them in that order. The tests then read a card of the laid-out list, the toast shown
 * for an empty list, and the price range set in the drawer, whose slide settle advances frame by
 * frame.
 */
package com.quareto.sociax.dingdang.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zhenji.R;

/** A category's goods are listed and sorted by price, and one opens its details; an empty category says so. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    @Rule
    public StandIn server = new StandIn();

    private void goods(String list) throws Exception {
        // pid 3 matches the catp extra, and p_title becomes the screen title; list is spliced in
        // as raw JSON, so an empty string gives an empty array.
        server.write("Public", "getGoodsList", "{\"cid\":0,\"pid\":3,\"p_title\":\"油画\",\"kind\":[{\"key\":5,\"code\":\"风景\"}],"
                + "\"list\":[" + list + "]}");
    }

    /** A first-level category tile of the flash-sale tab opens the list with only its category. */
    private GoodsListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("catp", 3);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    @Test
    public void listsSortsAndOpensGoods() throws Exception {
        // A single goods entry with an empty picture url.
        goods("{\"goods_id\":41,\"product_code\":\"秋山图\",\"promotion_price\":\"880\",\"pics\":[{\"url\":\"\",\"width\":100,"
                + "\"height\":100}],\"seller\":{\"uname\":\"张三\"}}");
        GoodsListActivity screen = open();
        StandInServer.Request first = server.waitFor("getGoodsList");
        // The request names its action in the type parameter and carries the category from the
        // extra.
        assertEquals("getGoodsList", first.params.get("type"));
        assertEquals("3", first.params.get("catp"));
        assertEquals("油画", ((TextView) screen.findViewById(R.id.tv_center)).getText().toString());

        // Clicking moreng_tv and then tv_sort_003 makes a second request, whose order is "3".
        screen.findViewById(R.id.moreng_tv).performClick();
        screen.findViewById(R.id.tv_sort_003).performClick();
        assertEquals("3", server.waitFor("getGoodsList", 2).params.get("order"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        // Measuring and laying out the RecyclerView creates its child views, so card 0 can be
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View card = list.getChildAt(0);
        assertEquals("秋山图", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥880", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        card.findViewById(R.id.li_home).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityShopDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("41", next.getStringExtra("id"));
    }

    @Test
    public void emptyCategorySaysNothingFound() throws Exception {
        goods("");
        open();
        server.waitFor("getGoodsList");
        assertEquals("没有找到合适的宝贝~", ShadowToast.getTextOfLatestToast());
    }

    /** The drawer's typed price range is what the reload after 确定 asks for; its chip clears it. */
    @Test
    public void typedPriceRangeFiltersTheList() throws Exception {
        goods("");
        GoodsListActivity screen = open();
        server.waitFor("getGoodsList");
        View root = screen.getWindow().getDecorView();
        // Exact 1080×1920 specs give the drawer real bounds to slide across.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        screen.findViewById(R.id.shuaixuan_tv).performClick();
        settle(root);
        ((EditText) screen.findViewById(R.id.tv_min_price)).setText("500");
        ((EditText) screen.findViewById(R.id.tv_max_price)).setText("100");
        // The minimum is typed above the maximum (500 and 100); the reload asks for them the other
        // way round, min 100 and max 500.
        screen.findViewById(R.id.tv_left_confirm).performClick();
        settle(root);
        StandInServer.Request reload = server.waitFor("getGoodsList", 2);
        assertEquals("100", reload.params.get("min_price"));
        assertEquals("500", reload.params.get("max_price"));
        // The third request, sent after the chip is clicked, has min_price back at "0".
        screen.findViewById(R.id.rl_top_002).performClick(); // the price chip clears the range
        assertEquals("0", server.waitFor("getGoodsList", 3).params.get("min_price"));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_top_004).getVisibility()); // no kind was chosen
    }

    /** Lets the drawer slide to its end: it moves as it is drawn. */
    private static void settle(View root) {
        // The canvas matches the 1080×1920 size the root was laid out at.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Forty 50 ms steps advance two seconds of main-looper time, with a draw after each so the
        // drawer's animation moves on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }
}
