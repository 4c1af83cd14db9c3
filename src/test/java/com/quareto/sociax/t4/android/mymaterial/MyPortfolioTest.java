/*
 * Opens the user's portfolio list and tests the create button in two states. With one portfolio, a
 * name is entered in a popup, the album is created and the list is reloaded, and the new portfolio
 * opens. With two portfolios and no senior membership, a dialog offers membership instead. open
 * writes the list answer, starts the screen and checks that the first request carries the user's
 * uid.
 */
package com.quareto.sociax.t4.android.mymaterial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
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

import cn.zhenji.R;

/** A new portfolio is created by name and opened; a non-member with two portfolios is offered membership instead. */
@RunWith(RobolectricTestRunner.class)
public class MyPortfolioTest {
    /**
     * These two album rows are combined into the list answers. NEW carries a_id 8, which the
     * create test expects to be opened.
     */
    private static final String OLD = "{\"a_id\":\"4\",\"name\":\"山水集\",\"uid\":3,\"pic_count\":2}";
    private static final String NEW = "{\"a_id\":\"8\",\"name\":\"花鸟集\",\"uid\":3,\"pic_count\":0}";
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        server.write("User", "getCreateAlbum", "{\"status\":0,\"msg\":\"ok\"}");
        ModelUser my = new ModelUser();
        my.setUid(3);
        // vip_level 0 puts the user under the two-portfolio limit.
        my.setVip_level(0);
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** 我的作品集, as the Me tab opens it (no extras) */
    private ActivityMyPortfolio open(String albums) throws Exception {
        server.write("Public", "getAlbumList", "{\"data\":[" + albums + "]}");
        ActivityMyPortfolio screen = Robolectric.setupActivity(ActivityMyPortfolio.class);
        server.waitFor(1);
        // The album list is requested with cid set to the user's uid, 3.
        assertEquals("3", server.requests().get(0).params.get("cid"));
        return screen;
    }

    @Test
    public void createsAPortfolioAndOpensIt() throws Exception {
        ActivityMyPortfolio screen = open(OLD);
        screen.findViewById(R.id.tv_manage).performClick();
        // The create button opens a popup rather than a dialog when under the limit, so the popup
        // is taken from the application shadow.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.edit_title)).setText("花鸟集");
        // The list answer is rewritten before confirming, so the reload after creation returns the
        // new album first.
        server.write("Public", "getAlbumList", "{\"data\":[" + NEW + "," + OLD + "]}");
        window.getContentView().findViewById(R.id.tv_pay).performClick();
        // Three requests: the first list, the creation and the reload.
        server.waitFor(3);
        assertEquals("getCreateAlbum", server.requests().get(1).act);
        assertEquals("花鸟集", server.requests().get(1).params.get("name"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPortfolio.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("a_id"));
        assertEquals("花鸟集", next.getStringExtra("title"));
    }

    @Test
    public void nonMemberWithTwoPortfoliosIsOfferedMembership() throws Exception {
        // Two portfolios reach the limit, so the create button shows the dialog.
        ActivityMyPortfolio screen = open(NEW + "," + OLD);
        screen.findViewById(R.id.tv_manage).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message);
        assertEquals("非高级会员只能创建2个作品集，需要开通高级会员才能继续创建", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        assertEquals(ActivityMemberKnow.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
