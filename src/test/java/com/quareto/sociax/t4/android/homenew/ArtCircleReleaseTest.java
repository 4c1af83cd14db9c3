/*
 * Walks the art-circle release flow screen by screen: ActivityArtCircleRelease asks for pictures,
 * ActivityReleaseScenarios shows frames, CropActivity crops, and ActivitySellShare takes the text
 * and category and starts ServiceUploadWeibo. Robolectric does not run started activities or
 * services, so each helper takes the intent the previous screen started and builds the next screen
 * from it. The upload's outcome reaches the tests through the static ActivityHome.jump, which is
 * polled until it leaves 0. The static picture lists and jump are reset in @After so that tests do
 * not share them.
 */
package com.quareto.sociax.t4.android.homenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.service.ServiceUploadWeibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.zhenji.R;

/** Every picture picked for the art circle passes the frame and crop steps and is posted with the text; a refused upload keeps the post screen, from which it can be sent again. */
@RunWith(RobolectricTestRunner.class)
public class ArtCircleReleaseTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        // Bimp.address is static; it is emptied first so that pictures from another test are not
        // carried in.
        Bimp.address.clear();
    }

    @After
    public void stop() {
        Quareto.setMy(null);
        Bimp.address.clear();
        ActivityReleaseScenarios.list_img.clear();
        ActivityHome.jump = 0;
    }

    /**
     * Writes a 60 by 80 PNG into the server folder and returns its path, so the flow has real
     * image files to decode.
     */
    private String picture(String name) throws Exception {
        File file = new File(server.folder(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Me tab → 发布艺术圈: picks three pictures and follows the release steps to the post screen. */
    private ActivitySellShare openPostScreen() throws Exception {
        ActivityArtCircleRelease release = Robolectric.buildActivity(ActivityArtCircleRelease.class).setup().get();
        release.findViewById(R.id.li_invite_photo).performClick();
        // Answers the picker with RESULT_OK and three picture paths under select_result.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture("a.png"), picture("b.png"), picture("c.png")))));
        ActivityReleaseScenarios frames = Robolectric.buildActivity(ActivityReleaseScenarios.class, shadowOf(release).getNextStartedActivity()).setup().get();
        // CropActivity is built from the intent the frames screen started; the upload check later
        // shows that only the first picture comes out with a crop_ name.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(frames).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();
        ActivitySellShare post = Robolectric.buildActivity(ActivitySellShare.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        // Runs the post screen's posted work before the text is typed into it.
        shadowOf(Looper.getMainLooper()).idle();
        return post;
    }

    /** Types the text, releases under the first category and runs the upload service the screen starts. */
    private void release(ActivitySellShare post) throws Exception {
        ((EditText) post.findViewById(R.id.et_send_content)).setText("新作山水");
        post.findViewById(R.id.btn_release).performClick();
        // The release button opens a picker dialog; its submit button accepts the first category.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_picker_submit).performClick();
        // The post screen starts the upload as a service, which Robolectric records without
        // running, so the service is built and started by hand.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceUploadWeibo.class.getName(), upload.getComponent().getClassName());
        // Starts the service with flags 0 and startId 1, which runs onStartCommand once.
        Robolectric.buildService(ServiceUploadWeibo.class, upload).create().startCommand(0, 1);
        // The upload finishes off the main thread; this polls up to 5 s until jump becomes
        // non-zero, then idles the looper for any posted result.
        for (int i = 0; i < 100 && ActivityHome.jump == 0; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsPicturesWithText() throws Exception {
        server.write("Weibo", "uploadWeibo", "{\"status\":1}");
        ActivitySellShare post = openPostScreen();
        release(post);
        // Keeps the last uploadWeibo request in the log, so after a repeated upload the latest one
        // is checked.
        StandInServer.Request sent = null;
        for (StandInServer.Request request : server.requests()) {
            sent = "uploadWeibo".equals(request.act) ? request : sent;
        }
        assertEquals("26", sent.params.get("type"));
        // The content sent must be the typed text, unchanged.
        assertEquals("新作山水", sent.params.get("content"));
        assertEquals(3, sent.files.size()); // the cropped first picture and the other two
        assertTrue(sent.files.get(0).startsWith("crop_"));
        assertEquals(Arrays.asList("b.png", "c.png"), sent.files.subList(1, 3));
        for (int i = 0; i < 100 && !post.isFinishing(); i++) { // a done upload (jump 2) closes the post screen
            Thread.sleep(50);
        }
        assertTrue(post.isFinishing());
    }

    @Test
    public void refusedUploadKeepsThePostScreen() throws Exception {
        // No uploadWeibo reply is written in this test, and the upload is expected to end with
        // jump 3.
        ActivitySellShare post = openPostScreen();
        release(post);
        assertEquals(3, ActivityHome.jump);
        // Waits 300 ms so that a late close would show up before the screen is checked as still
        // open.
        Thread.sleep(300);
        assertFalse(post.isFinishing());
        release(post); // the user tries again on the same screen
        assertEquals(3, ActivityHome.jump);
        Thread.sleep(300); // the poll sees the refusal and stops
        assertFalse(post.isFinishing());
    }
}
