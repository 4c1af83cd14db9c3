package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J099: the shop page shows the seller and his wares, also when the wares answer before the seller's data; a shop with no wares says so. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private ActivityController<MyShopActivity> shop;

    @Before
    public void start() throws Exception {
        write("User", "show", "[{\"uid\":8,\"uname\":\"李白\",\"album_pic_count\":5}]");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ModelUser my = new ModelUser();
        my.setUid(8);
        my.setUserName("李白");
        Quareto.setMy(my);
    }

    /** as the award-task list opens the seller's own shop: uid = mine */
    private MyShopActivity open(String wares) throws Exception {
        write("Auction", "getList", "{\"status\":0,\"data\":{\"seller\":{\"uid\":8,\"uname\":\"李白\"},\"shareApp\":{\"h5\":\"\",\"xcx\":\"\"},"
                + "\"list\":[" + wares + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class).putExtra("uid", 8);
        shop = Robolectric.buildActivity(MyShopActivity.class, intent).setup();
        MyShopActivity screen = shop.get();
        StandInServer.Request list = waitFor("getList");
        assertEquals("8", list.params.get("uid"));
        assertEquals("1", list.params.get("page"));
        waitFor("show");
        return screen;
    }

    @After
    public void stop() {
        shop.pause().stop().destroy();
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private void write(String mod, String act, String json) throws Exception {
        File dir = new File(tmp.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private StandInServer.Request waitFor(String act) throws Exception {
        return waitFor(act, 1);
    }

    /** Waits for the count-th request of act and the answers posted by then. */
    private StandInServer.Request waitFor(String act, int count) throws Exception {
        for (int i = 0; i < 100; i++) {
            int seen = 0;
            for (StandInServer.Request r : server.requests()) {
                if (act.equals(r.act) && ++seen == count) {
                    Thread.sleep(200);
                    shadowOf(Looper.getMainLooper()).idle();
                    return r;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no " + act);
    }

    @Test
    public void showsTheSellerAndHisWares() throws Exception {
        MyShopActivity screen = open("{\"wares_id\":31,\"title\":\"兰亭序\",\"sale_price\":\"1200\",\"pic\":\"http://127.0.0.1:1/w.jpg\",\"pic_width\":400,\"pic_height\":600}");
        assertEquals("李白", ((TextView) screen.findViewById(R.id.tv_uname)).getText().toString());
        RecyclerView wares = screen.findViewById(R.id.recycler_list);
        wares.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        wares.layout(0, 0, 1080, 2000);
        assertEquals("兰亭序", ((TextView) wares.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥1200", ((TextView) wares.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void emptyShopSaysNoMore() throws Exception {
        open("");
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    /** A visitor opens another seller's shop; the wares page answers while User/show has not yet (its first try finds no answer, the next, on resume, does). */
    @Test
    public void waresAnsweringBeforeTheSellerStillShow() throws Exception {
        new File(tmp.getRoot(), "User/show.json").delete();
        write("Auction", "getList", "{\"status\":0,\"data\":{\"seller\":{\"uid\":9,\"uname\":\"杜甫\"},\"shareApp\":{\"h5\":\"\",\"xcx\":\"\"},"
                + "\"list\":[{\"wares_id\":32,\"title\":\"春望\",\"sale_price\":\"800\",\"pic\":\"http://127.0.0.1:1/w.jpg\",\"pic_width\":400,\"pic_height\":600}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class).putExtra("uid", 9);
        shop = Robolectric.buildActivity(MyShopActivity.class, intent).create();
        waitFor("getList");
        waitFor("show");
        write("User", "show", "[{\"uid\":9,\"uname\":\"杜甫\",\"album_pic_count\":3}]");
        MyShopActivity screen = shop.start().resume().get();
        waitFor("show", 2);
        assertEquals("杜甫", ((TextView) screen.findViewById(R.id.tv_uname)).getText().toString());
        RecyclerView wares = screen.findViewById(R.id.recycler_list);
        wares.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        wares.layout(0, 0, 1080, 2000);
        assertEquals("春望", ((TextView) wares.findViewById(R.id.tv_title)).getText().toString());
    }
}
