/*
 * Walks the seller's consignment flow. On ActivityAgencyHome the tv_setting tap opens a ratio
 * picker, and submitting it starts ActivityAgencyWorkNew with ratio 30%. That screen loads two
 * shop works; the second is selected, and the cart button sends addAgentGoodsBySeller and closes
 * the page.
 */
package com.quareto.sociax.t4.android.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.zhenji.R;

/** Set the commission on the consignment page, pick a work and hand it to agents. */
@RunWith(RobolectricTestRunner.class)
public class AgencyConsignTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // No works are with agents yet.
        server.write("Agent", "getAgentGoodsForSeller", "[]");
        server.write("Agent", "getShopGoodsForSeller", "{\"totalPages\":1,\"data\":["
                + "{\"goods_id\":31,\"title\":\"荷塘\",\"pic_url\":\"http://127.0.0.1/w.jpg\",\"pic_width\":100,\"pic_height\":100,\"promotion_price\":\"800\"},"
                + "{\"goods_id\":32,\"title\":\"竹石\",\"pic_url\":\"http://127.0.0.1/w.jpg\",\"pic_width\":100,\"pic_height\":100,\"promotion_price\":\"900\"}]}");
        server.write("Agent", "addAgentGoodsBySeller", "{\"status\":0,\"msg\":\"ok\"}");
    }

    @Test
    public void pickCommissionAndConsignAWork() throws Exception {
        ActivityAgencyHome home = Robolectric.setupActivity(ActivityAgencyHome.class);
        home.findViewById(R.id.tv_setting).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Submitting without turning the picker passes its initial value, which the next check
        // expects to be 30%.
        picker.findViewById(R.id.p3_picker_submit).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("30%", next.getStringExtra("ratio"));

        ActivityAgencyWorkNew works = Robolectric.buildActivity(ActivityAgencyWorkNew.class, next).setup().get();
        server.waitFor("getShopGoodsForSeller");
        RecyclerView list = (RecyclerView) works.findViewById(R.id.recycler_list);
        list.measure(0, 0);
        // Laying out the list creates view holders, so the holder at position 1 can be found.
        list.layout(0, 0, 1000, 2000);
        // Position 1 is goods 32, 竹石.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.li_001).performClick();
        works.findViewById(R.id.iv_shopping_cart).performClick();
        server.waitFor("addAgentGoodsBySeller");
        StandInServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals("addAgentGoodsBySeller", request.act);
        // ids lists each picked goods id followed by a comma, so 32 alone gives "32,"; the ratio
        // 30% is sent as ratio_int 30.
        assertEquals("32,", request.params.get("ids"));
        assertEquals("30", request.params.get("ratio_int"));
        // After a successful hand-over the works page finishes.
        assertTrue(works.isFinishing());
    }
}
