/*
 * Tests my-rooms management, reached from the live hub's zhiguan entry. LiveRoomManageActivity
 * holds its tabs in a ViewPager; each tab is a fragment with its own pull-to-refresh list, and the
 * ongoing tab loads getRoomMe when it opens. The tests open a room's lots through getRoomAuction
 * and delete a room after a confirmation dialog, then watch the tab reload empty. They also select
 * the third page to read rejected rooms from getRoomMeFail, and check that a delete answered after
 * the screen is destroyed causes no reload. The manage controller keeps the screen so tests can
 * drive its lifecycle after firstRoom returns.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.StandIn;
import com.quareto.sociax.live.fragment.BeibohuiFragment;
import com.quareto.sociax.live.fragment.WeijieshuFragment;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** My ongoing rooms list opens a room's lots, and a room deleted after confirming is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomManageTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * Set by firstRoom; the tests use it to reach the screen's fragments and to destroy it.
     */
    private ActivityController<LiveRoomManageActivity> manage;

    @Before
    public void start() throws Exception {
        // Room 18 with status 0, which the row shows as 审核中.
        server.write("Auction", "getRoomMe", "[{\"room_id\":18,\"status\":0,\"stime\":1,\"etime\":2,\"view_count\":\"5\"}]");
        // One lot for the room's lot list; only its title is checked.
        server.write("Auction", "getRoomAuction", "[{\"title\":\"松鹤图\",\"start_price\":\"100\",\"incre_price\":\"10\",\"is_del\":2}]");
        // A rejected room carries preformatted stime_str and etime_str values, which the row shows
        // after its labels.
        server.write("Auction", "getRoomMeFail", "[{\"room_id\":19,\"stime_str\":\"12-01 10:00\",\"etime_str\":\"12-02 18:00\"}]");
        server.write("Auction", "deleteRoom", "{\"status\":0,\"msg\":\"删除成功\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // A current user with uid 3 is stored for the hub and the room screens.
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** the first row of the ongoing-rooms tab, opened from the live hub as the Me tab's 直播 entry does */
    private View firstRoom() throws Exception {
        LiveFirstActivity hub = Robolectric.setupActivity(LiveFirstActivity.class);
        hub.findViewById(R.id.zhiguan_rl).performClick();
        // The captured intent is built into the management screen by hand, and the controller is
        // kept in manage.
        manage = Robolectric.buildActivity(LiveRoomManageActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        server.waitFor("getRoomMe");
        ListView rooms = rooms(manage.get(), WeijieshuFragment.class);
        // Position 1 is read as the first room, one past the list's header row; getView binds it
        // without layout.
        return rooms.getAdapter().getView(1, null, rooms);
    }

    private static ListView rooms(LiveRoomManageActivity screen, Class<?> tab) {
        // Finds the tab by fragment class among the attached fragments; if none matches, it fails
        // with an AssertionError that names the class.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void roomOpensItsLots() throws Exception {
        View room = firstRoom();
        // The status 0 from getRoomMe is shown as 审核中.
        assertEquals("审核中", ((TextView) room.findViewById(R.id.live_status_tv)).getText().toString());
        room.findViewById(R.id.tv_check).performClick();
        Intent next = shadowOf(manage.get()).getNextStartedActivity();
        // Checking the room passes its room_id as the int extra roomId.
        assertEquals(18, next.getIntExtra("roomId", 0));

        LiveRoomAuctionListActivity lots = Robolectric.buildActivity(LiveRoomAuctionListActivity.class, next).setup().get();
        // The lot list sends the room id as the string "18" in its roomId parameter.
        assertEquals("18", server.waitFor("getRoomAuction").params.get("roomId"));
        ListView list = ((PullToRefreshListView) lots.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Position 1 again skips the header to reach the first lot.
        assertEquals("松鹤图", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void deletedRoomIsSent() throws Exception {
        View room = firstRoom();
        // Replaced before the delete, so the reload that follows returns no rooms.
        server.write("Auction", "getRoomMe", "[]");
        room.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // The confirmed delete sends the room's id as room_id "18".
        assertEquals("18", server.waitFor("deleteRoom").params.get("room_id"));
        // Idling the main looper runs the reply's posted work, so the toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The count 2 waits for the second getRoomMe, the reload that follows a successful delete.
        server.waitFor("getRoomMe", 2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rooms = rooms(manage.get(), WeijieshuFragment.class);
        assertEquals(0, rooms.getCount() - rooms.getHeaderViewsCount() - rooms.getFooterViewsCount()); // the deleted, last room is gone
    }

    @Test
    public void rejectedRoomShowsItsStartAndEnd() throws Exception {
        firstRoom();
        ((ViewPager) manage.get().findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        server.waitFor("getRoomMeFail");
        shadowOf(Looper.getMainLooper()).idle();
        ListView rooms = rooms(manage.get(), BeibohuiFragment.class);
        View room = rooms.getAdapter().getView(1, null, rooms);
        // stime_str is shown unchanged after the 开始时间： prefix and a space.
        assertEquals("开始时间： 12-01 10:00", ((TextView) room.findViewById(R.id.start_tv)).getText().toString());
        assertEquals("结束时间： 12-02 18:00", ((TextView) room.findViewById(R.id.end_tv)).getText().toString());
    }

    /** Leaving before the delete is answered: the late answer reloads nothing on the closed screen. */
    @Test
    public void deleteAnsweredAfterLeavingIsDropped() throws Exception {
        View room = firstRoom();
        room.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // The screen is destroyed right after confirming, so the deleteRoom reply arrives only
        // after it has gone.
        manage.pause().stop().destroy();
        server.waitFor("deleteRoom");
        StandIn.settle();
        // Only one getRoomMe, from opening the tab, may be recorded; a second one would mean the
        // late reply reloaded the list.
        assertEquals(1, server.requests().stream().filter(r -> r.act.equals("getRoomMe")).count());
    }
}
