/*
 * Runs the sign-in screens starting from the app's first activity. The start screen launches the
 * home screen, and the home screen's Me tab and name view open the login screen. recorded and
 * waitUntilFinished carry the checks. recorded scans the requests newest first for a module and
 * action, and waitUntilFinished keeps draining the main looper until the screen finishes or its
 * time runs out. The login test tries the third-party button, then a wrong password, then the
 * right one, and checks the stored user and the tokens on later requests. The other test registers
 * an account and resets a password from the same login screen.
 */
package com.quareto.sociax.t4.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.temp.T4ForgetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.zhenji.R;

/** Log in (account and password; third-party through the ShareSDK stand-in), register and reset a password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The signed-in user is shared static state, so it is cleared both before and after each
        // test and every test starts and ends with no user.
        Quareto.setMy(null);
    }

    @After
    public void tearDown() {
        Quareto.setMy(null);
    }

    /** The last request for mod/act. */
    private Map<String, String> recorded(String mod, String act) {
        List<StandInServer.Request> requests = server.requests();
        // Reversing puts the newest request first, so when an action was called more than once, as
        // authorize is here, the last call wins. The method returns null when nothing matches.
        Collections.reverse(requests);
        for (StandInServer.Request request : requests) {
            if (mod.equals(request.mod) && act.equals(request.act)) {
                return request.params;
            }
        }
        return null;
    }

    /** Waits for the background requests (at most 5 s, or 1 s when the screen is to stay open). */
    private static void waitUntilFinished(Activity activity) throws InterruptedException {
        waitUntilFinished(activity, 50);
    }

    private static void waitUntilFinished(Activity activity, int tenths) throws InterruptedException {
        // Each round sleeps 100 ms and then runs posted main-thread work, so tenths counts tenths
        // of a second. The loop stops early once the activity is finishing, and 50 rounds give the
        // 5 s limit while 10 give 1 s.
        for (int i = 0; i < tenths && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next intent that the source screen started, checks that it targets the
        // expected class, then builds and sets up that screen from it. The helper fails if the
        // source started something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The start, then the login screen from the home screen's Me tab. */
    private ActivityLogin loginScreen() {
        // The first screen is expected to start ActivityHome. Idling after the tab click lets the
        // Me page show before its name view is clicked.
        ActivityHome home = open(Robolectric.setupActivity(QuaretoActivity.class), ActivityHome.class);
        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.me_name).performClick();
        return open(home, ActivityLogin.class);
    }

    @Test
    public void logInWithAccountAndPasswordKeepsTheUser() throws Exception {
        // The first authorize reply has status 0, so the first attempt fails. The User show reply
        // supplies the phone number that is later read from the stored user.
        server.write("Oauth", "authorize", "{\"status\":0,\"msg\":\"密码错误\"}");
        server.write("User", "show", "{\"status\":1,\"data\":[{\"uid\":7,\"uname\":\"zhang\",\"phone\":\"13800000007\"}]}");
        ActivityLogin login = loginScreen();

        login.findViewById(R.id.img_login_weichat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third-party button must not sign anyone in here.
        assertNull(Quareto.getMy());

        ((EditText) login.findViewById(R.id.email)).setText("zhang");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // With the wrong password the screen is expected to stay open, so only 1 s is waited.
        waitUntilFinished(login, 10);
        assertFalse(login.isFinishing());
        assertNull(Quareto.getMy());

        // Replacing the authorize reply makes the next attempt succeed with uid 7 and the token
        // pair t7 and s7.
        server.write("Oauth", "authorize", "{\"status\":1,\"data\":{\"uid\":7,\"uname\":\"zhang\",\"oauth_token\":\"t7\",\"oauth_token_secret\":\"s7\"}}");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.login).performClick();
        waitUntilFinished(login);

        Map<String, String> authorize = recorded("Oauth", "authorize");
        assertEquals("zhang", authorize.get("username"));
        assertEquals("secret", authorize.get("password"));
        // On success the login screen sets result code 11, and uid 7 becomes both the in-memory
        // user and the user stored by UserSqlHelper, with the phone from User show.
        assertEquals(11, shadowOf(login).getResultCode());
        assertEquals(7, Quareto.getMy().getUid());
        assertEquals("13800000007", UserSqlHelper.getInstance(login).getLoginedUser().getPhone());
        // the requests after sign-in carry the token and secret that authorize gave
        for (int i = 0; i < 50 && recorded("Vshop", "getCartGoodsCount") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("t7", recorded("Vshop", "getCartGoodsCount").get("oauth_token"));
        assertEquals("s7", recorded("Vshop", "getCartGoodsCount").get("oauth_token_secret"));
    }

    @Test
    public void registerAndResetAPassword() throws Exception {
        // Both replies have status 1 and a msg, and the register msg is expected back as the
        // toast.
        server.write("Oauth", "register", "{\"status\":1,\"msg\":\"注册成功\"}");
        server.write("Oauth", "resetPassword", "{\"status\":1,\"msg\":\"密码已重置\"}");
        ActivityLogin login = loginScreen();

        login.findViewById(R.id.register).performClick();
        // The register screen comes from the login screen's started intent. The code and password
        // typed there must appear in the register request.
        ActivityRegister register = open(login, ActivityRegister.class);
        ((EditText) register.findViewById(R.id.account_phone)).setText("13800000007");
        ((EditText) register.findViewById(R.id.ed_verification_code)).setText("1234");
        ((EditText) register.findViewById(R.id.account_password)).setText("secret");
        register.findViewById(R.id.account_submit).performClick();
        waitUntilFinished(register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", recorded("Oauth", "register").get("code"));
        assertEquals("secret", recorded("Oauth", "register").get("password"));

        login.findViewById(R.id.bt_login_forget).performClick();
        T4ForgetPasswordActivity forget = open(login, T4ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.account_phone)).setText("13800000007");
        ((EditText) forget.findViewById(R.id.ed_verification_code)).setText("5678");
        ((EditText) forget.findViewById(R.id.account_password)).setText("newsecret");
        forget.findViewById(R.id.account_submit).performClick();
        waitUntilFinished(forget);
        assertEquals("newsecret", recorded("Oauth", "resetPassword").get("password"));
        // A successful reset finishes the reset screen, which is also what ended waitUntilFinished
        // early.
        assertTrue(forget.isFinishing());
    }
}
