/*
 * Drives the room application screen end to end under Robolectric. The screen is opened from
 * LiveFirstActivity, and its kind, start and end rows are filled from the time options the server
 * returns. The application is then submitted, and the screen's reaction to the submit reply is
 * checked. Both tests share apply, which checks the submitted ids and returns the screen, so each
 * test only varies the reply written for roomSubmit. The user set as the current one in start is
 * cleared in stop, so no later test sees it.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zhenji.R;

/** Apply to host a live room with a kind and a time slot; a refused application shows the reason. */
@RunWith(RobolectricTestRunner.class)
public class LiveShenqingTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Each list holds a single option, so choosing item 0 in pick always yields kind 2, start
        // 11 and end 12. apply later expects these as the key, startId and endId parameters.
        server.write("Auction", "timeOption", "{\"kind\":[{\"id\":2,\"title\":\"书画\"}],\"start\":[{\"id\":11,\"title\":\"20:00\"}],"
                + "\"end\":[{\"id\":12,\"title\":\"22:00\"}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Clicking a row opens a list dialog, and clicking item 0 of the latest dialog picks the first
     * option. The row clicks therefore only work once the options have loaded.
     */
    private void pick(LiveShenqingActivity screen, int row) {
        screen.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private LiveShenqingActivity apply(String reply) throws Exception {
        server.write("Auction", "roomSubmit", reply);
        LiveFirstActivity first = Robolectric.setupActivity(LiveFirstActivity.class);
        first.findViewById(R.id.shenqing_rl).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        LiveShenqingActivity screen = Robolectric.buildActivity(LiveShenqingActivity.class, next).setup().get();
        // The timeOption request must have arrived before the rows are clicked, or the dialogs
        // would have nothing to pick.
        server.waitFor(1);
        pick(screen, R.id.type_rl);
        pick(screen, R.id.start_rl);
        pick(screen, R.id.end_rl);
        assertEquals("书画", ((TextView) screen.findViewById(R.id.type_tv)).getText().toString());
        screen.findViewById(R.id.tv_exit).performClick();
        server.waitFor(2);
        // Index 1 is the submit, which comes after the timeOption request at index 0.
        StandInServer.Request submit = server.requests().get(1);
        assertEquals("roomSubmit", submit.act);
        assertEquals("2", submit.params.get("key"));
        assertEquals("11", submit.params.get("startId"));
        assertEquals("12", submit.params.get("endId"));
        return screen;
    }

    @Test
    public void applicationGoesToRoomManagement() throws Exception {
        LiveShenqingActivity screen = apply("{\"status\":0,\"msg\":\"提交成功\"}");
        // Idling the main looper for a second runs work posted with up to that delay, so the move
        // to room management has happened before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LiveRoomManageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedApplicationShowsTheReason() throws Exception {
        LiveShenqingActivity screen = apply("{\"status\":1,\"msg\":\"该时段已满\"}");
        assertEquals("该时段已满", ShadowToast.getTextOfLatestToast());
        // On a refused reply the reason is toasted, and the screen does not finish.
        assertFalse(screen.isFinishing());
    }
}
