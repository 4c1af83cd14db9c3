/*
 * Tests the exhibition management screen opened from the Me tab. start() scripts the Auction
 * replies, opens the home activity, and taps the Me tab entry. It then waits until the home screen
 * stops sending requests, and builds GeShowManageActivity from the captured intent. list() finds a
 * tab fragment's RecyclerView and lays it out so its rows exist. The tests cover the sessions row
 * and its edit intent, pinning the second work, a refused create whose reason is toasted, and the
 * type picker on the edit screen.
 */
package com.quareto.sociax.t4.android.show.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.MeTab;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.android.show.fragment.GeShowManageOneFragment;
import com.quareto.sociax.t4.android.show.fragment.GeshowManageTwoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** From the Me tab's 我的个展, my exhibition sessions and works are listed; pinning a work moves it to the top; a refused new exhibition shows why. */
@RunWith(RobolectricTestRunner.class)
public class GeShowManageTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Built fresh in start() for each test, then read by list() and by every test.
     */
    private GeShowManageActivity screen;

    @Before
    public void start() throws Exception {
        // One session with vote_id 9; its stats 5, 2 and 30 appear in order in the zang_tv text.
        server.write("Auction", "getMyExhibitionList", "{\"data\":[{\"vote_id\":9,\"title\":\"春山个展\",\"total\":\"2\",\"going\":1,\"stats\":[5,2,30]}]}");
        // Two works of session 9 with 42 second, so pinning row 1 sends itemId 42 and leaves 竹 in
        // row 0.
        server.write("Auction", "getGoingItems", "{\"data\":[{\"item_id\":41,\"vote_id\":9,\"title\":\"松\"},{\"item_id\":42,\"vote_id\":9,\"title\":\"竹\"}]}");
        server.write("Auction", "getEndItems", "{\"data\":[]}");
        // The pin test expects this msg as its toast.
        server.write("Auction", "stickItem", "{\"status\":0,\"msg\":\"置顶成功\"}");
        // A status of 1 here is the refusal: its msg is toasted and no screen is started.
        server.write("Auction", "checkAddVote", "{\"status\":1,\"msg\":\"积分不足\"}");
        // “我的”标签的“我的个展”打开它
        Quareto.setMy(new ModelUser());
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        MeTab.tap(home, "我的个展");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GeShowManageActivity.class.getName(), open.getComponent().getClassName());
        // seen ends as the request count after which a 200 ms wait with an idled looper adds
        // nothing new. That count is the baseline for the screen's own requests.
        int seen;
        do { // the home tabs' own loading ends first
            seen = server.requests().size();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } while (seen != server.requests().size());
        screen = Robolectric.buildActivity(GeShowManageActivity.class, open).setup().get();
        // Waits for two requests beyond the home screen's count, so the lists have their data
        // before a test reads them.
        server.waitFor(seen + 2);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Returns null when no fragment of that class is attached. Measuring at exactly 1080x2000 and
     * laying out makes the RecyclerView create its visible rows; without this, findViewById and
     * getChildAt find nothing.
     */
    private RecyclerView list(Class<?> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_list);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 2000);
                return list;
            }
        }
        return null;
    }

    @Test
    public void listsSessionsAndPinsAWork() throws Exception {
        RecyclerView sessions = list(GeShowManageOneFragment.class);
        assertEquals("春山个展", ((TextView) sessions.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("5赞，2评论，30热度", ((TextView) sessions.findViewById(R.id.zang_tv)).getText().toString());
        // The edit intent must carry the session's vote_id, 9, as its id extra.
        sessions.findViewById(R.id.edit_iv).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditGeshowActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(9, edit.getIntExtra("id", 0));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Idling after the tab is selected attaches GeshowManageTwoFragment, so list() can find
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView works = list(GeshowManageTwoFragment.class);
        works.getChildAt(1).findViewById(R.id.zhiding_iv).performClick();
        StandInServer.Request pin = server.waitFor("stickItem");
        assertEquals("9", pin.params.get("voteId"));
        assertEquals("42", pin.params.get("itemId"));
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        // The list is fetched and laid out again because pinning reorders it; the earlier children
        // would still show the old order.
        works = list(GeshowManageTwoFragment.class);
        assertEquals("竹", ((TextView) works.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void refusedNewExhibitionShowsWhy() throws Exception {
        screen.findViewById(R.id.create_iv).performClick();
        server.waitFor("checkAddVote");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void editChangesTheExhibitionType() throws Exception {
        // The edit data offers kinds 1 and 2 with category_id 1, so the initial type is the first
        // kind; item 1 in the dialog picks the second.
        server.write("Auction", "getEidtData", "{\"status\":0,\"msg\":\"ok\",\"rules\":\"须知\",\"kind\":[{\"key\":1,\"code\":\"油画\"},"
                + "{\"key\":2,\"code\":\"国画\"}],\"duration\":[{\"key\":3,\"code\":\"3天\"}],"
                + "\"data\":[{\"title\":\"春山个展\",\"desciption\":\"山水\",\"category_id\":1,\"duration\":3,"
                + "\"pic_data\":{\"url\":\"http://127.0.0.1:1/p.jpg\"}}]}");
        list(GeShowManageOneFragment.class).findViewById(R.id.edit_iv).performClick();
        EditGeshowActivity edit = Robolectric.buildActivity(EditGeshowActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        server.waitFor("getEidtData");
        assertEquals("油画", ((TextView) edit.findViewById(R.id.type_tv)).getText().toString());
        edit.findViewById(R.id.type_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("国画", ((TextView) edit.findViewById(R.id.type_tv)).getText().toString());
    }
}
