/*
 * Edits an existing themed auction and saves it. Setup stubs editAuctionCategory and opens the
 * screen with a title, cover, start and end times and id 21. Saving sends those values with the
 * changed title, then opens the auction's lot list and closes the screen. An empty title and an
 * end time before the start are each refused with a toast.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** A themed auction is edited and saved, then its lot list opens for adding lots; an empty title is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewAuctionTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityNewAuction screen;

    @Before
    public void start() throws Exception {
        // data 21 is the saved id, passed to the lot list as category_id.
        server.write("Auction", "editAuctionCategory", "{\"status\":0,\"msg\":\"保存成功\",\"data\":21}");
        // nothing in the tree starts it: the extras are the ones its own code reads for editing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewAuction.class);
        intent.putExtra("title", "周末专场");
        intent.putExtra("cover", 12);
        // Times are seconds since the epoch; etime is 86400 seconds, one day, after stime.
        intent.putExtra("stime", 1900000000);
        intent.putExtra("etime", 1900086400);
        intent.putExtra("id", 21);
        screen = Robolectric.buildActivity(ActivityNewAuction.class, intent).setup().get();
    }

    @Test
    public void savesAndOpensLotList() throws Exception {
        ((EditText) screen.findViewById(R.id.ed_title)).setText("新春专场");
        screen.findViewById(R.id.btn_exit).performClick();
        server.waitFor(1);
        StandInServer.Request save = server.requests().get(0);
        assertEquals("editAuctionCategory", save.act);
        assertEquals("新春专场", save.params.get("title"));
        // cover was put as int 12 and is sent as "12".
        assertEquals("12", save.params.get("cover"));
        assertEquals("21", save.params.get("id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityAuctionGood.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("category_id", 0));
        // header is 1, the same value AuctionGoodTest opens the lot list with.
        assertEquals(1, next.getIntExtra("header", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        ((EditText) screen.findViewById(R.id.ed_title)).setText("");
        screen.findViewById(R.id.btn_exit).performClick();
        // The toast is read after idling the main looper, and the empty requests() shows the
        // refusal happens before any save.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请设置拍卖标题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void refusedEndTimeIsNotSaved() throws Exception {
        // the picker opens on the current hour, which is before the 2030 start
        screen.findViewById(R.id.rl_end).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Submitting the picker unchanged picks the current hour, which is earlier than stime, so
        // the end time is refused.
        picker.findViewById(R.id.p3_picker_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束时间不得早于开拍时间", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_exit).performClick();
        server.waitFor(1);
        // The save still carries the etime from the Intent, so the refused pick did not change the
        // stored end time.
        assertEquals("1900086400", server.requests().get(0).params.get("etime"));
    }
}
