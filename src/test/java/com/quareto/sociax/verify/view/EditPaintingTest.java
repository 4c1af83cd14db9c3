package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J050: my art-supply ware is loaded for editing and saved with a new price; publishing without a main image is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditPaintingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File pub = tmp.newFolder("Public");
        Files.write(new File(pub, "getMsOptions.json").toPath(), ("{\"duration\":[{\"code\":\"3天\",\"key\":3}],"
                + "\"kind\":[{\"pid\":0,\"code\":\"颜料\",\"key\":1},{\"pid\":1,\"code\":\"油画颜料\",\"key\":5}]}").getBytes("UTF-8"));
        Files.write(new File(pub, "editWaresOne.json").toPath(), "{\"status\":0,\"msg\":\"修改成功\"}".getBytes("UTF-8"));
        Files.write(new File(tmp.newFolder("Auction"), "getEditData.json").toPath(), ("{\"data\":[{\"title\":\"油画颜料套装\","
                + "\"brand\":\"马利\",\"pics_ids\":\"11,12\",\"stock\":20,\"sale_price\":\"99\",\"factory_price\":\"120\",\"short_desc\":\"油画\","
                + "\"category\":{\"id\":5,\"pid\":1,\"title\":\"油画颜料\",\"title_pid\":\"颜料\"},\"pics_urls\":[{\"attach_id\":\"11\","
                + "\"preview\":\"http://127.0.0.1/m.jpg\"},{\"attach_id\":\"12\",\"preview\":\"http://127.0.0.1/d.jpg\"}]}]}").getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void waitFor(int requests) throws Exception {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The release button ignores a tap within 1.5 s of the last one (LiveTimeUtil.isFastClick). */
    private void release(EditPaintingActivity screen) throws Exception {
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
        waitFor(2);
        assertEquals("油画颜料套装", ((EditText) screen.findViewById(R.id.title_et)).getText().toString());
        assertEquals("油画颜料", ((TextView) screen.findViewById(R.id.tv_classify_two)).getText().toString());
        ((EditText) screen.findViewById(R.id.ed_miaosha)).setText("89");
        release(screen);
        waitFor(3);
        StandInServer.Request edit = server.requests().get(2);
        assertEquals("editWaresOne", edit.act);
        JSONObject info = new JSONObject(edit.params.get("info"));
        assertEquals(40, info.getInt("id"));
        assertEquals("89", info.getString("sprice"));
        assertEquals("5", info.getString("cid"));
        assertEquals("11,12,", info.getString("pics"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newWareWithoutMainImageIsRefused() throws Exception {
        // as MyShopActivity opens it to publish a new ware, without extras
        EditPaintingActivity screen = Robolectric.setupActivity(EditPaintingActivity.class);
        waitFor(1);
        ((EditText) screen.findViewById(R.id.title_et)).setText("油画颜料套装");
        release(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传主图", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().size());
    }
}
