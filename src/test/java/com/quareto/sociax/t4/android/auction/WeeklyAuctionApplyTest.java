/*
 * Drives the themed auction screen's submit button against scripted server answers. Setup scripts
 * an auction list with tid 4, signs in user 3, opens the screen with category 7 and waits for its
 * first two requests. Each test then scripts a canIContrib answer and taps tv_apply. An allowed
 * answer starts the image selector, and once a picture comes back, the release form opens with the
 * picked path, the auction flag, the category and the tid. A refused answer only shows a toast.
 * Request positions are counted from the two requests made at start.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zhenji.R;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** A work is submitted to a themed auction: the server allows it, a picture is picked and the release form opens; a refusal is shown. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAuctionApplyTest {
    /**
     * Each test gets its own StandIn rule. Answers are written by module and action before the
     * screen makes the matching request.
     */
    @Rule
    public StandIn server = new StandIn();
    private ActivityWeeklyAuction screen;

    @Before
    public void start() throws Exception {
        // The tid of 4 in this answer is what the release form later receives as its tid extra.
        server.write("Auction", "getAuctionListNew", "{\"tid\":4,\"auctionList\":[]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // The signed-in user is set statically before the screen starts and cleared again in stop,
        // so it does not carry over into another test.
        Quareto.setMy(my);
        // as AdapterPainHomeNew opens it from a picture of the flash-sale tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeeklyAuction.class);
        intent.putExtra("category_id", 7);
        intent.putExtra("title", "真迹专题拍卖");
        screen = Robolectric.buildActivity(ActivityWeeklyAuction.class, intent).setup().get();
        // Both start-up requests must be counted before a test taps, so that the canIContrib
        // request sits at index 2.
        server.waitFor(2);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void allowedSubmissionOpensReleaseForm() throws Exception {
        server.write("Auction", "canIContrib", "{\"status\":0,\"msg\":\"ok\"}");
        screen.findViewById(R.id.tv_apply).performClick();
        server.waitFor(3);
        // Index 2 is the first request after the two made at start.
        StandInServer.Request check = server.requests().get(2);
        assertEquals("canIContrib", check.act);
        // The category_id extra of 7 is sent as the auctionId parameter.
        assertEquals("7", check.params.get("auctionId"));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());

        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        // Returning RESULT_OK with one path under the select_result key plays the user picking a
        // single picture.
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, picked);
        Intent release = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityReleaseScenarios.class.getName(), release.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/a.jpg"), (List<?>) release.getSerializableExtra("list"));
        // The release form gets auction 1, category 7 from the starting intent and tid 4 from the
        // list answer.
        assertEquals(1, release.getIntExtra("auction", 0));
        assertEquals(7, release.getIntExtra("category_id", 0));
        assertEquals(4, release.getIntExtra("tid", 0));
    }

    @Test
    public void refusalIsShown() throws Exception {
        server.write("Auction", "canIContrib", "{\"status\":1,\"msg\":\"本场投稿已满\"}");
        screen.findViewById(R.id.tv_apply).performClick();
        server.waitFor(3);
        // The toast is posted to the main thread, so its queued work is run before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本场投稿已满", ShadowToast.getTextOfLatestToast());
        // A refusal starts no activity, so the picker is not opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
