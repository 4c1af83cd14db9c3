package com.quareto.sociax.t4.android.expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.gson.PublicHomePage;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.zhenji.R;

/** J115: a prize code is checked, then the winner's shipping details are sent; an empty code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryVerifyListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        write("User", "getSubmitCode", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"vote_code_id\":31,\"rank\":2}}");
        write("User", "getSubmitCodeShipInfo", "{\"status\":0,\"msg\":\"ok\"}");
        write("Vshop", "getAreaForAndroid", "[{\"areaId\":1,\"areaName\":\"北京\",\"cities\":"
                + "[{\"areaId\":2,\"areaName\":\"北京\",\"counties\":[{\"areaId\":3,\"areaName\":\"东城区\"}]}]}]");
        server = new StandInServer(tmp.getRoot(), 0);
        Api.setHost(server.url());
        ((Quareto) RuntimeEnvironment.getApplication()).initApi();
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

    private void settle(int requests) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests().size() < requests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The prize list holds one finished event, as the home payload's vote_info gives it. */
    private ActivityExpiryVerify openEvent() {
        PublicHomePage.VoteInfo info = new PublicHomePage.VoteInfo();
        info.setVote_id(5);
        info.setType(2);
        info.setPic_width("750");
        info.setPic_height("400");
        ArrayList<PublicHomePage.VoteInfo> infos = new ArrayList<PublicHomePage.VoteInfo>();
        infos.add(info);
        ActivityExpiryVerifyList list = Robolectric.buildActivity(ActivityExpiryVerifyList.class, new Intent()
                .putExtra("vote_info", infos).putExtra("vote_info_go", new ArrayList<PublicHomePage.VoteGoingInfoBean>())).setup().get();
        ((ListView) list.findViewById(R.id.list_item)).performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("vote_id", 0));
        return Robolectric.buildActivity(ActivityExpiryVerify.class, next).setup().get();
    }

    @Test
    public void checksTheCodeAndSendsShipping() throws Exception {
        ActivityExpiryVerify verify = openEvent();
        ((EditText) verify.findViewById(R.id.ed_expiry_code)).setText("A1B2");
        verify.findViewById(R.id.btn_presentation).performClick();
        settle(1);
        assertEquals("A1B2", server.requests().get(0).params.get("code"));
        assertEquals("5", server.requests().get(0).params.get("vote_id"));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("rank", 0));
        assertTrue(verify.isFinishing());

        ActivityExpiryDetails details = Robolectric.buildActivity(ActivityExpiryDetails.class, next).setup().get();
        details.findViewById(R.id.tv_address).performClick(); // 先取回地区表，再点开选择框
        settle(2);
        details.findViewById(R.id.tv_address).performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) details.findViewById(R.id.ed_name)).setText("王一");
        ((EditText) details.findViewById(R.id.ed_phone)).setText("13800000000");
        ((EditText) details.findViewById(R.id.ed_person_certification)).setText("长安街1号");
        details.findViewById(R.id.btn_presentation).performClick();
        settle(3);
        StandInServer.Request ship = server.requests().get(2);
        assertEquals("getSubmitCodeShipInfo", ship.act);
        assertEquals("31", ship.params.get("vote_code_id"));
        assertEquals("3", ship.params.get("area_wei"));
        assertEquals("王一", ship.params.get("name"));
        assertEquals("提交成功，请留意客服电话", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        ActivityExpiryVerify verify = openEvent();
        verify.findViewById(R.id.btn_presentation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的兑奖码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }
}
