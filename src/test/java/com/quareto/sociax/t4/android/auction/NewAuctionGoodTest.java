/*
 * Publishes a lot from the lot form for a framed picture. Setup stubs editAuction and writes a
 * three-byte picture file into the server's folder. open starts the form with the extras a
 * framed-picture release sends, including that file's path. One test fills in the title and the
 * three prices, then checks the upload and the result handed back. The other fills in only the
 * title and checks that nothing is sent and the form stays open.
 */
package com.quareto.sociax.t4.android.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import java.nio.file.Files;

import cn.zhenji.R;

/** Fill in the lot form for a framed picture and publish it; a form without prices is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewAuctionGoodTest {
    @Rule
    public StandIn server = new StandIn();
    private File picture;

    @Before
    public void start() throws Exception {
        // data 77 is the new lot's id, which the form returns to its caller as the id result
        // extra.
        server.write("Auction", "editAuction", "{\"status\":0,\"msg\":\"发布成功\",\"data\":77}");
        picture = new File(server.folder(), "scene.jpg");
        // Only the file's name matters to the checks: the request's files are searched for
        // scene.jpg, not compared by content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
    }

    private ActivityNewAuctionGood open() {
        // as ActivityReleaseScenarios sends a framed picture on (auction == 4)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewAuctionGood.class);
        intent.putExtra("type", 26);
        intent.putExtra("zhutu", picture.getPath());
        intent.putExtra("tian", 2);
        intent.putExtra("category_id", 5);
        intent.putExtra("tid", 9);
        intent.putExtra("day", 1);
        return Robolectric.buildActivity(ActivityNewAuctionGood.class, intent).setup().get();
    }

    private void type(ActivityNewAuctionGood screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void publishSendsTheLot() throws Exception {
        ActivityNewAuctionGood screen = open();
        type(screen, R.id.p3_ed_title, "秋山图");
        type(screen, R.id.p3_ed_start_price, "500");
        type(screen, R.id.p3_ed_incre_price, "50");
        type(screen, R.id.p3_ed_deposit_price, "100");
        // The picture goes up together with the fields in one request, so waiting for one request
        // is enough.
        screen.findViewById(R.id.p3_btn_submit).performClick();
        server.waitFor(1);
        StandInServer.Request request = server.requests().get(0);
        assertEquals("editAuction", request.act);
        assertEquals("秋山图", request.params.get("title"));
        assertEquals("500", request.params.get("start_price"));
        // category_id and tid come from the Intent, not from the form fields.
        assertEquals("5", request.params.get("category_id"));
        assertEquals("9", request.params.get("tid"));
        assertTrue(request.files.contains("scene.jpg"));
        assertTrue(screen.isFinishing());
        assertEquals(77, shadowOf(screen).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void formWithoutPricesIsRefused() throws Exception {
        ActivityNewAuctionGood screen = open();
        type(screen, R.id.p3_ed_title, "秋山图");
        screen.findViewById(R.id.p3_btn_submit).performClick();
        // There is no request to wait on, so a fixed 300 ms pause gives any background send time
        // to appear before the empty check.
        Thread.sleep(300);
        assertTrue(server.requests().isEmpty());
        assertEquals("请完善拍品信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
