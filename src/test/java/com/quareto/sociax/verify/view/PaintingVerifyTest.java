/*
 * Tests the art-supply merchant application for user 3. start() stores the doVerify reply, opens
 * the screen, and fills in name and phone. photo() writes an upload reply carrying the given
 * attach id, makes a small PNG and taps a photo slot. It then chooses the first popup entry, feeds
 * the PNG back as the selector's result, and waits for exactly one upload request. The main test
 * fills three slots and submits; the other submits with no photos.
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

/** An art-supply merchant uploads licence and ID photos and applies; a missing licence photo is refused. */
@RunWith(RobolectricTestRunner.class)
public class PaintingVerifyTest {
    @Rule
    public StandIn server = new StandIn();
    private PaintingVerifyActivity screen;

    @Before
    public void start() throws Exception {
        server.write("Auction", "doVerify", "{\"status\":0,\"msg\":\"提交成功\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
        screen = Robolectric.setupActivity(PaintingVerifyActivity.class);
        ((EditText) screen.findViewById(R.id.name_et)).setText("王一");
        ((EditText) screen.findViewById(R.id.phone_et)).setText("13800000000");
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Taps a photo slot, picks "本地" and returns one image from the selector; the server gives it attachId. */
    private void photo(int slot, String attachId) throws Exception {
        // Each call replaces the upload reply, so the next upload returns this attachId.
        server.write("Oauth", "uploadRegisterFaceUid", "{\"status\":1,\"data\":{\"picurl\":\"p.jpg\","
                + "\"picwidth\":\"4\",\"picheight\":\"4\",\"attach_id\":\"" + attachId + "\"}}");
        File image = new File(server.folder(), attachId + ".png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Counting requests first lets the wait below stop at this photo's upload rather than at
        // an earlier one.
        int before = server.requests().size();
        screen.findViewById(slot).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_dialog_items);
        choices.performItemClick(null, 0, 0);
        // The picked paths go under select_result as a list holding one path.
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(image.getPath())));
        // The result answers the selector intent that the popup started, with RESULT_OK.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
        server.waitFor(before + 1);
    }

    @Test
    public void photosAreUploadedAndApplicationSent() throws Exception {
        photo(R.id.yingye_iv, "30");
        photo(R.id.image_person_just, "31");
        photo(R.id.image_person_against, "32");
        screen.findViewById(R.id.submit_tv).performClick();
        // Three uploads plus doVerify make four requests, and the application is the last of them.
        server.waitFor(4);
        assertEquals("uploadRegisterFaceUid", server.requests().get(0).act);
        // Each upload carries one file.
        assertEquals(1, server.requests().get(0).files.size());
        StandInServer.Request apply = server.requests().get(3);
        assertEquals("doVerify", apply.act);
        assertEquals("王一", apply.params.get("name"));
        assertEquals("13800000000", apply.params.get("phone"));
        // The two ID photos, 31 and 32, are joined with a comma in attach_id; the licence photo 30
        // goes alone in attach_id_three.
        assertEquals("31,32", apply.params.get("attach_id"));
        assertEquals("30", apply.params.get("attach_id_three"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerfySuccessActivity.class.getName(), next.getComponent().getClassName());
        // A sent application opens the success page and closes this one.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingLicenceIsRefused() throws Exception {
        screen.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请拍摄营业执照", ShadowToast.getTextOfLatestToast());
        // No request at all: opening sends nothing, and the missing licence stops the submit.
        assertTrue(server.requests().isEmpty());
    }
}
