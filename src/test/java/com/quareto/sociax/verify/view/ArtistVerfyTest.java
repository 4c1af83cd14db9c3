/*
 * Fills and submits the artist verification form, opened with type 1 and JSON holding two
 * association options and an already verified identity. Pictures are added through pick: tap a
 * slot, take the first popup item, answer the selector and wait for that slot's upload. All
 * uploads get attach_id "21" in setup, so the ids in the submit are all 21. Without a school the
 * form is refused with no request. When an ID photo's upload fails, submit asks for that photo
 * again, and no submit request is sent.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.zhenji.R;

/** Artist verification sends the chosen association, school, ID photos and a certificate; a missing school is refused. */
@RunWith(RobolectricTestRunner.class)
public class ArtistVerfyTest {
    @Rule
    public StandIn server = new StandIn();
    private ArtistVerfyActivity screen;

    @Before
    public void start() throws Exception {
        // attach_id is a string here, and it is what identity_imgs and works carry in the submit.
        server.write("Oauth", "uploadRegisterFaceUid", "{\"status\":1,\"data\":{\"picurl\":\"http://127.0.0.1/p.jpg\","
                + "\"fullpicurl\":\"http://127.0.0.1/p.jpg\",\"picwidth\":\"8\",\"picheight\":\"8\",\"attach_id\":\"21\"}}");
        server.write("UserVerify", "doArtis", "{\"status\":0,\"msg\":\"提交成功，等待审核\"}");
        // UserVerActivity / AuthenListActivity 打开本页：艺术家认证页数据（state 0，已实名的资料）和 type 1
        String json = "{\"state\":0,\"options\":[{\"key\":1,\"code\":\"书协\"},{\"key\":2,\"code\":\"美协\"}],"
                + "\"data\":[{\"realname\":\"王一\",\"idcard\":\"110101199001011234\",\"phone\":\"13800000000\",\"pic_data\":[]}]}";
        Intent intent = new Intent().putExtra("json", json).putExtra("type", 1);
        // The name field is prefilled from realname in the data entry, as the first assertion of
        // the full test checks.
        screen = Robolectric.buildActivity(ArtistVerfyActivity.class, intent).setup().get();
    }

    /** Taps the view, picks “本地” and returns one picture from the selector, then waits for its upload. */
    private void pick(int viewId, File picture) throws InterruptedException {
        // The count before the tap lets the wait target exactly one new request: the upload for
        // this slot.
        int before = server.requests().size();
        screen.findViewById(viewId).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items);
        items.performItemClick(null, 0, 0);
        Intent selector = shadowOf(screen).getNextStartedActivity();
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture.getPath())));
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, result);
        // The wait returns once the upload request is recorded, even when it has no reply, as in
        // cardWhoseUploadFailedIsAskedForAgain.
        server.waitFor(before + 1);
    }

    private File picture() throws Exception {
        // The PNG is written into the server folder, next to the reply files.
        File picture = new File(server.folder(), "p.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return picture;
    }

    @Test
    public void sendsTheArtistVerification() throws Exception {
        assertEquals("王一", ((EditText) screen.findViewById(R.id.name_et)).getText().toString());
        screen.findViewById(R.id.type_rl).performClick();
        // Item 1 is the second option, key 2, so the form then shows its code and later sends
        // option "2".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("美协", ((TextView) screen.findViewById(R.id.type_tv)).getText().toString());
        ((EditText) screen.findViewById(R.id.school_et)).setText("中央美术学院");

        File picture = picture();
        pick(R.id.image_person_just, picture);
        pick(R.id.image_person_against, picture);
        pick(R.id.add_pic_iv, picture);
        // Three pictures mean three uploads and no other request so far.
        assertEquals(3, server.requests().size());

        screen.findViewById(R.id.submit_tv).performClick();
        // The submit is the fourth request, after the three uploads, so it sits at index 3.
        server.waitFor(4);
        StandInServer.Request request = server.requests().get(3);
        assertEquals("doArtis", request.act);
        assertEquals("王一", request.params.get("name"));
        assertEquals("2", request.params.get("option"));
        assertEquals("中央美术学院", request.params.get("school"));
        // The front and back ID photos each carry attach_id 21, joined by a comma.
        assertEquals("21,21", request.params.get("identity_imgs"));
        // The single certificate gives "21," with a trailing comma, which is what the request
        // carries.
        assertEquals("21,", request.params.get("works"));
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingSchoolIsRefused() throws Exception {
        // Nothing but the prefilled identity is set, so the school check refuses the submit.
        screen.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写学校或协会", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void cardWhoseUploadFailedIsAskedForAgain() throws Exception {
        ((EditText) screen.findViewById(R.id.school_et)).setText("中央美术学院");
        // Without this reply file the front ID photo upload gets no answer, so the photo has no
        // attach_id.
        new File(server.folder(), "Oauth/uploadRegisterFaceUid.json").delete();
        pick(R.id.image_person_just, picture());
        screen.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请拍摄正面图像", ShadowToast.getTextOfLatestToast());
        // Only the failed upload was recorded; the submit stopped at the missing front photo.
        assertEquals(1, server.requests().size());
    }
}
