/*
 * Drives the art-URL screen through Robolectric. Each test types a URL into the edit box, taps
 * save and drains the main looper, then checks what reached the server and which toast appeared.
 * The setup sets a status-0 reply for the getdcodeHandle action and signs in a user with uid 3,
 * and the teardown clears that user so the next test starts with none. A seven-character URL goes
 * through a confirmation dialog and one request, while a two-character one is stopped with a toast
 * and sends nothing.
 */
package com.quareto.sociax.t4.android.homephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Claim my personal art URL; a too short one is refused before asking the server. */
@RunWith(RobolectricTestRunner.class)
public class ArtUrlTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("User", "getdcodeHandle", "{\"status\":0,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Both tests use this helper. setup() runs the activity to its resumed state so the views
     * exist, and idling the main looper after the click runs whatever the click posted, such as
     * the dialog or the toast.
     */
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
        // The request goes out only after the dialog's positive button is pressed, and waitFor(1)
        // waits for the first recorded request before it is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor(1);
        StandInServer.Request request = server.requests().get(0);
        assertEquals("getdcodeHandle", request.act);
        assertEquals("huajia1", request.params.get("url"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // After the status-0 reply the screen disables the edit box, so the claimed URL can no
        // longer be edited on this screen.
        assertFalse(screen.findViewById(R.id.ed_url).isEnabled());
    }

    @Test
    public void tooShortUrlIsRefused() throws Exception {
        openWith("ab");
        // The sleep gives a request, had one been started, time to be recorded before the list is
        // checked to be empty.
        Thread.sleep(200);
        assertTrue(server.requests().isEmpty());
        assertEquals("艺术网址长度至少需要3位以上", ShadowToast.getTextOfLatestToast());
    }
}
