/*
 * Tests the ware editor for user 3. start() stores replies for the category and duration options
 * and for the save call. It also stores an existing ware in category 5 under parent 1, with images
 * 11 (main) and 12 (detail). Opening with type 1 and wareId 40 loads that ware, and a save sends
 * it back as JSON. Opening with no extras and no main image is refused before any save. A third
 * test points the ware's main image at a local PNG, so that cropping can start and its intent can
 * be checked.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import cn.zhenji.R;

/** My art-supply ware is loaded for editing and saved with a new price; publishing without a main image is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditPaintingTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        // kind is a two-level tree: key 5 (油画颜料) has pid 1, which is the key of 颜料.
        server.write("Public", "getMsOptions", "{\"duration\":[{\"code\":\"3天\",\"key\":3}],"
                + "\"kind\":[{\"pid\":0,\"code\":\"颜料\",\"key\":1},{\"pid\":1,\"code\":\"油画颜料\",\"key\":5}]}");
        server.write("Public", "editWaresOne", "{\"status\":0,\"msg\":\"修改成功\"}");
        server.write("Auction", "getEditData", "{\"data\":[{\"title\":\"油画颜料套装\","
                + "\"brand\":\"马利\",\"pics_ids\":\"11,12\",\"stock\":20,\"sale_price\":\"99\",\"factory_price\":\"120\",\"short_desc\":\"油画\","
                + "\"category\":{\"id\":5,\"pid\":1,\"title\":\"油画颜料\",\"title_pid\":\"颜料\"},\"pics_urls\":[{\"attach_id\":\"11\","
                + "\"preview\":\"http://127.0.0.1/m.jpg\"},{\"attach_id\":\"12\",\"preview\":\"http://127.0.0.1/d.jpg\"}]}]}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** The release button ignores a tap within 1.5 s of the last one (LiveTimeUtil.isFastClick). */
    private void release(EditPaintingActivity screen) throws Exception {
        // 1600 ms puts the tap 100 ms past that window, even when the tap comes right after the
        // screen opened.
        Thread.sleep(1600);
        screen.findViewById(R.id.btn_release).performClick();
    }

    @Test
    public void wareIsLoadedAndSaved() throws Exception {
        // as MyShopActivity opens one of my own wares
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPaintingActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("wareId", 40);
        EditPaintingActivity screen = Robolectric.buildActivity(EditPaintingActivity.class, intent).setup().get();
        // An existing ware costs two requests on opening, against one for a new ware, so the save
        // is request index 2.
        server.waitFor(2);
        assertEquals("油画颜料套装", ((EditText) screen.findViewById(R.id.title_et)).getText().toString());
        // The second-level category title is shown, taken from the ware's category.
        assertEquals("油画颜料", ((TextView) screen.findViewById(R.id.tv_classify_two)).getText().toString());
        ((EditText) screen.findViewById(R.id.ed_miaosha)).setText("89");
        release(screen);
        server.waitFor(3);
        StandInServer.Request edit = server.requests().get(2);
        assertEquals("editWaresOne", edit.act);
        // The edit is sent as one JSON string in the info parameter.
        JSONObject info = new JSONObject(edit.params.get("info"));
        // id 40 is the wareId extra, sprice is the text typed above, and cid is category 5.
        assertEquals(40, info.getInt("id"));
        assertEquals("89", info.getString("sprice"));
        assertEquals("5", info.getString("cid"));
        // A comma is written after each picture id, so 11 and 12 give 11,12, with a trailing
        // comma.
        assertEquals("11,12,", info.getString("pics"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newWareWithoutMainImageIsRefused() throws Exception {
        // as MyShopActivity opens it to publish a new ware, without extras
        EditPaintingActivity screen = Robolectric.setupActivity(EditPaintingActivity.class);
        server.waitFor(1);
        ((EditText) screen.findViewById(R.id.title_et)).setText("油画颜料套装");
        release(screen);
        // Runs posted main-thread work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传主图", ShadowToast.getTextOfLatestToast());
        // Only the options request was made, because the missing main image stopped the save.
        assertEquals(1, server.requests().size());
    }

    /** Cropping the main image hands the cropper a content link (from Android 7 on, another app may not be given a file link). */
    @Test
    public void mainImageGoesToTheCropperAsContent() throws Exception {
        // A real 8x8 PNG in the server folder gives the editor a local file it can decode.
        File picture = new File(server.folder(), "m.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File ware = new File(server.folder(), "Auction/getEditData.json");
        // The stored reply is read back from its file and rewritten so that the main image's
        // preview points at that PNG.
        server.write("Auction", "getEditData", new String(Files.readAllBytes(ware.toPath()), "UTF-8").replace("http://127.0.0.1/m.jpg", picture.getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPaintingActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("wareId", 40);
        EditPaintingActivity screen = Robolectric.buildActivity(EditPaintingActivity.class, intent).setup().get();
        server.waitFor(2);
        GridView details = screen.findViewById(R.id.gv_preview);
        details.performItemClick(details.getAdapter().getView(1, null, details), 1, 1); // the add cell after the one detail image
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_dialog_items)).performItemClick(null, 1, 1); // 裁剪主图
        ShadowActivity.IntentForResult crop = null;
        // Up to 50 rounds of settling give the background decoding time to finish. If no crop
        // request appears, crop stays null and the next assertion fails.
        for (int i = 0; i < 50 && crop == null; i++) {
            StandIn.settle(); // the main image is read and decoded in the background
            crop = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("content", crop.intent.getData().getScheme());
    }
}
