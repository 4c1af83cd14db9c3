/*
 * Tests the scene screen with one scene record, served for both list requests, and an empty board
 * list. start() signs in uid 5 and grants storage and camera permissions through the application
 * shadow. The test writes a 60x80 PNG into the server folder, opens the screen with its path,
 * saves the composed view and checks that the path in the toast exists. It then sells the scene
 * and checks that ActivitySellShare gets type 26 and an existing main-picture file.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.zhenji.R;

/** My picture hung in a scene and frame from the server; save the view, then sell it. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // the same action answers the scene list and the frame list
        server.write("Vip", "getMountFreeList", "[{\"mount_box_id\":1,\"attach_url\":\"" + server.url() + "/k.png"
                + "\",\"border_params\":\"[[10,10,10,10],[10,10,10,10]]\",\"left\":49,\"top\":49,\"width\":752,\"height\":822,"
                + "\"attach_width\":850,\"attach_height\":1050}]");
        server.write("Vip", "getMountFreeListAll", "{\"board\":[]}");
        // Answers the code-image request with empty data.
        server.write("Vip", "getUserXcxEwm", "{\"data\":\"\"}");
        ModelUser my = new ModelUser();
        my.setUid(5);
        Quareto.setMy(my);
        // Grants the permissions ahead of time, so no request for them interrupts the save or sell
        // steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    @Test
    public void savesAndSellsTheScene() throws Exception {
        File picture = new File(server.folder(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Writes a real, decodable PNG so the screen has an actual picture to compose; PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // as ActivityAwardTask opens it for a picture of mine
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityScene.class);
        intent.putExtra("tu", picture.getAbsolutePath());
        // uid 5 equals the signed-in user set in start(), which makes it a picture of mine.
        intent.putExtra("uid", 5);
        ActivityScene screen = Robolectric.buildActivity(ActivityScene.class, intent).setup().get();
        server.waitFor("getMountFreeListAll");
        // The request log is passed as the failure message, so a failing run shows what was
        // actually requested.
        assertTrue(server.requests().toString(), server.requests().toString().contains("getMountFreeListAll"));

        screen.findViewById(R.id.image_native).performClick();
        // Advances the main-looper clock by 300 ms, running tasks delayed by up to that time,
        // including the one that posts the save toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("保存成功，目录："));
        // The toast is a fixed prefix followed by the saved path, so cutting the prefix's length
        // off the front leaves the file path.
        assertTrue(new File(saved.substring("保存成功，目录：".length())).exists());

        screen.findViewById(R.id.image_sell).performClick();
        // The real sleep lets off-main-thread work finish, and idleFor then runs the main-looper
        // tasks due within 1.5 s, which include starting the sell screen.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySellShare.class.getName(), next.getComponent().getClassName());
        assertEquals(26, next.getIntExtra("type", 0));
        assertTrue(new File(next.getStringExtra("zhutu")).exists());
    }
}
