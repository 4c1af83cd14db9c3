/*
 * Walks the two-picture scene flow across three activities. The type chooser starts a picker for a
 * result, the test answers it with two PNG files it writes itself, and the chooser then starts the
 * scene screen, which is built from that started intent. The setup gives getMultiMountFreeList one
 * free scene whose pos2 entry holds two frame rectangles, and it signs in a user with uid 5. The
 * first test sends the scene's current image to the crop screen and checks that the cropped file
 * replaces it. The second presses the swap button while only that one scene is listed.
 */
package com.quareto.sociax.t4.android.homephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.crop.CropActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.zhenji.R;

/** Two pictures composed in one scene; the first one is cropped and the scene is laid out again. */
@RunWith(RobolectricTestRunner.class)
public class MoreSceneTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // There is one scene on a 750 by 1000 background. pos2 holds a single layout of two 300 by
        // 400 rectangles at left 50 and left 400, and pos3 and pos4 are empty, so only the
        // two-picture case has a layout.
        server.write("Vip", "getMultiMountFreeList", "[{\"mount_paper_id\":1,\"attach_url\":\"http://127.0.0.1:1/s.png\","
                + "\"attach_width\":750,\"attach_height\":1000,\"pos_json\":{\"pos2\":[[{\"left\":50,\"top\":50,\"width\":300,\"height\":400},"
                + "{\"left\":400,\"top\":50,\"width\":300,\"height\":400}]],\"pos3\":[],\"pos4\":[]}}]");
        ModelUser my = new ModelUser();
        my.setUid(5);
        my.setUserName("王一");
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /**
     * Writes a blank 60 by 80 ARGB bitmap as a PNG under the given name in the StandIn folder and
     * returns its absolute path, the form the picker's select_result list carries. Calling it
     * again with the same name overwrites the file.
     */
    private String picture(String name) throws Exception {
        File file = new File(server.folder(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void composesTwoPicturesAndCropsOne() throws Exception {
        // the type chooser: two pictures side by side, then the picker's answer
        ActivityMoreList chooser = Robolectric.setupActivity(ActivityMoreList.class);
        chooser.findViewById(R.id.tv_two).performClick();
        Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("one.png"));
        picked.add(picture("two.png"));
        // receiveResult delivers the picker's answer to the chooser's onActivityResult, and the
        // test then expects the chooser to have started the scene screen.
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Intent open = shadowOf(chooser).getNextStartedActivity();
        ActivityMoreScene scene = Robolectric.buildActivity(ActivityMoreScene.class, open).setup().get();
        StandInServer.Request request = server.waitFor("getMultiMountFreeList");
        assertEquals("getMultiMountFreeList", request.act);
        // type 2 matches the two-picture choice made on the chooser. The shape value is checked as
        // sent.
        assertEquals("2", request.params.get("type"));
        assertEquals("0", request.params.get("shape"));

        // The crop button starts CropActivity for a result, with the scene's current image path in
        // the path extra and the place to write the crop in the output extra.
        scene.findViewById(R.id.tv_jiao).performClick();
        Intent cropIntent = shadowOf(scene).getNextStartedActivityForResult().intent;
        assertEquals(ReflectionHelpers.getField(scene, "image"), cropIntent.getStringExtra("path"));
        // The crop screen is built straight from that intent. After crop_ok and an idle looper,
        // the output file must be non-empty and the scene's image field must hold its path.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String output = cropIntent.getStringExtra("output");
        assertTrue(new File(output).length() > 0);
        assertEquals(output, ReflectionHelpers.getField(scene, "image"));
    }

    @Test
    public void swapsInTheOnlyFreeScene() throws Exception {
        ActivityMoreList chooser = Robolectric.setupActivity(ActivityMoreList.class);
        chooser.findViewById(R.id.tv_two).performClick();
        Intent picker = shadowOf(chooser).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("one.png"));
        picked.add(picture("two.png"));
        shadowOf(chooser).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ActivityMoreScene scene = Robolectric.buildActivity(ActivityMoreScene.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        server.waitFor("getMultiMountFreeList");
        // Setup lists only one free scene, so after the swap button and an idle looper, sceneNow
        // must still be index 0.
        scene.findViewById(R.id.huan_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) ReflectionHelpers.getField(scene, "sceneNow"));
    }
}
