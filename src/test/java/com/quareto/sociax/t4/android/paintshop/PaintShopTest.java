/*
 * Lists the art supplies of category 4 in a grid and opens the first one's details. The details
 * screen is built from the Intent the grid started. The test checks the request parameters, the
 * list price and the details price. It also checks that the original price is visible and struck,
 * as it appears when factory_price is answered.
 */
package com.quareto.sociax.t4.android.paintshop;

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

/** The art supplies of a category are listed and one opens with its price and the struck original price. */
@RunWith(RobolectricTestRunner.class)
public class PaintShopTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Gift", "getWaresList", "[{\"wares_id\":51,\"title\":\"狼毫毛笔\",\"sale_price\":\"120\"}]");
        // factory_price 150 differs from sale_price 120, and this is the price the details screen
        // shows as 原价¥150.
        server.write("Gift", "getWaresDetail", "{\"wares_id\":51,\"title\":\"狼毫毛笔\",\"sale_price\":\"120\","
                + "\"factory_price\":\"150\",\"content\":\"\",\"pics\":[],\"similar_wares\":[],\"comment\":{\"stats\":{},\"latest\":[]}}");
    }

    @Test
    public void listsSuppliesAndOpensOne() throws Exception {
        // as AdapterPainHomeNew opens it from a category picture of the flash-sale tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPaintShop.class).putExtra("cid", 4);
        ActivityPaintShop shop = Robolectric.buildActivity(ActivityPaintShop.class, intent).setup().get();
        server.waitFor(1);
        // The int extra cid 4 reaches the request as the string "4".
        assertEquals("4", server.requests().get(0).params.get("cid"));
        RecyclerView grid = shop.findViewById(R.id.recycler_grid);
        // A height spec of 0 means UNSPECIFIED, so the grid can measure every row. layout then
        // places them so that getChildAt(0) exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 1920);
        View row = grid.getChildAt(0);
        assertEquals("狼毫毛笔", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The list uses the full-width ￥ sign while the details use ¥. Each assertion matches its
        // own screen's text.
        assertEquals("￥120", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.findViewById(R.id.li_paint).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ActivityPaintShopDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(51, open.getIntExtra("id", 0));

        ActivityPaintShopDetails details = Robolectric.buildActivity(ActivityPaintShopDetails.class, open).setup().get();
        server.waitFor(2);
        // The details screen requests the wares id it got as the int extra id.
        assertEquals("51", server.requests().get(1).params.get("id"));
        assertEquals("狼毫毛笔", ((TextView) details.findViewById(R.id.tv_shop_title)).getText().toString());
        assertEquals("¥120", ((TextView) details.findViewById(R.id.tv_shop_price)).getText().toString());
        TextView original = details.findViewById(R.id.tv_factory_price);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("原价¥150", original.getText().toString());
    }
}
