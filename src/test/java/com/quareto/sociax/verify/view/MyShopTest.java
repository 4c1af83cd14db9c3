/*
 * Tests the shop page for a given seller uid. open() stores a wares-list reply built around the
 * given ware JSON and launches the shop for uid 8, the current user. It then waits for getList
 * (page 1) and then User/show. stop() tears down the kept activity controller and clears the user.
 * The third test removes the User/show reply and creates the activity without resuming it, then
 * restores the reply and resumes, so the wares arrive before the seller data.
 */
package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.zhenji.R;

/** The shop page shows the seller and his wares, also when the wares answer before the seller's data; a shop with no wares says so. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {
    @Rule
    public StandIn server = new StandIn();
    private ActivityController<MyShopActivity> shop;

    @Before
    public void start() throws Exception {
        // This seller reply is used by the first two tests; the third deletes its file and writes
        // its own.
        server.write("User", "show", "[{\"uid\":8,\"uname\":\"李白\",\"album_pic_count\":5}]");
        ModelUser my = new ModelUser();
        my.setUid(8);
        my.setUserName("李白");
        Quareto.setMy(my);
    }

    /** as the award-task list opens the seller's own shop: uid = mine */
    private MyShopActivity open(String wares) throws Exception {
        // The given ware JSON is placed inside list, so an empty string gives an empty list.
        server.write("Auction", "getList", "{\"status\":0,\"data\":{\"seller\":{\"uid\":8,\"uname\":\"李白\"},\"shareApp\":{\"h5\":\"\",\"xcx\":\"\"},"
                + "\"list\":[" + wares + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class).putExtra("uid", 8);
        // The controller is kept so that stop() can pause, stop and destroy the activity after
        // each test.
        shop = Robolectric.buildActivity(MyShopActivity.class, intent).setup();
        MyShopActivity screen = shop.get();
        StandInServer.Request list = server.waitFor("getList");
        assertEquals("8", list.params.get("uid"));
        assertEquals("1", list.params.get("page"));
        server.waitFor("show");
        return screen;
    }

    @After
    public void stop() {
        shop.pause().stop().destroy();
        Quareto.setMy(null);
    }

    @Test
    public void showsTheSellerAndHisWares() throws Exception {
        MyShopActivity screen = open("{\"wares_id\":31,\"title\":\"兰亭序\",\"sale_price\":\"1200\",\"pic\":\"http://127.0.0.1:1/w.jpg\",\"pic_width\":400,\"pic_height\":600}");
        assertEquals("李白", ((TextView) screen.findViewById(R.id.tv_uname)).getText().toString());
        RecyclerView wares = screen.findViewById(R.id.recycler_list);
        // A RecyclerView creates its rows only on layout, so it is measured and laid out at 1080
        // by 2000 before the rows are looked up.
        wares.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        wares.layout(0, 0, 1080, 2000);
        assertEquals("兰亭序", ((TextView) wares.findViewById(R.id.tv_title)).getText().toString());
        // The sale price 1200 is shown with a ¥ prefix.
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
        // Deleting the stored reply leaves the first User/show request without an answer.
        new File(server.folder(), "User/show.json").delete();
        server.write("Auction", "getList", "{\"status\":0,\"data\":{\"seller\":{\"uid\":9,\"uname\":\"杜甫\"},\"shareApp\":{\"h5\":\"\",\"xcx\":\"\"},"
                + "\"list\":[{\"wares_id\":32,\"title\":\"春望\",\"sale_price\":\"800\",\"pic\":\"http://127.0.0.1:1/w.jpg\",\"pic_width\":400,\"pic_height\":600}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class).putExtra("uid", 9);
        // Only create runs here, so the screen has sent getList and its first User/show but has
        // not resumed.
        shop = Robolectric.buildActivity(MyShopActivity.class, intent).create();
        server.waitFor("getList");
        server.waitFor("show");
        // The reply is stored after that first attempt and before resume, so only the second
        // attempt finds it.
        server.write("User", "show", "[{\"uid\":9,\"uname\":\"杜甫\",\"album_pic_count\":3}]");
        MyShopActivity screen = shop.start().resume().get();
        server.waitFor(3); // getList, show and the second show on resume
        assertEquals("杜甫", ((TextView) screen.findViewById(R.id.tv_uname)).getText().toString());
        RecyclerView wares = screen.findViewById(R.id.recycler_list);
        wares.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        wares.layout(0, 0, 1080, 2000);
        assertEquals("春望", ((TextView) wares.findViewById(R.id.tv_title)).getText().toString());
    }
}
