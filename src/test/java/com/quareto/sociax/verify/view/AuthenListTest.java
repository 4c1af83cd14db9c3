/*
 * Opens the verification centre for user 3 with replies stored for the state query and the artist
 * page, and waits for the state query sent on opening. The first test reads the three status
 * labels and follows the artist row to the pass page. The second taps the agent row and expects a
 * refusal toast and no new screen.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The verification centre shows my three states and a passed artist row opens the pass page; the agent row is then refused. */
@RunWith(RobolectricTestRunner.class)
public class AuthenListTest {
    @Rule
    public StandIn server = new StandIn();
    private AuthenListActivity screen;

    @Before
    public void start() throws Exception {
        // Each state is a code and a label. The tests read only the labels, while the artist code
        // 1 goes with the pass page opening and with the agent refusal.
        server.write("UserVerify", "getVerifyState", "{\"base\":[2,\"已实名\"],\"agent\":[0,\"未认证\"],\"artist\":[1,\"已通过\"]}");
        server.write("Public", "getArtistPageData", "{\"state\":1,\"data\":[{\"realname\":\"王一\"}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // The current user is set globally, so stop() clears it to keep it from reaching later
        // tests.
        Quareto.setMy(my);
        // as ActivityScene (and the verification push) opens it: no extras
        screen = Robolectric.setupActivity(AuthenListActivity.class);
        server.waitFor(1);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void showsStatesAndOpensTheArtistPass() throws Exception {
        assertEquals("getVerifyState", server.requests().get(0).act);
        assertEquals("已实名", ((TextView) screen.findViewById(R.id.apply_status1_tv)).getText().toString());
        assertEquals("未认证", ((TextView) screen.findViewById(R.id.apply_status2_tv)).getText().toString());
        assertEquals("已通过", ((TextView) screen.findViewById(R.id.apply_status3_tv)).getText().toString());
        screen.findViewById(R.id.artist_rl).performClick();
        server.waitFor(2);
        assertEquals("getArtistPageData", server.requests().get(1).act);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArtistPassActivity.class.getName(), next.getComponent().getClassName());
        // The artist page reply reaches the pass page as a string extra named json.
        assertTrue(next.getStringExtra("json").contains("王一"));
    }

    @Test
    public void agentRowRefusedAfterArtistVerification() {
        screen.findViewById(R.id.agent_rl).performClick();
        assertEquals("您已经提交了艺术家认证", ShadowToast.getTextOfLatestToast());
        // The refusal is read without waiting for any further request.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
