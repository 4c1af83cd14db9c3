package com.quareto.sociax.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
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

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J098: a user without a shop gets his profile, whose portfolio tab opens a portfolio; a user with a shop gets the shop page. */
@RunWith(RobolectricTestRunner.class)
public class SkipToUserInfoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("User", "show", "[{\"uid\":8,\"uname\":\"李白\",\"album_pic_count\":5,\"goods_count\":2,\"auction_count\":1,\"feed_count\":3,\"post_count\":0}]");
        write("Public", "getAlbumList", "{\"data\":[{\"a_id\":\"4\",\"name\":\"山水集\",\"uid\":8,\"pic_count\":5}]}");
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

    private void write(String mod, String act, String json) throws Exception {
        File dir = new File(tmp.getRoot(), mod);
        dir.mkdirs();
        Files.write(new File(dir, act + ".json").toPath(), json.getBytes("UTF-8"));
    }

    private StandInServer.Request waitFor(String act) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Request r : server.requests()) {
                if (act.equals(r.act)) {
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

    /** as an avatar anywhere opens a user: SkipToActivity with the uid */
    private Intent skip(String store) throws Exception {
        write("Public", "getIsWareStore", "{\"data\":" + store + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkipToActivity.class).putExtra("uid", 8);
        SkipToActivity skip = Robolectric.buildActivity(SkipToActivity.class, intent).setup().get();
        assertEquals("8", waitFor("getIsWareStore").params.get("uid"));
        assertTrue(skip.isFinishing());
        return shadowOf(skip).getNextStartedActivity();
    }

    @Test
    public void profileShowsCountsAndOpensAPortfolio() throws Exception {
        Intent next = skip("0");
        assertEquals(ActivityUserInfo.class.getName(), next.getComponent().getClassName());
        ActivityUserInfo profile = Robolectric.buildActivity(ActivityUserInfo.class, next).setup().get();
        assertEquals("8", waitFor("show").params.get("uid"));
        assertEquals("李白", ((TextView) profile.findViewById(R.id.tv_uname)).getText().toString());
        assertEquals("作品集5", ((TextView) profile.findViewById(R.id.tv_zp)).getText().toString());
        profile.findViewById(R.id.rb_one).performClick();
        assertEquals("8", waitFor("getAlbumList").params.get("cid"));
        ListView list = profile.findViewById(R.id.pull_refresh_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityPortfolio.class.getName(), album.getComponent().getClassName());
        assertEquals("4", album.getStringExtra("a_id"));
    }

    @Test
    public void shopOwnerGetsTheShop() throws Exception {
        Intent next = skip("1");
        assertEquals(MyShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("uid", 0));
    }
}
