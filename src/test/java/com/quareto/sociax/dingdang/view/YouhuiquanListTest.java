package com.quareto.sociax.dingdang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;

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

/** J077: my coupons (unused / used / expired); using an all-purpose coupon goes back to the auction home. */
@RunWith(RobolectricTestRunner.class)
public class YouhuiquanListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        File auction = tmp.newFolder("Auction");
        Files.write(new File(auction, "getCouponList.json").toPath(), ("[{\"coupon_user_id\":1,\"coupon_amount\":20,"
                + "\"coupon_limit\":100,\"coupon_title\":\"新人券\",\"end_time\":1900000000,\"coupon_type\":0}]").getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
    }

    @Test
    public void listsUnusedCouponsAndUsesOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouhuiquanListActivity.class);
        YouhuiquanListActivity screen = Robolectric.buildActivity(YouhuiquanListActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && server.requests().size() < 2; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests().toString().contains("getCouponList, type=0"));

        RecyclerView list = (RecyclerView) ((View) screen.findViewById(R.id.viewPager)).findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("满100元可用", ((TextView) row.findViewById(R.id.keyong_tv)).getText().toString());
        assertEquals("适用范围：全场通用", ((TextView) row.findViewById(R.id.shiyong_tv)).getText().toString());

        row.findViewById(R.id.use_tv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("auction", -1));
    }
}
