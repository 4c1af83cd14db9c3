/*
 * Fills in and submits the person certification form for signed-in user 7, against scripted
 * answers for the user groups, the photo upload and the submission. The test starts the screen,
 * fills the text fields and attaches the same 8×8 PNG as both front and back ID photo through
 * pick, then submits. Each pick adds one upload request. The submission therefore lands at index
 * 4, after the two start-up requests and the two uploads. Its infoList parameter is checked as one
 * JSON array string.
 */
package com.quareto.sociax.t4.android.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.zhenji.R;

/** The person certification form, with the user groups loaded and no earlier state, sends its fields and ID photos. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityCertification screen;

    @Before
    public void start() throws Exception {
        // There are two groups, keyed "5" and "6". The form shows the first group's only category,
        // 书画家, and submits group 5 with category id 3.
        server.write("UserVerify", "getUserGroup", "{\"5\":{\"user_verified_category\":[{\"user_verified_category_id\":3,\"title\":\"书画家\"}]},"
                + "\"6\":{\"user_verified_category\":[{\"user_verified_category_id\":4,\"title\":\"画廊\"}]}}");
        // Every upload answers attach_id 21, so two photos give 21|21 in infoList.
        server.write("Oauth", "uploadRegisterFaceUid", "{\"status\":1,\"data\":{\"picurl\":\"p.jpg\",\"picwidth\":\"8\",\"picheight\":\"8\",\"attach_id\":\"21\"}}");
        server.write("UserVerify", "doAuthenticate", "{\"errcode\":0}");
        ModelUser my = new ModelUser();
        my.setUid(7);
        my.setToken("t7");
        my.setSecretToken("s7");
        // The uid of 7 is both the getVerifyState parameter and the first element of infoList.
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Taps the ID photo, picks “本地” and returns one picture from the selector, then waits for its upload. */
    private void pick(int viewId, File picture) throws InterruptedException {
        // Counting the requests before the tap lets the wait below target exactly one more
        // request, whichever pick this is.
        int before = server.requests().size();
        screen.findViewById(viewId).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items);
        // Item 0 of the popup list is the local-picture choice, which starts the image selector.
        items.performItemClick(null, 0, 0);
        Intent selector = shadowOf(screen).getNextStartedActivity();
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture.getPath())));
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, result);
        // The method returns only after the upload for this picture has been recorded, so the
        // second pick starts after the first upload.
        server.waitFor(before + 1);
    }

    @Test
    public void sendsThePersonCertification() throws Exception {
        // AdapterInform and ActivitySellShare open it without extras
        screen = Robolectric.buildActivity(ActivityCertification.class).setup().get();
        server.waitFor(2);
        assertEquals("getVerifyState", server.requests().get(1).act);
        assertEquals("7", server.requests().get(1).params.get("uid"));
        assertEquals("书画家", ((TextView) screen.findViewById(R.id.tv_person)).getText().toString());
        ((EditText) screen.findViewById(R.id.ed_person_name)).setText("王一");
        ((EditText) screen.findViewById(R.id.ed_person_identity)).setText("110101199001011234");
        ((EditText) screen.findViewById(R.id.ed_person_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.ed_person_certification)).setText("从事书画二十年");

        // The file is written as a real 8×8 PNG in the server's folder, so the selected path
        // points at decodable image data.
        File picture = new File(server.folder(), "p.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        pick(R.id.image_person_just, picture);
        pick(R.id.image_person_against, picture);

        screen.findViewById(R.id.p6_submit_tv).performClick();
        // There are five requests: two at start, two uploads, and then doAuthenticate at index 4.
        server.waitFor(5);
        StandInServer.Request request = server.requests().get(4);
        assertEquals("doAuthenticate", request.act);
        // The array holds, in order: uid 7, group 5, category 3, an empty field, the name, the ID
        // number, the phone, the description, and the two attach ids joined with |.
        assertEquals("[\"7\",\"5\",\"3\",\"\",\"王一\",\"110101199001011234\",\"13800000000\",\"从事书画二十年\",\"21|21\"]",
                request.params.get("infoList"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // A successful submit shows 上传成功 and closes the form.
        assertTrue(screen.isFinishing());
    }
}
