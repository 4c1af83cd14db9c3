/*
 * Exercises the reward-task screens. YoujiangRenwuActivity loads its task menu, and choosing the
 * WeChat-group item opens RenwuJietuActivity with weixin set to 1, which loads a form example that
 * asks for one screenshot. openGroupTask drives that path for both submit tests. One test supplies
 * a real PNG through the picker result and expects an upload followed by submitTask; the other
 * submits with nothing picked and expects a toast and no request. The last test posts a
 * ShangeJiaEvent on the default EventBus and counts reloads of the type 0 log.
 */
package com.quareto.sociax.t4.android.sellercentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.zhenji.R;

/** A WeChat-group screenshot task is chosen, its screenshot uploaded and the task submitted; too few screenshots are refused. */
@RunWith(RobolectricTestRunner.class)
public class YoujiangRenwuTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // Two menu entries with keys 0 and 1; the choice made in openGroupTask leads to weixin 1.
        server.write("Auction", "getMenuBtns", "{\"status\":0,\"menu\":[{\"key\":0,\"code\":\"朋友圈截图\",\"bgcolor\":\"ff0000\"},"
                + "{\"key\":1,\"code\":\"微信群截图\",\"bgcolor\":\"00ff00\"}]}");
        // count 1 is the number of screenshots required, and it matches the refusal text asserted
        // later.
        server.write("Auction", "getFormExample", "{\"status\":0,\"count\":1,\"data\":[{\"title\":\"截图示例\",\"url\":\"\"}]}");
        // The upload answers with id 71, which submitTask later sends in its ids.
        server.write("Public", "uploadImageBatch", "{\"status\":0,\"data\":[{\"id\":71}]}");
        server.write("Auction", "submitTask", "{\"status\":0,\"msg\":\"提交成功\"}");
    }

    /** From the wallet's reward-task entry: the task menu, then its WeChat-group choice. */
    private RenwuJietuActivity openGroupTask() throws Exception {
        YoujiangRenwuActivity tasks = Robolectric.setupActivity(YoujiangRenwuActivity.class);
        server.waitFor("getMenuBtns");
        tasks.findViewById(R.id.renwu_tv).performClick();
        // The three_rl row of the choice dialog is the one checked to carry weixin 1 in the
        // started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.three_rl).performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("weixin", -1));
        RenwuJietuActivity screen = Robolectric.buildActivity(RenwuJietuActivity.class, intent).setup().get();
        server.waitFor("getFormExample");
        assertEquals("微信群截图提交", ((TextView) screen.findViewById(R.id.meiri_tv)).getText().toString());
        return screen;
    }

    @Test
    public void screenshotIsUploadedAndTaskSubmitted() throws Exception {
        RenwuJietuActivity screen = openGroupTask();
        // A real 8 by 8 PNG is written so the picked path points at a decodable image.
        File picture = new File(server.folder(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image view opens a popup list; its first item starts the picker activity whose
        // result, the PNG path under select_result, is handed back below.
        screen.findViewById(R.id.xijie_iv).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items)).performItemClick(null, 0, 0);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        RecyclerView shots = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The picked image shows up asynchronously; the loop sleeps and idles until the adapter
        // has an item, for at most about 5 seconds.
        for (int i = 0; i < 100 && shots.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.submit_tv).performClick();
        server.waitFor("submitTask");
        // The upload is the second-to-last request and submitTask the last, so the picture is
        // uploaded before the task is sent.
        StandInServer.Request upload = server.requests().get(server.requests().size() - 2);
        assertEquals("uploadImageBatch", upload.act);
        assertEquals(1, upload.files.size());
        StandInServer.Request submit = server.requests().get(server.requests().size() - 1);
        // Ids are joined with a trailing comma: the single id 71 gives 71,.
        assertEquals("71,", submit.params.get("ids"));
        // The weixin extra from the intent goes into the submission.
        assertEquals("1", submit.params.get("weixin"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooFewScreenshotsAreRefused() throws Exception {
        RenwuJietuActivity screen = openGroupTask();
        int before = server.requests().size();
        screen.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请按要求上传1张图片", ShadowToast.getTextOfLatestToast());
        // Nothing is sent while too few screenshots are present.
        assertEquals(before, server.requests().size());
    }

    /** A change posted by another screen reloads the reward log that the first tab shows. */
    @Test
    public void changeReloadsTheShownLog() throws Exception {
        // An empty log answer is enough, because only the number of requests matters here.
        server.write("Auction", "getLogList", "{\"data\":[]}");
        Robolectric.setupActivity(YoujiangRenwuActivity.class);
        server.waitFor("getLogList");
        EventBus.getDefault().post(new ShangeJiaEvent(true)); // as the seller's order search posts it
        int loads = 0;
        // Up to 50 rounds of settle, recounting from zero each time, until two type 0 log loads
        // are seen: the one from opening and the one caused by the event.
        for (int i = 0; i < 50 && loads < 2; i++) {
            StandIn.settle();
            loads = 0;
            for (StandInServer.Request r : server.requests()) {
                if ("getLogList".equals(r.act) && "0".equals(r.params.get("type"))) loads++;
            }
        }
        assertTrue(loads >= 2);
    }
}
