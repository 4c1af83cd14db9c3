/*
 * Checks the real-name verification screen end to end: two photos are picked through the popup and
 * the image selector, each is uploaded, and the form is then submitted. The StandIn rule gives
 * both uploads the same attach_id and accepts the verification. The test reads the recorded
 * requests by index, so their order matters: upload, upload, then verification. The second test
 * shows that a missing name stops the form before any request is sent.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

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
import java.util.ArrayList;
import java.util.Arrays;

import cn.zhenji.R;

/** Real-name verification sends name, ID number, phone and both uploaded ID photos; a missing name is refused. */
@RunWith(RobolectricTestRunner.class)
public class UserVerPageTest {
    @Rule
    public StandIn server = new StandIn();
    private UserVerPageActivity screen;

    @Before
    public void start() throws Exception {
        // Both uploads receive this same reply, so attach_id 21 shows up twice in the submitted
        // list.
        server.write("Oauth", "uploadRegisterFaceUid", "{\"status\":1,\"data\":{"
                + "\"picurl\":\"http://127.0.0.1/id.jpg\",\"picwidth\":\"8\",\"picheight\":\"8\",\"attach_id\":\"21\"}}");
        server.write("UserVerify", "doVerifyBase", "{\"status\":0,\"msg\":\"ok\"}");
        // UserVerActivity 打开本页时带上艺术家、代理人认证状态
        Intent intent = new Intent().putExtra("artist", 0).putExtra("agent", 0);
        // The activity is built with the artist and agent extras set to 0 and is kept in a field
        // so pickPhoto and the tests use the same instance.
        screen = Robolectric.buildActivity(UserVerPageActivity.class, intent).setup().get();
    }

    /** Taps the photo, picks “本地” and returns one picture from the image selector. */
    private void pickPhoto(int viewId, File picture) {
        screen.findViewById(viewId).performClick();
        // Tapping a photo opens a popup list. Item 0 is the local-picture choice, which starts the
        // image selector.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items);
        items.performItemClick(null, 0, 0);
        Intent selector = shadowOf(screen).getNextStartedActivity();
        // The selector's result is a string list under select_result. One path is enough for a
        // single photo.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture.getPath())));
        // Delivers RESULT_OK for the selector intent just started, as if the user had chosen the
        // picture.
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, result);
    }

    @Test
    public void sendsTheVerification() throws Exception {
        File picture = new File(server.folder(), "id.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Writes a real 8×8 PNG, because the screen reads and uploads the file at that path.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        pickPhoto(R.id.image_person_just, picture);
        // Waits for the first upload to be recorded before the second photo is picked, so the
        // requests keep their expected order.
        server.waitFor(1);
        pickPhoto(R.id.image_person_against, picture);
        server.waitFor(2);
        assertEquals("uploadRegisterFaceUid", server.requests().get(1).act);
        // The file is sent under the name pic.jpg even though it was picked as id.png.
        assertEquals(Arrays.asList("pic.jpg"), server.requests().get(1).files);

        ((EditText) screen.findViewById(R.id.name_et)).setText("王一");
        ((EditText) screen.findViewById(R.id.card_et)).setText("110101199001011234");
        ((EditText) screen.findViewById(R.id.phone_et)).setText("13800000000");
        screen.findViewById(R.id.submit_tv).performClick();
        server.waitFor(3);
        StandInServer.Request request = server.requests().get(2);
        assertEquals("doVerifyBase", request.act);
        // list is a JSON array of name, ID number, phone, and the front and back attach ids joined
        // with "|". The same id 21 from both uploads gives "21|21".
        assertEquals("[\"王一\",\"110101199001011234\",\"13800000000\",\"21|21\"]", request.params.get("list"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerfySuccessActivity.class.getName(), next.getComponent().getClassName());
        // After a successful submit the screen opens the success page and finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingNameIsRefused() throws Exception {
        ((EditText) screen.findViewById(R.id.card_et)).setText("110101199001011234");
        screen.findViewById(R.id.submit_tv).performClick();
        // Runs queued main-looper work so the validation toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        // No photo was picked and no name entered, so the empty request list shows that the name
        // check refuses the form before anything is uploaded or sent.
        assertTrue(server.requests().isEmpty());
    }
}
