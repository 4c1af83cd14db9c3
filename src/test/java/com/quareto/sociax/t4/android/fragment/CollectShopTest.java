/*
 * Checks the Me tab's favourites entry: it opens the collect screen, which loads page 1 of
 * favourited goods and shows them as cards in a RecyclerView, and tapping a card's picture opens
 * the goods detail screen. The reply and the logged-in uid 3 are set in @Before. The user is
 * cleared in @After because Quareto holds it statically.
 */
package com.quareto.sociax.t4.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityCollectShop;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.MeTab;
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

/** My favourited goods from the Me tab; a work opens its details. */
@RunWith(RobolectricTestRunner.class)
public class CollectShopTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // smallpic is built from server.url(), so the card's image request goes to the same server
        // the test uses. The width and height 100 by 80 come with it.
        server.write("Vshop", "getMemberFavoriteList", "{\"nowPage\":1,\"totalPages\":1,\"data\":[{\"item_id\":44,"
                + "\"title\":\"秋山图\",\"promotion_price\":\"800\",\"smallpic\":\"" + server.url() + "/p.png\",\"pic_small_width\":100,\"pic_small_height\":80}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void listsMyFavouritesAndOpensOne() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        MeTab.tap(home, "我的收藏");
        // Builds the collect screen from the intent the Me tab started, so the screen receives
        // that intent's extras.
        ActivityCollectShop screen = Robolectric.buildActivity(ActivityCollectShop.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // waitFor by act returns the recorded request. type goods and p 1 show that the first page
        // of goods favourites was requested.
        StandInServer.Request load = server.waitFor("getMemberFavoriteList");
        assertEquals("goods", load.params.get("type"));
        assertEquals("1", load.params.get("p"));

        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.fragment_collect_shop);
        // A RecyclerView adds no child views until it is measured and laid out. Exactly 1080 wide
        // and at most 1920 high lets it bind the first card, so getChildAt(0) is filled.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        View card = grid.getChildAt(0);
        assertEquals("秋山图", ((TextView) card.findViewById(R.id.tv_shop_works)).getText().toString());
        // The picture view, not the title, is the view clicked to open the details.
        card.findViewById(R.id.img_shop_home).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MiaoshaShopZuopingActivity.class.getName(), next.getComponent().getClassName());
        // item_id 44 from the reply must arrive as the String extra id; an int extra would read as
        // null here.
        assertEquals("44", next.getStringExtra("id"));
    }
}
