package com.quareto.sociax.t4.android.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J116: check in for the day; the server records it and the screen shows the streak. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File checkin = tmp.newFolder("Checkin");
        Files.write(new File(checkin, "getCheckInfo.json").toPath(), "{\"ischeck\":false,\"\":2}".getBytes("UTF-8"));
        Files.write(new File(checkin, "checkIn.json").toPath(), "{\"ischeck\":true,\"\":3}".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        Quareto.setCheckIn(null);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
        Quareto.setCheckIn(null);
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checksIn() throws Exception {
        ActivityChecklnNew screen = Robolectric.buildActivity(ActivityChecklnNew.class).setup().get();
        waitFor(1);
        screen.findViewById(R.id.rl_lang).performClick();
        waitFor(2);
        assertEquals("checkIn", server.requests().get(1).act);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_sky)).getText().toString());
        assertFalse(screen.findViewById(R.id.rl_lang).isClickable());
    }
}
