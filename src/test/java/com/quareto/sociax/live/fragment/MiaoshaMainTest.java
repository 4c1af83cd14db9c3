/*
 * Checks the flash-sale home tab. Setup registers a tab list, a first-page reply with two kinds
 * and one goods item, and a kind goods reply, and signs in a user with no uid set. The item helper
 * finds the flash-sale fragment's view and binds one adapter row of a given list, so no list needs
 * layout. The test reads the tabs, kinds and goods, taps the second kind to load its goods, and
 * taps a goods card to open it. Finally it taps the second tab and expects a fresh first-page
 * request for that tab.
 */
package com.quareto.sociax.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** The Flash-sale tab shows its tabs, kinds and goods; a kind loads its goods, a goods card opens it, the second tab reloads. */
@RunWith(RobolectricTestRunner.class)
public class MiaoshaMainTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Gift", "getTabs", "{\"tabs\":[{\"id\":1,\"title\":\"秒杀\"},{\"id\":2,\"title\":\"现货\"}]}");
        server.write("Gift", "getFirstPgDataEs", "{\"kind\":[{\"key\":3,\"code\":\"书画\"},{\"key\":4,\"code\":\"瓷器\"}],"
                + "\"list\":{\"data\":[{\"id\":21,\"title\":\"梅花图\",\"pprice\":\"99\",\"sprice\":\"199\",\"is_wares\":0}]}}");
        server.write("Auction", "getGoodsListEs", "{\"data\":[{\"id\":22,\"title\":\"粉彩碗\",\"pprice\":\"299\",\"is_wares\":0}]}");
        Quareto.setMy(new ModelUser());
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** A row of one of the flash-sale tab's lists (other tabs have lists with the same ids). */
    private static View item(ActivityHome home, int list, int position) {
        // Each MiaoshaMainFragment found overwrites tab, so the last one wins; if none is found
        // tab stays null and the next line throws.
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiaoshaMainFragment) tab = f.getView();
        }
        RecyclerView recycler = tab.findViewById(list);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        // The row's view type is asked for first so the holder matches the adapter's type for that
        // position; binding it fills the row without any layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesTabsKindsAndGoods() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        home.findViewById(R.id.home_tab_miaosha).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("getTabs");
        // The first page load asks for tab 1, the first tab's id.
        assertEquals("1", server.waitFor("getFirstPgDataEs").params.get("tab"));
        // Position 1 in the tab strip and in the kinds list is each list's second entry.
        assertEquals("现货", text(item(home, R.id.time_recycler_view, 1), R.id.title_tv));
        assertEquals("瓷器", text(item(home, R.id.hor_recycler_list, 1), R.id.time_tv));
        View goods = item(home, R.id.recycler_list, 0);
        assertEquals("梅花图", text(goods, R.id.tv_title));
        assertEquals("¥99", text(goods, R.id.tv_price));

        // Tapping the second kind, key 4, loads that kind's goods starting from max_id 1.
        item(home, R.id.hor_recycler_list, 1).findViewById(R.id.rev_rl).performClick();
        StandInServer.Request kind = server.waitFor("getGoodsListEs");
        assertEquals("4", kind.params.get("kind"));
        assertEquals("1", kind.params.get("max_id"));
        // The goods row is bound again so that it shows the kind's reply instead of the first
        // page.
        goods = item(home, R.id.recycler_list, 0);
        assertEquals("粉彩碗", text(goods, R.id.tv_title));
        goods.findViewById(R.id.rl_home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MiaoshaShopZuopingActivity.class.getName(), next.getComponent().getClassName());
        // The goods page gets id 22 as a string extra.
        assertEquals("22", next.getStringExtra("id"));

        // Tapping the second tab, id 2, requests the first page data again for that tab.
        item(home, R.id.time_recycler_view, 1).findViewById(R.id.rl).performClick();
        assertEquals("2", server.waitFor("getFirstPgDataEs", 2).params.get("tab"));
    }
}
