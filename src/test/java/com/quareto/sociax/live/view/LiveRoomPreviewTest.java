package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J033: a host schedules a live preview, sees it as host and goes live at once; without a time nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPreviewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("Auction", "getRoomMe", "{\"data\":[{\"title\":\"我的书画直播\",\"kind\":2,\"cover\":\"301\",\"city_names\":\"杭州\","
                + "\"options\":{\"startd\":[{\"key\":1,\"code\":\"明天\"}],\"starth\":[{\"key\":20,\"code\":\"20:00\"}],"
                + "\"duration\":[{\"key\":2,\"code\":\"2\"}],\"kind\":[{\"key\":2,\"code\":\"书画\"}]}}]}");
        write("Auction", "roomForcast", "{\"status\":0,\"room_id\":17}");
        write("Auction", "getRoomForcast", "{\"data\":[{\"room_id\":17,\"title\":\"我的书画直播\",\"stime\":4000000000,"
                + "\"user\":{\"uid\":3,\"username\":\"主播丙\"}}]}");
        write("Auction", "roomRestart", "{\"status\":0,\"room_id\":17,\"push_url\":\"rtmp://push/17\"}");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void write(String mod, String act, String json) throws Exception {
        File dir = new File(tmp.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private StandInServer.Request settle(int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return server.requests().get(requests - 1);
    }

    private void pick(TextView field) {
        field.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void scheduledPreviewGoesLive() throws Exception {
        // as LiveRoomNewListFragment's host menu opens it
        LiveRoomPreviewActivity form = Robolectric.setupActivity(LiveRoomPreviewActivity.class);
        settle(1);
        pick((TextView) form.findViewById(R.id.s_time_tv));
        pick((TextView) form.findViewById(R.id.e_time_tv));
        form.findViewById(R.id.start_rl).performClick();
        StandInServer.Request forcast = settle(2);
        assertEquals("roomForcast", forcast.act);
        assertEquals("1", forcast.params.get("daysKey"));
        assertEquals("20", forcast.params.get("hoursKey"));
        assertEquals("我的书画直播", forcast.params.get("title"));
        assertEquals("301", forcast.params.get("cover"));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(17, next.getIntExtra("id", 0));

        LiveRoomPreviewZhuboActivity host = Robolectric.buildActivity(LiveRoomPreviewZhuboActivity.class, next).setup().get();
        assertEquals("17", settle(3).params.get("id"));
        assertEquals("主播丙", ((TextView) host.findViewById(R.id.name_tv)).getText().toString());
        host.findViewById(R.id.new_tv4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRoomNowLiveActivity.class.getName(), next.getComponent().getClassName());

        LiveRoomNowLiveActivity live = Robolectric.buildActivity(LiveRoomNowLiveActivity.class, next).setup().get();
        settle(4);
        live.findViewById(R.id.start_rl).performClick();
        StandInServer.Request restart = settle(5);
        assertEquals("roomRestart", restart.act);
        assertEquals("我的书画直播", restart.params.get("title"));
        next = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveRoomNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rtmp://push/17", next.getStringExtra("url"));
        assertTrue(live.isFinishing());
    }

    @Test
    public void previewWithoutTimeIsRefused() throws Exception {
        LiveRoomPreviewActivity form = Robolectric.setupActivity(LiveRoomPreviewActivity.class);
        settle(1);
        form.findViewById(R.id.start_rl).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests().size());
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
    }
}
