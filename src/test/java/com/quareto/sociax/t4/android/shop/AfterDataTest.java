/*
 * Drives the after-sale terms screen in Robolectric against canned server replies. The lookup
 * answers status 1 and the save answers status 0. pick() opens a row's option dialog, turns its
 * wheel to an index and submits it, so the save request carries those indices. Requests are logged
 * in order: index 0 is the lookup made on start and index 1 is the save. The refusal test checks
 * that no second request ever appears.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A seller without terms picks source, returns, framing and courier and saves them; an unset row is refused. */
@RunWith(RobolectricTestRunner.class)
public class AfterDataTest {
    /**
     * Per-test rule holding the canned replies and the log of requests the screen sends, read back
     * through requests() and waitFor().
     */
    @Rule
    public StandIn server = new StandIn();
    private ActivityAfterData screen;

    @Before
    public void start() throws Exception {
        // Status 1 on the lookup is the case the class describes as a seller without terms, so
        // every row starts unset.
        server.write("Vshop", "sellerGetSoldClause", "{\"status\":1,\"msg\":\"未设置\"}");
        server.write("Vshop", "sellerSetSoldClause", "{\"status\":0,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        // The signed-in user must be set before the activity is created on the next lines, and
        // stop() clears this static user so it does not reach later tests.
        my.setUid(3);
        Quareto.setMy(my);
        // as AdapterSellCentral opens it, without extras
        screen = Robolectric.setupActivity(ActivityAfterData.class);
        // Lets the lookup be logged as request 0 before any row is picked, so the save in the
        // first test is request 1.
        server.waitFor(1);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * row is the clickable row id and index is the zero-based wheel position. getLatestDialog only
     * finds the picker because the row click shows it at once, within performClick.
     */
    private void pick(int row, int index) {
        screen.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.option_picker_wheel)).setValue(index);
        picker.findViewById(R.id.option_picker_submit).performClick();
    }

    @Test
    public void termsArePickedAndSaved() throws Exception {
        // Indices traced to the save request: source 1 gives sold_clause "1", returns 0 gives
        // accept_goods "0", mounting 1 gives is_accept_payafter "1", and logistics 2 gives
        // is_accept_frafter "2".
        pick(R.id.rl_the_source, 1);
        pick(R.id.rl_return_instructions, 0);
        pick(R.id.rl_work_mounting, 1);
        pick(R.id.rl_logistics, 2);
        // The text of the courier row after picking wheel index 2 is the label of the third entry.
        assertEquals("中通", ((TextView) screen.findViewById(R.id.tv_logistics)).getText().toString());
        screen.findViewById(R.id.tv_complete_set).performClick();
        // The count of 2 covers the lookup plus the save, so get(1) below is the save.
        server.waitFor(2);
        StandInServer.Request set = server.requests().get(1);
        assertEquals("sellerSetSoldClause", set.act);
        assertEquals("1", set.params.get("sold_clause"));
        assertEquals("0", set.params.get("accept_goods"));
        assertEquals("1", set.params.get("is_accept_payafter"));
        assertEquals("2", set.params.get("is_accept_frafter"));
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        // After a successful save the complete button switches to the edit label.
        assertEquals("编辑", ((TextView) screen.findViewById(R.id.tv_complete_set)).getText().toString());
    }

    @Test
    public void unsetSourceIsRefused() throws Exception {
        // Only the logistics row is set, and the source row stays unset.
        pick(R.id.rl_logistics, 0);
        screen.findViewById(R.id.tv_complete_set).performClick();
        // Runs the tasks posted to the main looper so the refusal toast has been shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请设置作品来源", ShadowToast.getTextOfLatestToast());
        // Only the lookup from start() is logged, so the refusal sends no save.
        assertEquals(1, server.requests().size());
    }
}
