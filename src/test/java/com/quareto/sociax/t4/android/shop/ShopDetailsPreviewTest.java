/*
 * Opens the preview of goods 31 as its owner, with on_sale 2 in the edit-data reply, and checks
 * the title, the price and the visible delete-and-edit bar. Tapping the shelf button sends a
 * sale-status change as request 1. With status 0 the change carries goods_id 31 and status 1, and
 * the preview then reloads its edit data as request 2. With status 1 the reply's msg is toasted
 * and no reload follows, leaving two requests.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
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

/** My delisted work is previewed and put back on the shelf; a refusal from the server is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsPreviewTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // promotion_price "800" should show as "￥800".
        server.write("Vshop", "getGoodsEditData", "{\"data\":{\"goods_id\":31,\"title\":\"秋山图\",\"promotion_price\":\"800\",\"author\":\"李白\",\"on_sale\":2,"
                + "\"category_ptitle\":\"国画\",\"category_title\":\"山水\",\"width\":\"50\",\"height\":\"80\"}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    private ActivityShopDetailsPreview open() throws Exception {
        // as AdapterMySell opens it for one of my works
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShopDetailsPreview.class);
        intent.putExtra("id", "31");
        ActivityShopDetailsPreview screen = Robolectric.buildActivity(ActivityShopDetailsPreview.class, intent).setup().get();
        // The initial data load is logged as request 0 before any tap, so the status change is
        // always request 1.
        server.waitFor(1);
        return screen;
    }

    @Test
    public void showsWorkAndPutsItOnShelf() throws Exception {
        // Written before open() so the reply is in place when the shelf button is tapped.
        server.write("Vshop", "changeSaleStatus", "{\"status\":0,\"msg\":\"ok\"}");
        ActivityShopDetailsPreview screen = open();
        assertEquals("秋山图", ((TextView) screen.findViewById(R.id.tv_shop_title)).getText().toString());
        assertEquals("￥800", ((TextView) screen.findViewById(R.id.tv_shop_price)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_delete_edit).getVisibility());
        screen.findViewById(R.id.tv_putaway).performClick();
        // Three requests: the initial load, the status change and the reload that follows success.
        server.waitFor(3);
        StandInServer.Request change = server.requests().get(1);
        assertEquals("changeSaleStatus", change.act);
        assertEquals("31", change.params.get("goods_id"));
        assertEquals("1", change.params.get("status"));
        assertEquals("getGoodsEditData", server.requests().get(2).act);
    }

    @Test
    public void refusalIsShown() throws Exception {
        server.write("Vshop", "changeSaleStatus", "{\"status\":1,\"msg\":\"作品审核中\"}");
        ActivityShopDetailsPreview screen = open();
        screen.findViewById(R.id.tv_putaway).performClick();
        server.waitFor(2);
        assertEquals("作品审核中", ShadowToast.getTextOfLatestToast());
        // Only the load and the refused change are logged, so a refusal causes no reload.
        assertEquals(2, server.requests().size());
    }
}
