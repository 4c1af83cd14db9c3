/*
 * Follows a host from scheduling a preview to going live. LiveRoomPreviewActivity loads getRoomMe
 * for its defaults and option lists, each picker takes its first option, and pressing start sends
 * roomForcast and opens LiveRoomPreviewZhuboActivity for the returned room_id. That host view
 * loads getRoomForcast, and confirming new_tv4 opens LiveRoomNowLiveActivity. Its start button
 * sends roomRestart and passes the push url to LiveRoomNewActivity before finishing. Requests are
 * read by index, so the screens must open in this order. Without a chosen time, start sends
 * nothing and shows 请选择时间.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A host schedules a live preview, sees it as host and goes live at once; without a time nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPreviewTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Defaults plus option lists; each list holds a single key/code pair, so item 0 of a
        // picker is that entry.
        server.write("Auction", "getRoomMe", "{\"data\":[{\"title\":\"我的书画直播\",\"kind\":2,\"cover\":\"301\",\"city_names\":\"杭州\","
                + "\"options\":{\"startd\":[{\"key\":1,\"code\":\"明天\"}],\"starth\":[{\"key\":20,\"code\":\"20:00\"}],"
                + "\"duration\":[{\"key\":2,\"code\":\"2\"}],\"kind\":[{\"key\":2,\"code\":\"书画\"}]}}]}");
        // The returned room_id 17 becomes the host screen's id extra.
        server.write("Auction", "roomForcast", "{\"status\":0,\"room_id\":17}");
        server.write("Auction", "getRoomForcast", "{\"data\":[{\"room_id\":17,\"title\":\"我的书画直播\",\"stime\":4000000000,"
                + "\"user\":{\"uid\":3,\"username\":\"主播丙\"}}]}");
        // push_url is passed on to the live screen as its url extra.
        server.write("Auction", "roomRestart", "{\"status\":0,\"room_id\":17,\"push_url\":\"rtmp://push/17\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // uid 3 equals the user uid in the getRoomForcast reply.
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Opens a field's picker dialog and chooses its first item.
     */
    private void pick(TextView field) {
        field.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void scheduledPreviewGoesLive() throws Exception {
        // as LiveRoomNewListFragment's host menu opens it
        LiveRoomPreviewActivity form = Robolectric.setupActivity(LiveRoomPreviewActivity.class);
        server.waitFor(1);
        // After both picks, the request carries daysKey 1 and hoursKey 20, the first entries of
        // startd and starth.
        pick((TextView) form.findViewById(R.id.s_time_tv));
        pick((TextView) form.findViewById(R.id.e_time_tv));
        form.findViewById(R.id.start_rl).performClick();
        // Index 1 follows the form's getRoomMe load.
        server.waitFor(2);
        StandInServer.Request forcast = server.requests().get(1);
        assertEquals("roomForcast", forcast.act);
        assertEquals("1", forcast.params.get("daysKey"));
        assertEquals("20", forcast.params.get("hoursKey"));
        assertEquals("我的书画直播", forcast.params.get("title"));
        // cover "301" from the getRoomMe reply is sent back unchanged.
        assertEquals("301", forcast.params.get("cover"));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(17, next.getIntExtra("id", 0));

        LiveRoomPreviewZhuboActivity host = Robolectric.buildActivity(LiveRoomPreviewZhuboActivity.class, next).setup().get();
        server.waitFor(3);
        // Request 2 is the host view's load for room "17".
        assertEquals("17", server.requests().get(2).params.get("id"));
        assertEquals("主播丙", ((TextView) host.findViewById(R.id.name_tv)).getText().toString());
        host.findViewById(R.id.new_tv4).performClick();
        // Going live needs the dialog's positive button; the click on new_tv4 alone starts
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRoomNowLiveActivity.class.getName(), next.getComponent().getClassName());

        LiveRoomNowLiveActivity live = Robolectric.buildActivity(LiveRoomNowLiveActivity.class, next).setup().get();
        // The go-live screen sends its fourth request when it opens, before start is pressed.
        server.waitFor(4);
        live.findViewById(R.id.start_rl).performClick();
        server.waitFor(5);
        // Index 4 is the fifth request: roomRestart, sent with the title from getRoomMe.
        StandInServer.Request restart = server.requests().get(4);
        assertEquals("roomRestart", restart.act);
        assertEquals("我的书画直播", restart.params.get("title"));
        next = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveRoomNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rtmp://push/17", next.getStringExtra("url"));
        // The go-live screen finishes once it has handed off the push url.
        assertTrue(live.isFinishing());
    }

    @Test
    public void previewWithoutTimeIsRefused() throws Exception {
        LiveRoomPreviewActivity form = Robolectric.setupActivity(LiveRoomPreviewActivity.class);
        server.waitFor(1);
        form.findViewById(R.id.start_rl).performClick();
        // settle gives any request from the click time to be recorded, so a count of 1 means only
        // the form's getRoomMe load was sent.
        StandIn.settle();
        assertEquals(1, server.requests().size());
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
    }
}
