/*
 * Checks in for the day as user 3, against scripted answers for the check-in info and the check-in
 * itself. Both start and stop clear the static check-in state, and stop also clears the user, so
 * each run starts unchecked. The test waits for the info request and taps the check-in row. It
 * then expects the checkIn request, a success toast, the new count and a row that no longer takes
 * taps.
 */
package com.quareto.sociax.t4.android.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Check in for the day; the server records it and the screen shows the streak. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("Checkin", "getCheckInfo", "{\"ischeck\":false,\"\":2}");
        // The info answer carries 2 and the checkIn answer carries 3. tv_sky reading "3" therefore
        // shows the count came from the checkIn answer.
        server.write("Checkin", "checkIn", "{\"ischeck\":true,\"\":3}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        Quareto.setCheckIn(null);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
        Quareto.setCheckIn(null);
    }

    @Test
    public void checksIn() throws Exception {
        ActivityChecklnNew screen = Robolectric.buildActivity(ActivityChecklnNew.class).setup().get();
        // Request 0 is the info load, and waiting for it keeps checkIn at index 1.
        server.waitFor(1);
        screen.findViewById(R.id.rl_lang).performClick();
        server.waitFor(2);
        assertEquals("checkIn", server.requests().get(1).act);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_sky)).getText().toString());
        assertFalse(screen.findViewById(R.id.rl_lang).isClickable());
    }
}
