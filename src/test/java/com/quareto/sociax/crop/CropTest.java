package com.quareto.sociax.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Parcelable;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.homephoto.ActivitySceneres;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.zhenji.R;

/** J093: the framed picture is cropped (ActivitySceneres → CropActivity) and framed again from the crop. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File vip = tmp.newFolder("Vip");
        Files.write(new File(vip, "getMountFreeList.json").toPath(), ("[{\"mount_box_id\":1,\"attach_url\":\"http://127.0.0.1:1/k.png\","
                + "\"border_params\":\"[[10,10,10,10],[10,10,10,10]]\"}]").getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        ActivityReleaseScenarios.list_img.clear();
    }

    @Test
    public void cropComesBackToTheFrame() throws Exception {
        File picture = tmp.newFile("picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // ActivityReleaseScenarios holds the pictures being released
        ActivityReleaseScenarios.list_img.clear();
        ActivityReleaseScenarios.list_img.add(picture.getAbsolutePath());
        ActivityReleaseScenarios.diji = 0;
        // opened as ActivityScene is for a released picture, with the scene and frame lists (empty here)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySceneres.class);
        open.putStringArrayListExtra("list_kuang", new ArrayList<String>());
        open.putParcelableArrayListExtra("list_scenePicListNew", new ArrayList<Parcelable>());
        ActivitySceneres screen = Robolectric.buildActivity(ActivitySceneres.class, open).setup().get();
        for (int i = 0; i < 100 && server.requests().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.tv_jiao).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picture.getAbsolutePath(), intent.getStringExtra("path"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File output = new File(intent.getStringExtra("output"));
        assertEquals(output.getAbsolutePath(), shadowOf(crop).getResultIntent().getStringExtra("path"));
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertEquals(60, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        assertEquals(output.getAbsolutePath(), ReflectionHelpers.getField(screen, "image"));
    }
}
