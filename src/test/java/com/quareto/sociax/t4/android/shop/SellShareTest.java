package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentWorksShare;
import com.quareto.sociax.t4.android.fragment.FragmentWorksSharePay;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.zhenji.R;

/** J044: a verified seller switches the release form to selling: the shop categories are loaded and the sell form shows; an unverified one is asked to verify first. */
@RunWith(RobolectricTestRunner.class)
public class SellShareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private ModelUser my = new ModelUser();

    @Before
    public void start() throws Exception {
        File vshop = tmp.newFolder("Vshop");
        Files.write(new File(vshop, "getCategory.json").toPath(), "[{\"id\":1,\"title\":\"国画\"}]".getBytes("UTF-8"));
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        server.stop();
        Api.setHost(null);
        Quareto.setMy(null);
    }

    private ActivitySellShare open() throws Exception {
        // as ActivityAwardTask opens it after a picture is picked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySellShare.class);
        intent.putExtra("type", 26);
        intent.putExtra("is_original", false);
        ActivitySellShare screen = Robolectric.buildActivity(ActivitySellShare.class, intent).setup().get();
        for (int i = 0; i < 100 && !screen.classify; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void verifiedSellerGetsSellForm() throws Exception {
        my.setPhone("13800000000");
        ActivitySellShare screen = open();
        assertEquals("getCategory", server.requests().get(0).act);
        assertEquals("国画", screen.shopCategory.get(0).getTitle());
        screen.findViewById(R.id.rad_share_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof FragmentWorksSharePay);
    }

    @Test
    public void unverifiedSellerIsAskedToVerify() throws Exception {
        ActivitySellShare screen = open();
        screen.findViewById(R.id.rad_share_pay).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未认证，请认证后再出售", ((TextView) ask.findViewById(R.id.alert_dialog_message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof FragmentWorksShare);
    }
}
