/*
 * Follows the prize-claim path from the home screen's message centre, against scripted answers for
 * the code check, the shipping submission, the home page data and the area table. openEvent opens
 * home and lets its loading settle. It then goes through 消息 to the 兑奖 entry, which loads
 * getFirstPageData, and opens the one listed event's code screen. The base field records the
 * request count along the way, so later requests are read at base, base + 1 and base + 2. One test
 * checks a code, follows the answered rank to the details screen, picks an area and sends the
 * shipping details. The other test leaves the code empty.
 */
package com.quareto.sociax.t4.android.expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentHomePortfolio;
import com.quareto.sociax.t4.android.message.ActivityMessage;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** From the home's messages (兑奖), a prize code is checked, then the winner's shipping details are sent; an empty code is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryVerifyListTest {
    @Rule
    public StandIn server = new StandIn();
    /**
     * After openEvent, this holds the count at which the verify screen's requests start.
     */
    private int base; // requests the home screen made before the prize screens

    @Before
    public void start() throws Exception {
        // The code check answers vote_code_id 31 and rank 2. The rank is passed on as an extra,
        // and the id is sent with the shipping details.
        server.write("User", "getSubmitCode", "{\"status\":0,\"msg\":\"ok\",\"data\":{\"vote_code_id\":31,\"rank\":2}}");
        server.write("User", "getSubmitCodeShipInfo", "{\"status\":0,\"msg\":\"ok\"}");
        // One vote, with id 5, gives the prize list its only row.
        server.write("Public", "getFirstPageData", "{\"voteInfo\":[{\"vote_id\":5,\"type\":2,\"pic\":\"http://127.0.0.1/v.jpg\","
                + "\"pic_width\":\"750\",\"pic_height\":\"400\"}],\"voteWxInfo\":[],\"voteGoingInfo\":[]}");
        // There is one province, one city and one county, so the picker's defaults end on county
        // areaId 3.
        server.write("Vshop", "getAreaForAndroid", "[{\"areaId\":1,\"areaName\":\"北京\",\"cities\":"
                + "[{\"areaId\":2,\"areaName\":\"北京\",\"counties\":[{\"areaId\":3,\"areaName\":\"东城区\"}]}]}]");
        ((Quareto) RuntimeEnvironment.getApplication()).initApi();
        ModelUser my = new ModelUser();
        my.setUid(3);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
        // publicHomePage is static. Resetting it stops this test's vote list from reaching another
        // test.
        FragmentHomePortfolio.publicHomePage = new PublicHomePage();
    }

    /** Home → 消息 → 兑奖: the prize list holds one finished event, as the home payload's vote lists give it (loaded by the 兑奖 entry). */
    private ActivityExpiryVerify openEvent() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        // Takes the count, lets queued work settle and repeats until no new request appears, so
        // base starts after all home loads.
        do { // the home tab's own loading ends first
            base = server.requests().size();
            StandIn.settle();
        } while (base != server.requests().size());
        home.findViewById(R.id.msg_tv).performClick();
        ActivityMessage centre = Robolectric.buildActivity(ActivityMessage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView entries = (ListView) centre.findViewById(R.id.p5_lv_list);
        assertEquals("兑奖", entries.getAdapter().getItem(2));
        // Tapping 兑奖 loads getFirstPageData before the prize list is started. The loop below polls
        // up to 100 times at 50 ms each, idling the main looper, until that start is recorded.
        entries.performItemClick(null, 2, 2);
        Intent prizes = null;
        for (int i = 0; i < 100 && (prizes = shadowOf(centre).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("getFirstPageData", server.requests().get(base).act);
        // From here on, base counts only the verify screen's requests.
        base = server.requests().size();
        ActivityExpiryVerifyList list = Robolectric.buildActivity(ActivityExpiryVerifyList.class, prizes).setup().get();
        assertEquals(1, ((ListView) list.findViewById(R.id.list_item)).getAdapter().getCount());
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
        // The code check is request base, carrying code A1B2 and vote_id 5.
        server.waitFor(base + 1);
        assertEquals("A1B2", server.requests().get(base).params.get("code"));
        assertEquals("5", server.requests().get(base).params.get("vote_id"));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("rank", 0));
        assertTrue(verify.isFinishing());

        ActivityExpiryDetails details = Robolectric.buildActivity(ActivityExpiryDetails.class, next).setup().get();
        details.findViewById(R.id.tv_address).performClick(); // 先取回地区表，再点开选择框
        // The area table request is base + 1.
        server.waitFor(base + 2);
        details.findViewById(R.id.tv_address).performClick();
        // Polls up to 100 times at 50 ms each until the picker dialog shows its submit button.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_submit) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Submitting without changing the selection takes the first province, city and county, so
        // area_wei is the county's areaId 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.address_picker_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) details.findViewById(R.id.ed_name)).setText("王一");
        ((EditText) details.findViewById(R.id.ed_phone)).setText("13800000000");
        ((EditText) details.findViewById(R.id.ed_person_certification)).setText("长安街1号");
        details.findViewById(R.id.btn_presentation).performClick();
        server.waitFor(base + 3);
        StandInServer.Request ship = server.requests().get(base + 2);
        assertEquals("getSubmitCodeShipInfo", ship.act);
        // vote_code_id 31 comes from the code check's answer.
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
        // An empty code sends nothing, so the count stays at base.
        assertEquals(base, server.requests().size());
    }
}
