/*
 * Drives cart checkout through the UI against scripted server replies. Each test scripts the cart
 * with cart(), opens ActivityShoppingCart, and uses selectAll() to tick every row and press
 * checkout. The first test reaches the cart from the home Shop tab, moves on to ActivityCartOrder,
 * picks an address, and then asserts the confirmToOrderNew request and the payment screen it
 * opens. The second test mixes goods of type 0 and type 1 and expects a toast with no next screen.
 * start() signs in a user with uid 3, and stop() signs them out so later tests begin without a
 * user.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.fragment.NewShopHomeFragment;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** The cart opened from the Shop tab is checked out into an order; supplies and artworks are refused together. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The discount reply has no coupons and zero credit, so the total asserted in the first
        // test is just the goods price.
        server.write("Gift", "getDiscountAvail", "{\"coupon\":[],\"credit\":0}");
        // The first msg entry, SN88, is what the first test expects as the sn extra of the payment
        // screen.
        server.write("Vshop", "confirmToOrderNew", "{\"status\":0,\"msg\":[\"SN88\"]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Builds one goods object; type is what the second test varies. cart_goods_id is id + 100, so
     * goods(0, 31) gives goods_id 31, cart_goods_id 131, title 商品31, price 40 and quantity 1.
     */
    private static String goods(int type, int id) {
        return "{\"type\":" + type + ",\"goods_id\":" + id + ",\"cart_goods_id\":" + (id + 100) + ",\"member_id\":8,"
                + "\"goods_title\":\"商品" + id + "\",\"spec_value\":\"12色\",\"spec_string\":\"12色\",\"price\":\"40\",\"quantity\":1}";
    }

    private void cart(String goods) throws Exception {
        // Wraps the comma-joined goods in a single store group, so all goods in a test share the
        // store with uid 8.
        server.write("Vshop", Api.Shop.GET_SHOPPING_CART, "[{\"store\":{\"store_name\":\"画材店\",\"uid\":\"8\"},\"goods\":[" + goods + "]}]");
    }

    private ActivityShoppingCart selectAll(ActivityShoppingCart cart) throws Exception {
        // Waits for the cart list request before clicking, so select-all and checkout act on rows
        // that are already loaded.
        server.waitFor(Api.Shop.GET_SHOPPING_CART);
        cart.findViewById(R.id.radio_check_all).performClick();
        cart.findViewById(R.id.btn_go_clearing).performClick();
        // Runs posted main-looper work, so the checkout's toast or started activity exists before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    @Test
    public void cartFromShopTabIsCheckedOut() throws Exception {
        cart(goods(0, 31));
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        // The cart is reached as a user reaches it: the Shop tab, an idle so the fragment is
        // attached, then the cart icon in NewShopHomeFragment.
        home.findViewById(R.id.home_tab_shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewShopHomeFragment) fragment.getView().findViewById(R.id.shop_car_rl).performClick();
        }
        // The intent the shop fragment started is replayed into a real ActivityShoppingCart, so
        // any extras it set are kept.
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityShoppingCart cart = selectAll(Robolectric.buildActivity(ActivityShoppingCart.class, open).setup().get());
        ListView rows = (ListView) cart.findViewById(R.id.listview_shopping_cart);
        // A ListView creates no child rows until it is measured and laid out; without these two
        // calls getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("商品31", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // One goods at price 40 with quantity 1 and zero credit totals 40.00.
        assertEquals("总计： ¥40.00元", cart.tv_price.getText().toString());

        ActivityCartOrder order = Robolectric.buildActivity(ActivityCartOrder.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        order.findViewById(R.id.rl_add_address).performClick();
        Intent picked = new Intent().putExtra("xingming", "王一").putExtra("dianhua", "13800000000")
                .putExtra("dizhi", "北京市东城区").putExtra("address_id", "21");
        // Returns an address result with request code 1, as the picker would; address_id 21 then
        // comes back as the token parameter of the order request.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, picked);
        order.findViewById(R.id.tv_shop_order).performClick();
        StandInServer.Request confirm = server.waitFor("confirmToOrderNew");
        assertEquals("21", confirm.params.get("token"));
        // The detail itself is the assertion message, so a failure prints what was sent.
        assertTrue(confirm.params.get("detail"), confirm.params.get("detail").contains("31"));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ActivityShoppingCartOrder.class.getName(), pay.getComponent().getClassName());
        assertEquals("SN88", pay.getStringExtra("sn"));
    }

    @Test
    public void suppliesAndArtworksAreNotSettledTogether() throws Exception {
        // Goods 31 is type 0 and goods 32 is type 1, both in one store; checking out both at once
        // must be refused.
        cart(goods(0, 31) + "," + goods(1, 32));
        ActivityShoppingCart cart = selectAll(Robolectric.setupActivity(ActivityShoppingCart.class));
        assertEquals("画材和作品不可一同结算，请分开结算", ShadowToast.getTextOfLatestToast());
        // A null next activity shows checkout stopped at the toast.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
