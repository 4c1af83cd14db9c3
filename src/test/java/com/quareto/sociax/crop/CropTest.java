/*
 * Drives the picture-framing screen through its crop step under Robolectric. openCrop writes a
 * 60×80 PNG and puts its path in ActivityReleaseScenarios' static list. It then starts
 * ActivitySceneres, clicks tv_jiao and builds CropActivity from the intent that click started. The
 * fields picture, screen and intent are set by openCrop and read afterwards, so each test calls it
 * first. One test confirms the untouched frame and checks that the written file, the result intent
 * and the screen's image field agree; the other drags a smaller frame and checks that the output
 * shrinks to match.
 */
package com.quareto.sociax.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.homephoto.ActivitySceneres;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.zhenji.R;

/** The framed picture is cropped (ActivitySceneres → CropActivity) and framed again from the crop; a smaller frame dragged over it gives a smaller picture. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * The rule supplies the folder the picture is written to and the replies registered with
     * write.
     */
    @Rule
    public StandIn server = new StandIn();
    private File picture;
    private ActivitySceneres screen;
    private Intent intent; // what ActivitySceneres opened the crop screen with

    @Before
    public void start() throws Exception {
        // Registered before any screen starts, so the Vip/getMountFreeList request made by
        // ActivitySceneres gets one entry with a border_params string.
        server.write("Vip", "getMountFreeList", "[{\"mount_box_id\":1,\"attach_url\":\"http://127.0.0.1:1/k.png\","
                + "\"border_params\":\"[[10,10,10,10],[10,10,10,10]]\"}]");
    }

    @After
    public void stop() {
        // list_img is static, so paths added by openCrop would otherwise carry into the next test.
        ActivityReleaseScenarios.list_img.clear();
    }

    /** ActivitySceneres → 裁剪 (tv_jiao): the crop screen it opens for the framed 60×80 picture. */
    private CropActivity openCrop() throws Exception {
        picture = new File(server.folder(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A blank bitmap compressed at quality 100; only its 60×80 size matters to the later
        // assertions.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // ActivityReleaseScenarios holds the pictures being released
        ActivityReleaseScenarios.list_img.clear();
        ActivityReleaseScenarios.list_img.add(picture.getAbsolutePath());
        // diji is static as well and is reset so each run starts from the same value.
        ActivityReleaseScenarios.diji = 0;
        // opened as ActivityScene is for a released picture, with the scene and frame lists (empty here)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySceneres.class);
        open.putStringArrayListExtra("list_kuang", new ArrayList<String>());
        open.putParcelableArrayListExtra("list_scenePicListNew", new ArrayList<Parcelable>());
        // setup() runs the create-to-resume cycle, and waitFor(1) waits on the rule before the
        // click below.
        screen = Robolectric.buildActivity(ActivitySceneres.class, open).setup().get();
        server.waitFor(1);

        screen.findViewById(R.id.tv_jiao).performClick();
        // The click starts the crop screen for a result; the intent is kept because its output
        // extra names the file the crop writes.
        intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picture.getAbsolutePath(), intent.getStringExtra("path"));
        // Robolectric does not launch started activities itself, so the crop screen is built from
        // the captured intent; idling the main looper runs work it has posted.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    @Test
    public void cropComesBackToTheFrame() throws Exception {
        CropActivity crop = openCrop();
        crop.findViewById(R.id.crop_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File output = new File(intent.getStringExtra("output"));
        // The result intent's path equals the output extra, so the crop hands back the file it
        // wrote.
        assertEquals(output.getAbsolutePath(), shadowOf(crop).getResultIntent().getStringExtra("path"));
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertEquals(60, cropped.getWidth()); // the frame starts as the whole picture
        assertEquals(80, cropped.getHeight());
        // ActivitySceneres ends up holding the cropped file's path, not the original picture's.
        assertEquals(output.getAbsolutePath(), ReflectionHelpers.getField(screen, "image"));
    }

    @Test
    public void smallerFrameGivesSmallerPicture() throws Exception {
        CropActivity crop = openCrop();
        ImageView image = (ImageView) crop.findViewById(R.id.crop_image);
        // In picture pixels this is the box from (15,20) to (45,60), 30×40 in the middle of the
        // 60×80 picture; mapPoints converts it in place to view coordinates.
        float[] corners = {15, 20, 45, 60}; // the middle of the picture, where it shows on the screen
        image.getImageMatrix().mapPoints(corners);
        // Down, move and up together drag from the mapped top-left corner to the mapped
        // bottom-right one.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corners[0], corners[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, corners[2], corners[3], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, corners[2], corners[3], 0));
        View frame = crop.findViewById(R.id.crop_frame);
        // The frame view's width is the dragged span in view pixels, rounded.
        assertEquals(Math.round(corners[2] - corners[0]), frame.getLayoutParams().width);
        crop.findViewById(R.id.crop_ok).performClick();

        Bitmap cropped = BitmapFactory.decodeFile(intent.getStringExtra("output"));
        // Back in picture pixels the crop is 45−15 = 30 wide and 60−20 = 40 high.
        assertEquals(30, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
    }
}
