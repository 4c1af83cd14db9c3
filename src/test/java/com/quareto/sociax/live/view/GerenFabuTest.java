/*
 * Opens the personal-session edit screen with a lot's id, title, start price and tid in its
 * intent, then submits it to editAuction. The id and tid extras are put as ints but reach the
 * server as strings. A status 0 reply finishes the screen. An empty title is refused on the client
 * before any request is sent, with a 请输入标题 toast, and the screen stays open.
 */
package com.quareto.sociax.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Edit a lot of my personal session (个人专场) and submit it; an empty title is refused. */
@RunWith(RobolectricTestRunner.class)
public class GerenFabuTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // A status 0 reply with a message; the submit test expects the screen to finish when it
        // arrives.
        server.write("Auction", "editAuction", "{\"status\":0,\"msg\":\"保存成功\"}");
    }

    /**
     * Each screen starts filled in from these extras, so a test only types the field it changes.
     */
    private GerenFabuActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GerenFabuActivity.class);
        intent.putExtra("id", 42);
        intent.putExtra("title", "山水");
        intent.putExtra("start_price", "100");
        intent.putExtra("tid", 7);
        return Robolectric.buildActivity(GerenFabuActivity.class, intent).setup().get();
    }

    @Test
    public void submitSendsTheEditedLot() throws Exception {
        GerenFabuActivity screen = open();
        ((EditText) screen.findViewById(R.id.fabu_incre_price_et)).setText("10");
        // Submitting sends the prefilled fields together with the typed increment.
        screen.findViewById(R.id.fabu_submit_tv).performClick();
        server.waitFor(1);
        StandInServer.Request request = server.requests().get(0);
        assertEquals("editAuction", request.act);
        // The int extras 42 and 7 arrive as the strings "42" and "7"; the title passes through
        // from its extra unchanged.
        assertEquals("42", request.params.get("id"));
        assertEquals("山水", request.params.get("title"));
        assertEquals("10", request.params.get("incre_price"));
        assertEquals("7", request.params.get("tid"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        GerenFabuActivity screen = open();
        ((EditText) screen.findViewById(R.id.fabu_title_et)).setText("");
        screen.findViewById(R.id.fabu_submit_tv).performClick();
        // No request is expected here, so nothing can be waited for; a fixed 300 ms pause gives
        // any stray request time to be recorded before the log is checked to be empty.
        Thread.sleep(300);
        assertTrue(server.requests().isEmpty());
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
