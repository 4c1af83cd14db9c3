/*
 * Drives the share-image screen for user 3, with canned replies for the poster list, the
 * exhibition list and the poster QR data. One test opens on tab 0, reads the first poster row and
 * taps it. It expects a getXCXPosterEwm request and a popup whose tips line shows the poster's
 * title. The other test selects the third tab, checks that the pager moved there, and checks that
 * this tab's fragment lists the exhibition image.
 */
package com.quareto.sociax.shareimage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.shareimage.fragment.ShareImgThreeFragment;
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


import cn.zhenji.R;

/** The share-image centre lists the poster images and tapping one opens the share poster; its third tab (展览) lists the exhibition images. */
@RunWith(RobolectricTestRunner.class)
public class ShareImgTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Auction", "getGoodsPicsMe",
                "{\"data\":[{\"title\":\"春日海报\",\"url\":\"http://127.0.0.1/a_750_auto.jpg\",\"width\":100,\"height\":150}]}");
        server.write("Auction", "getExhibitionPics",
                "{\"data\":[{\"title\":\"秋季展览\",\"url\":\"http://127.0.0.1/e_750_auto.jpg\",\"width\":100,\"height\":150}]}");
        server.write("Auction", "getXCXPosterEwm", "{\"data\":\"http://127.0.0.1/qr.png\",\"poster\":{\"width\":750,\"height\":1334,\"title1\":\"今日\","
                + "\"title2\":[\"12\",\"17\"],\"title3\":[\"春\",\"周四\"],\"title4\":[\"拍\",\"卖\"]}}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void listsPostersAndOpensShare() throws Exception {
        // Extra tab 0 opens the screen on the first tab; the first fragment in the manager is then
        // taken as the poster list.
        Intent intent = new Intent().putExtra("tab", 0);
        ShareImgActivity screen = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_list);
        // Waits for the poster list request before reading the first row.
        server.waitFor("getGoodsPicsMe");
        assertEquals("春日海报", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // Tapping the row asks for the poster QR data; the popup is checked only after that
        // request is recorded.
        list.getChildAt(0).performClick();
        server.waitFor("getXCXPosterEwm");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's tips line repeats the tapped poster's title, 春日海报.
        assertEquals("春日海报", ((TextView) popup.getContentView().findViewById(R.id.tips_tv)).getText().toString());
        // The last recorded request is the QR lookup, so nothing was requested after it.
        assertEquals("getXCXPosterEwm", server.requests().get(server.requests().size() - 1).act);
    }

    @Test
    public void thirdTabListsExhibitionImages() throws Exception {
        ShareImgActivity screen = Robolectric.buildActivity(ShareImgActivity.class).setup().get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        // The third tab's label is 展览.
        assertEquals("展览", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // Runs the tab selection's pending work so the pager switches to index 2.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        server.waitFor("getExhibitionPics");
        RecyclerView list = null;
        // Several fragments can exist; the list is taken from a ShareImgThreeFragment whose view
        // has been created.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareImgThreeFragment && f.getView() != null) {
                list = (RecyclerView) f.getView().findViewById(R.id.recycler_list);
            }
        }
        // The first row shows 秋季展览, the title in the getExhibitionPics reply.
        assertEquals("秋季展览", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }
}
