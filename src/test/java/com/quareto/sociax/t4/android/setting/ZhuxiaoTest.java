/*
 * Signs a user in by storing it through the user database, then starts from QuaretoActivity, whose
 * next screen is ActivityHome, and taps the Me-tab entry that opens ZhuxiaoActivity. That screen
 * shows the phone returned by getUserPone. Entering a code and confirming the dialog sends
 * doUnregister with that code and the user's token. Afterwards the current user is null and no
 * login is stored, so a fresh QuaretoActivity is expected to start ActivityLogin and then
 * ActivityHome.
 */
package com.quareto.sociax.t4.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.MeTab;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.model.ModelUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.zhenji.R;

/** Close (deregister) my account from the home screen's Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ZhuxiaoTest {
    @Rule
    public StandIn server = new StandIn();

    /**
     * Each call takes the oldest started intent off the queue, so two calls read two starts in
     * order.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void closingTheAccountSignsOutAndOpensTheLogin() throws Exception {
        server.write("Vshop", "getUserPone", "{\"status\":0,\"phone\":\"13800000007\",\"tips\":\"注销后无法恢复\"}");
        server.write("Vshop", "doUnregister", "{\"status\":0,\"msg\":\"已注销\"}");
        ModelUser user = new ModelUser();
        user.setUid(7);
        user.setUserName("zhang");
        user.setToken("t7");
        user.setSecretToken("s7");
        // Stores the user with token t7 as logged in; setMy(null) then empties the current user
        // held by the app, leaving only the stored record.
        Quareto.getApplication().getUserSql().addUser(user, true);
        Quareto.setMy(null);

        QuaretoActivity start = Robolectric.setupActivity(QuaretoActivity.class);
        // Built from the intent the start screen issued, which leads home because a user is
        // stored.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, shadowOf(start).getNextStartedActivity()).setup().get();
        MeTab.tap(home, "注销账号");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ZhuxiaoActivity zhuxiao = Robolectric.buildActivity(ZhuxiaoActivity.class, intent).setup().get();
        server.waitFor("getUserPone");
        assertEquals("13800000007", ((TextView) zhuxiao.findViewById(R.id.tv_phone)).getText().toString());

        ((EditText) zhuxiao.findViewById(R.id.ed_verification_code)).setText("2468");
        zhuxiao.findViewById(R.id.btn_exit).performClick();
        // Confirms the dialog raised by the exit button; doUnregister is waited for only after
        // this.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        server.waitFor("doUnregister");

        StandInServer.Request last = server.requests().get(server.requests().size() - 1);
        assertEquals("doUnregister", last.act);
        assertEquals("2468", last.params.get("code"));
        // oauth_token is the token stored for the user above.
        assertEquals("t7", last.params.get("oauth_token"));
        assertNull(Quareto.getMy());
        assertFalse(((Quareto) RuntimeEnvironment.getApplication()).HasLoginUser());
        QuaretoActivity again = Robolectric.buildActivity(QuaretoActivity.class, shadowOf(zhuxiao).getNextStartedActivity()).setup().get();
        assertEquals(ActivityLogin.class.getName(), next(again));
        // The start screen launches the login first and home second.
        assertEquals(ActivityHome.class.getName(), next(again));
    }
}
