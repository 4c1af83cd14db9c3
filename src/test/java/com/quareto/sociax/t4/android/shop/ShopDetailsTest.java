/*
 * start() opens the details of goods 31, sold by uid 8, as user 3, and waits for the
 * favourite-and-follow lookup, so each test begins with the page loaded and both flags at 0. The
 * first test favourites the work, adds it to the cart and taps buy, then checks the submit-order
 * intent extras. The second serves a cart refusal and checks that its info text is toasted. The
 * favourite and cart replies are written inside each test, just before their taps.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.task.ActivitySubmitOrder;
import com.quareto.sociax.t4.model.ModelUser;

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

/** An artwork's details are shown; it is favourited, put in the cart and bought; a cart refusal from the server is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityShopDetails screen;

    @Before
    public void start() throws Exception {
        // spec.attr_val "50x80cm" and promotion_price "800" are passed on to the order intent;
        // pics holds one empty object and the comment block is empty.
        server.write("Vshop", "getGoodsDetail", "{\"goods_id\":31,\"member_id\":8,\"category_id\":2,\"title\":\"秋山图\",\"promotion_price\":\"800\","
                + "\"brand\":{\"title\":\"王一\"},\"spec\":{\"attr_val\":\"50x80cm\"},\"seller\":{\"uid\":8,\"uname\":\"王一\"},"
                + "\"pics\":[{}],\"comment\":{\"stats\":{},\"latest\":[]}}");
        // Both flags are 0, so the collect tap below favourites the work rather than removing it.
        server.write("Vshop", "getUserFavorAndFollow", "{\"data\":{\"is_follow\":0,\"is_favor\":0}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // The signed-in uid 3 differs from the seller's uid 8.
        Quareto.setMy(my);
        // as FirstPageAdapter opens it for a work of the home page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShopDetails.class).putExtra("id", "31");
        screen = Robolectric.buildActivity(ActivityShopDetails.class, intent).setup().get();
        // Waiting for this later lookup by name means the goods detail has already been applied
        // when the tests read the views.
        server.waitFor("getUserFavorAndFollow");
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void favouritesAddsToCartAndBuys() throws Exception {
        assertEquals("秋山图", ((TextView) screen.findViewById(R.id.tv_shop_title)).getText().toString());
        assertEquals("￥800", ((TextView) screen.findViewById(R.id.tv_shop_price)).getText().toString());

        server.write("Vshop", "addMemberFavorite", "{\"count\":1}");
        screen.findViewById(R.id.tv_shop_collect).performClick();
        server.waitFor("addMemberFavorite");
        // After the favourite reply the collect button shows the favourited label.
        assertEquals("已收藏", ((TextView) screen.findViewById(R.id.tv_shop_collect)).getText().toString());

        server.write("Vshop", "addCartItem", "{\"status\":0}");
        screen.findViewById(R.id.tv_shopping_cart).performClick();
        // The cart request sends the goods id as the string "31".
        assertEquals("31", server.waitFor("addCartItem").params.get("goods_id"));
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_immediate_buy).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySubmitOrder.class.getName(), order.getComponent().getClassName());
        // Goods_id is read back as an int, while price is carried as the string from the reply.
        assertEquals(31, order.getIntExtra("Goods_id", 0));
        assertEquals("800", order.getStringExtra("price"));
        assertEquals("50x80cm", order.getStringExtra("Attr_val"));
    }

    @Test
    public void cartRefusalIsShown() throws Exception {
        // The refusal text comes under info rather than msg, and that text is what gets toasted.
        server.write("Vshop", "addCartItem", "{\"status\":1,\"info\":\"不能购买自己的作品\"}");
        screen.findViewById(R.id.tv_shopping_cart).performClick();
        server.waitFor("addCartItem");
        assertEquals("不能购买自己的作品", ShadowToast.getTextOfLatestToast());
    }
}
