/*
 * Drives the contestant sign-up screen of a vote event, opened with vote id 9, against canned
 * replies for five calls: the join tips, the area table, the avatar upload shared by avatar and
 * works (every upload answers attach_id 51), and the final submit. The full test adds requests in
 * a fixed order, and each waitFor count relies on that order: tips 1, area 2, avatar 3, works 4 to
 * 6, submit 7. The second test submits an empty form and expects that only the setup request ever
 * reaches the server.
 */
package com.quareto.sociax.t4.android.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;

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
import java.util.Arrays;

import cn.zhenji.R;

/** Signing up as a vote contestant sends name, area, cropped avatar and three works; a missing name is refused. */
@RunWith(RobolectricTestRunner.class)
public class VoteApplyTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityVoteApply apply;

    @Before
    public void start() throws Exception {
        // The screen shows term_tishi as its hint, which the first assertion of the full test
        // reads back.
        server.write("Event", "getVoteJoinTipsForApp", "{\"term_tishi\":\"请上传至少3张作品\"}");
        // A status of 0 is the reply the submit path treats as success here, since the test then
        // expects the vote-end screen.
        server.write("Event", "upVoteUserInfoApp", "{\"status\":0,\"msg\":\"ok\"}");
        // Every upload, avatar or work, gets this same reply, so attach_id 51 is what each of the
        // three works carries in the submitted imgs.
        server.write("Oauth", "uploadRegisterFaceUid", "{\"status\":1,\"data\":{\"fullpicurl\":\"http://127.0.0.1/p.jpg\",\"attach_id\":51}}");
        // A single province, city and county is enough to let the picker confirm a full address
        // without scrolling.
        server.write("Vshop", "getAreaForAndroid", "[{\"areaId\":1,\"areaName\":\"北京\",\"cities\":"
                + "[{\"areaId\":2,\"areaName\":\"北京\",\"counties\":[{\"areaId\":3,\"areaName\":\"东城区\"}]}]}]");
        ((Quareto) RuntimeEnvironment.getApplication()).initApi();
        // VoteHomePage 的“我要报名”带上活动 id
        apply = Robolectric.buildActivity(ActivityVoteApply.class, new Intent().putExtra("vid", 9)).setup().get();
        // Setup waits for the tips request so that request 0 is always the tips fetch;
        // missingNameIsRefused counts on there being exactly one.
        server.waitFor(1);
    }

    /**
     * Writes a real 8×8 PNG so image decoding and upload see a valid file; the parent folders are
     * created because the crop output path may point into a directory that does not exist yet.
     */
    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Answers the image selector that the screen opened with one picture. */
    private void select(File picture) {
        // Takes the selector intent the screen just started and feeds back a one-item
        // "select_result" list, as the selector would on OK.
        Intent selector = shadowOf(apply).getNextStartedActivity();
        shadowOf(apply).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture.getPath()))));
    }

    @Test
    public void sendsTheSignUp() throws Exception {
        assertEquals("请上传至少3张作品", ((TextView) apply.findViewById(R.id.tv_hint)).getText().toString());
        File picture = new File(server.folder(), "p.png");
        png(picture);
        ((EditText) apply.findViewById(R.id.edit_name)).setText("王一");
        ((EditText) apply.findViewById(R.id.tv_intro)).setText("自幼习画");
        // The first tap only triggers the area download; the dialog can open only on a second tap
        // after the reply has arrived.
        apply.findViewById(R.id.tv_diqu).performClick(); // 先取回地区表，再点开选择框
        server.waitFor(2);
        apply.findViewById(R.id.tv_diqu).performClick();
        // The address dialog appears asynchronously, so this polls up to 100 times at 50 ms, about
        // 5 seconds, idling the main looper each time until a dialog exists.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Submitting the picker without scrolling accepts its default, the only province, city and
        // county in the reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The avatar tap shows the same popup list as elsewhere; item 0 leads to the image
        // selector.
        apply.findViewById(R.id.image_hear).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items)).performItemClick(null, 0, 0);
        select(picture);
        // After the pick the screen starts a crop; no crop app runs, so the test writes the
        // cropped PNG itself at the crop's EXTRA_OUTPUT path before returning OK with no data.
        Intent crop = shadowOf(apply).getNextStartedActivity();
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar upload is the third request, after tips and area.
        server.waitFor(3);
        ListView works = (ListView) apply.findViewById(R.id.list_view);
        for (int i = 0; i < 3; i++) {
            // Each work row's image is tapped through a row view built by the adapter, and the
            // row's upload is then awaited as request 4, 5 or 6 for i = 0, 1, 2.
            works.getAdapter().getView(i, null, works).findViewById(R.id.iv_image).performClick();
            select(picture);
            server.waitFor(4 + i);
            // A new row view is fetched after the upload before its title is typed in.
            View row = works.getAdapter().getView(i, null, works);
            ((EditText) row.findViewById(R.id.et_title)).setText("作品" + i);
        }

        apply.findViewById(R.id.tv_tijiao).performClick();
        // The submit is the seventh request: 1 tips + 1 area + 1 avatar + 3 works = 6 before it,
        // so it sits at index 6.
        server.waitFor(7);
        StandInServer.Request request = server.requests().get(6);
        assertEquals("upVoteUserInfoApp", request.act);
        assertEquals("9", request.params.get("vote_id"));
        assertEquals("王一", request.params.get("name"));
        // Each work is sent as [title, attach_id, "", ""]; all three ids are 51 because every
        // upload got the same reply.
        assertEquals("[[\"作品0\",\"51\",\"\",\"\"],[\"作品1\",\"51\",\"\",\"\"],[\"作品2\",\"51\",\"\",\"\"]]", request.params.get("imgs"));
        assertEquals(ActivityVoteEnd.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingNameIsRefused() throws Exception {
        // Submitting with nothing filled in must stop at the name check.
        apply.findViewById(R.id.tv_tijiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // Only the tips request from setup is recorded, so no sign-up call was made.
        assertEquals(1, server.requests().size());
    }
}
