/*
 * Opens the viewer's preview screen for room 16 from an intent with an id extra. The screen
 * requests getRoomForcast with that id and shows the room's title, the host's username and a 预展
 * status. Pressing kaibo sends getShareParam for the same room and opens a share popup. The test
 * waits for three requests in all but checks only that the second one is getShareParam.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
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

/** A viewer sees an upcoming room's preview (title, host, 预展) and opens its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPreviewGuanzhongTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // The host's uid 8 differs from the current user's uid 3 stored below; stime and etime are
        // bare numbers.
        server.write("Auction", "getRoomForcast", "{\"data\":[{\"room_id\":16,\"title\":\"周末油画预展\",\"city_names\":\"杭州\","
                + "\"stime\":4000000000,\"etime\":4000003600,\"user\":{\"uid\":8,\"username\":\"主播甲\"}}]}");
        // A share reply with status 0 and a param object holding a url path and a title.
        server.write("Auction", "getShareParam", "{\"status\":0,\"data\":\"\",\"param\":{\"url\":\"pages/room\",\"title\":\"周末油画预展\"}}");
        // A single ad entry with an empty url.
        server.write("Auction", "getAdsImg", "[{\"url\":\"\"}]");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void previewShowsTheRoomAndShares() throws Exception {
        // as LiveRoomNewListAdapter opens a room that has not started for someone other than its host
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomPreviewGuanzhongActivity.class).putExtra("id", 16);
        LiveRoomPreviewGuanzhongActivity screen = Robolectric.buildActivity(LiveRoomPreviewGuanzhongActivity.class, intent).setup().get();
        server.waitFor(1);
        // The room id travels as the int extra 16 and is sent as "16".
        assertEquals("16", server.requests().get(0).params.get("id"));
        assertEquals("周末油画预展", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("主播甲", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
        // The status line reads 预展 for this room.
        assertEquals("预展", ((TextView) screen.findViewById(R.id.status_tv)).getText().toString());

        screen.findViewById(R.id.kaibo_rl).performClick();
        // Three requests: the preview load, getShareParam and one more that this test does not
        // inspect.
        server.waitFor(3);
        assertEquals("getShareParam", server.requests().get(1).act);
        assertEquals("16", server.requests().get(1).params.get("id"));
        // The popup is taken from the application shadow's record of the latest popup window.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // isShown needs the popup's content to be attached and visible, not just created.
        assertTrue(share.getContentView().findViewById(R.id.tv_share_to_weichat).isShown());
    }
}
