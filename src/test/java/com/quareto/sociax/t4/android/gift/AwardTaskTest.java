/*
 * Checks the award task list reached from the home tab's task entry and the check-in task's
 * button. openCheckInRow opens ActivityHome and waits for two requests, taps renwu_tv, builds
 * ActivityAwardTask from the started intent, and waits for a third request, the task list, before
 * checking the rows. Request indexes matter: index 3 is the check-in, and after a success index 4
 * is the reloaded task list. Quareto's user and check-in state are static and are cleared in
 * @After.
 */
package com.quareto.sociax.t4.android.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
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

/** The award tasks opened from the home tab list the open tasks; the check-in task checks in; a failed check-in says so. */
@RunWith(RobolectricTestRunner.class)
public class AwardTaskTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Replies for the home screen's own loads, so ActivityHome can finish starting before the
        // task entry is tapped.
        server.write("Public", "getPageData", "{\"kind\":[{\"key\":5,\"code\":\"国画\"}],\"scroll\":[8,5],\"feed\":{\"data\":[]}}");
        server.write("Auction", "getGoodsList", "{\"list\":[]}");
        // Three tasks: one with no cycle fields, the daily check-in at 0 of 1, and the post task
        // at 3 of 3, which row 2 shows as 已完成.
        server.write("Credit", "getTaskList", "[{\"name\":\"invite_register_rewards\",\"alias\":\"邀请好友\",\"score\":50},"
                + "{\"name\":\"user_checkin\",\"alias\":\"每日签到\",\"score\":5,\"cycle_times\":1,\"cycle_times_used\":0},"
                + "{\"name\":\"user_post\",\"alias\":\"发布文章\",\"score\":20,\"cycle_times\":3,\"cycle_times_used\":3}]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
        // Resets Quareto's static check-in value so that one test's check-in does not carry into
        // the next.
        Quareto.setCheckIn(null);
    }

    /** Taps the home tab's task entry and opens the screen it starts; returns the check-in row. */
    private View openCheckInRow() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The home screen sends two requests before the tap, which makes the task screen's load
        // the third.
        server.waitFor(2);
        home.findViewById(R.id.renwu_tv).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityAwardTask tasks = Robolectric.buildActivity(ActivityAwardTask.class, next).setup().get();
        server.waitFor(3);
        ListView list = (ListView) tasks.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter, so rows are checked
        // without laying out the ListView.
        View done = list.getAdapter().getView(2, null, list);
        assertEquals("已完成", ((TextView) done.findViewById(R.id.tv_complete_003)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("每日签到", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Expects cycle_times_used over cycle_times for the check-in task.
        assertEquals("0/1", ((TextView) row.findViewById(R.id.tv_cycle)).getText().toString());
        return row;
    }

    @Test
    public void checkInTaskChecksIn() throws Exception {
        // Written only in this test; failedCheckInSaysSo writes no checkIn reply and expects 签到失败.
        server.write("Checkin", "checkIn", "{\"ischeck\":true,\"con_num\":3}");
        openCheckInRow().findViewById(R.id.tv_complete_001).performClick();
        server.waitFor(5);
        // Index 3 comes after the two home requests and the task list.
        assertEquals("checkIn", server.requests().get(3).act);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // A successful check-in reloads the task list as the fifth request.
        assertEquals("getTaskList", server.requests().get(4).act);
    }

    @Test
    public void failedCheckInSaysSo() throws Exception {
        openCheckInRow().findViewById(R.id.tv_complete_001).performClick();
        // Four requests and no fifth: the failed check-in shows its toast and does not reload the
        // task list.
        server.waitFor(4);
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.requests().size());
    }
}
