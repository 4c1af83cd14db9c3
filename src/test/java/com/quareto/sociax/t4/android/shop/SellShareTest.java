/*
 * Drives the release form and its sell mode. open() starts ActivitySellShare with type 26 and
 * polls until classify turns true, the point at which these tests treat the category reply as
 * applied. sell() fills in an artist user, registers a picture in Bimp.address, sets both
 * categories, size, price and title, releases, and runs the upload service by hand from the
 * recorded service intent. The upload reply decides the outcome: status 1 with goods id 57 leads
 * to the success page, and status 2 leads to a dialog that opens the after-sale terms screen.
 */
package com.quareto.sociax.t4.android.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentWorksShare;
import com.quareto.sociax.t4.android.fragment.FragmentWorksSharePay;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.service.ServiceUploadWeibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.zhenji.R;

/** A verified seller switches the release form to selling: the shop categories are loaded and the sell form shows; an unverified one is asked to verify first; a work put up for sale is uploaded with its sale fields and the goods id reaches the success page. */
@RunWith(RobolectricTestRunner.class)
public class SellShareTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * One user object per test, signed in by start(); tests change it before opening the screen,
     * so those fields are in place when the screen reads them.
     */
    private ModelUser my = new ModelUser();

    @Before
    public void start() throws Exception {
        // One category with one child, so accepting the first picker entries gives cid 1 and
        // category_id 11.
        server.write("Vshop", "getCategory", "[{\"id\":1,\"title\":\"国画\",\"child\":[{\"id\":11,\"title\":\"山水\"}]}]");
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
        // Bimp.address is a static list that sell() adds to, so it is emptied here, and the static
        // jump flag is reset for later tests.
        Bimp.address.clear();
        ActivityHome.jump = 0;
    }

    private ActivitySellShare open() throws Exception {
        // as ActivityAwardTask opens it after a picture is picked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySellShare.class);
        intent.putExtra("type", 26);
        intent.putExtra("is_original", false);
        ActivitySellShare screen = Robolectric.buildActivity(ActivitySellShare.class, intent).setup().get();
        // Polls up to 100 times 50 ms, running main-looper tasks, until the category reply has
        // been applied.
        for (int i = 0; i < 100 && !screen.classify; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void verifiedSellerGetsSellForm() throws Exception {
        // A phone number is the only thing this test sets that the unverified test leaves unset.
        my.setPhone("13800000000");
        ActivitySellShare screen = open();
        assertEquals("getCategory", server.requests().get(0).act);
        assertEquals("国画", screen.shopCategory.get(0).getTitle());
        screen.findViewById(R.id.rad_share_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing sell swaps the sell fragment into ll_content.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof FragmentWorksSharePay);
    }

    @Test
    public void unverifiedSellerIsAskedToVerify() throws Exception {
        ActivitySellShare screen = open();
        screen.findViewById(R.id.rad_share_pay).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The unverified user gets an alert dialog instead of the sell form.
        assertEquals("您还未认证，请认证后再出售", ((TextView) ask.findViewById(R.id.alert_dialog_message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The share fragment stays in place while the dialog is shown.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof FragmentWorksShare);
    }

    /** As ActivityScene hands a framed picture over for sale: the sell form, filled in by an artist, is released and the upload service it starts is run. */
    private ActivitySellShare sell() throws Exception {
        // Real name and intro reappear in the upload as author_name and author, and the artist
        // flag is set along with them.
        my.setPhone("13800000000");
        my.setArtist(1);
        my.setRealname("王一");
        my.setIntro("王一，山水画家");
        File picture = new File(server.folder(), "work.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picture goes into the static picture list and is also passed as the zhutu extra.
        Bimp.address.add(picture.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySellShare.class);
        intent.putExtra("type", 26);
        intent.putExtra("is_original", false);
        intent.putExtra("pay_two", 2);
        intent.putExtra("zhutu", picture.getPath());
        ActivitySellShare screen = Robolectric.buildActivity(ActivitySellShare.class, intent).setup().get();
        for (int i = 0; i < 100 && !screen.classify; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.tv_classify_one).performClick();
        // Each picker dialog is submitted unchanged, so the first category, id 1, and then its
        // first child, id 11, are chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_picker_submit).performClick();
        screen.findViewById(R.id.tv_classify_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_picker_submit).performClick();
        ((EditText) screen.findViewById(R.id.ed_width)).setText("68");
        ((EditText) screen.findViewById(R.id.ed_height)).setText("136");
        ((EditText) screen.findViewById(R.id.ed_price)).setText("1200");
        ((EditText) screen.findViewById(R.id.ed_title)).setText("春山");
        screen.findViewById(R.id.btn_release).performClick();
        // Starting a service is only recorded, so the upload service is built from that intent and
        // started with flags 0 and start id 1.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceUploadWeibo.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(ServiceUploadWeibo.class, upload).create().startCommand(0, 1);
        return screen;
    }

    @Test
    public void workForSaleIsUploadedAndItsGoodsIdShown() throws Exception {
        server.write("Weibo", "uploadWeibo", "{\"status\":1,\"msg\":\"发布成功\",\"goods_id\":57}");
        ActivitySellShare screen = sell();
        Intent next = null;
        // The upload reply is handled off the main thread, so the loop polls up to 100 times 50 ms
        // for the started activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // The last logged request is the upload, after the category lookup.
        StandInServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertEquals("uploadWeibo", sent.act);
        assertEquals("1", sent.params.get("sell"));
        // The title "春山" is sent bracketed as "《春山》", and the price "1200" is sent as a double,
        // "1200.0".
        assertEquals("《春山》", sent.params.get("shoptitle"));
        assertEquals("1200.0", sent.params.get("price"));
        assertEquals("68", sent.params.get("width"));
        assertEquals("136", sent.params.get("height"));
        assertEquals("1", sent.params.get("cid"));
        assertEquals("11", sent.params.get("category_id"));
        assertEquals("王一，山水画家", sent.params.get("author"));
        assertEquals("王一", sent.params.get("author_name"));
        // code is the real name, the child category title, a fixed word and the bracketed title,
        // joined with no spaces.
        assertEquals("王一山水作品《春山》", sent.params.get("code"));
        assertEquals("1", sent.params.get("has_scene"));
        assertEquals("0", sent.params.get("agent_id"));
        assertEquals(ActivityPublishedWorksSuccessfully.class.getName(), next.getComponent().getClassName());
        // The goods id 57 from the upload reply is passed on to the success page.
        assertEquals(57, next.getIntExtra("goods_id", 0));
    }

    @Test
    public void sellerWithoutAfterSaleTermsIsAskedToSetThem() throws Exception {
        // Status 2 is the reply that leads to the dialog asking the seller to set after-sale
        // terms.
        server.write("Weibo", "uploadWeibo", "{\"status\":2,\"msg\":\"请先设置货源售后信息\"}");
        sell();
        Dialog ask = null;
        // Other dialogs can be the latest one, so each round checks the message text, polling up
        // to 100 times 50 ms.
        for (int i = 0; i < 100 && ask == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView message = (TextView) latest.findViewById(R.id.alert_dialog_message);
            ask = message != null && "是否去设置货源售后信息".equals(message.getText().toString()) ? latest : null;
        }
        ask.findViewById(R.id.alert_dialog_positive).performClick();
        // The terms screen is started through the application, so the intent is read from the
        // application shadow.
        assertEquals(ActivityAfterData.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
