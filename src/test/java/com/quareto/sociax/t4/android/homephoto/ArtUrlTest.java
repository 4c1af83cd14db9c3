package com.quareto.sociax.t4.android.homephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J103: claim my personal art URL; a too short one is refused before asking the server. */
@RunWith(RobolectricTestRunner.class)
public class ArtUrlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File user = tmp.newFolder("User");
        Files.write(new File(user, "getdcodeHandle.json").toPath(), "{\"status\":0,\"msg\":\"ok\"}".getBytes("UTF-8"));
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

    private ActivityArtUrl openWith(String url) {
        ActivityArtUrl screen = Robolectric.buildActivity(ActivityArtUrl.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_url)).setText(url);
        screen.findViewById(R.id.iv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void claimsTheUrlAfterConfirming() throws Exception {
        ActivityArtUrl screen = openWith("huajia1");
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.Request request = server.requests().get(0);
        assertEquals("getdcodeHandle", request.act);
        assertEquals("huajia1", request.params.get("url"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.ed_url).isEnabled());
    }

    @Test
    public void tooShortUrlIsRefused() throws Exception {
        openWith("ab");
        Thread.sleep(200);
        assertTrue(server.requests().isEmpty());
        assertEquals("艺术网址长度至少需要3位以上", ShadowToast.getTextOfLatestToast());
    }
}
