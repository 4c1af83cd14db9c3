/*
 * Tests editing the introduction in ActivityEditInfo, reached from ActivityChangeUserInfo or from
 * MyShopActivity. start() signs in a user with uid 3 and intro 旧简介 for both screens to read, and
 * stop() clears it. saveIntro() hands the edit screen's result back to the profile activity by
 * hand, because the two activities are built separately. The tests then check the saveUserInfo
 * request, the shown label, the stored user and the result code. The shop test checks only the
 * request sent after the edit screen saves.
 */
package com.quareto.sociax.t4.android.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.StandIn;
import com.quareto.sociax.server.StandInServer;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.view.MyShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zhenji.R;

/** Change my introduction: my profile data → edit screen → saved on the server; the same from my shop page. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUserInfoTest {
    @Rule
    public StandIn server = new StandIn();

    @Before
    public void start() throws Exception {
        ModelUser my = new ModelUser();
        my.setUid(3);
        my.setUserName("画家甲");
        my.setIntro("旧简介");
        Quareto.setMy(my);
    }

    @After
    public void stop() {
        Quareto.setMy(null);
    }

    /** Opens my profile data, taps the introduction and saves text in the edit screen it opens. */
    private ActivityChangeUserInfo saveIntro(String text) throws Exception {
        // Built without extras; the screen reads the signed-in user set in start().
        ActivityChangeUserInfo info = Robolectric.buildActivity(ActivityChangeUserInfo.class).setup().get();
        info.findViewById(R.id.p5_tv_info_intro).performClick();
        Intent editIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityEditInfo.class.getName(), editIntent.getComponent().getClassName());
        ActivityEditInfo edit = Robolectric.buildActivity(ActivityEditInfo.class, editIntent).setup().get();
        // The edit screen starts with the current intro, which shows the tap passed it along.
        assertEquals("旧简介", ((EditText) edit.findViewById(R.id.p5_et_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.p5_et_input)).setText(text);
        edit.findViewById(R.id.title_right_text).performClick();
        // Delivers the edit screen's own result code and intent, exactly as it set them, to the
        // profile activity.
        shadowOf(info).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Waits for the single save request before the caller reads requests().get(0).
        server.waitFor(1);
        return info;
    }

    @Test
    public void savesTheNewIntro() throws Exception {
        server.write("User", "saveUserInfo", "{\"status\":1,\"msg\":\"修改成功\"}");
        ActivityChangeUserInfo info = saveIntro("新简介");
        StandInServer.Request request = server.requests().get(0);
        assertEquals("saveUserInfo", request.act);
        // 124 is the changetype sent for an introduction edit.
        assertEquals("124", request.params.get("changetype"));
        assertEquals("新简介", request.params.get("input"));
        assertEquals("简介：新简介", ((TextView) info.findViewById(R.id.p5_tv_info_intro)).getText().toString());
        assertEquals("新简介", Quareto.getMy().getIntro());
        // The profile activity has set RESULT_OK for whatever screen opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void refusedChangeKeepsTheOldIntro() throws Exception {
        // A status of 0 is the refusal: its msg is toasted, and both the user and the label keep
        // the old intro.
        server.write("User", "saveUserInfo", "{\"status\":0,\"msg\":\"简介含有敏感词\"}");
        ActivityChangeUserInfo info = saveIntro("坏简介");
        assertEquals("简介含有敏感词", ShadowToast.getTextOfLatestToast());
        assertEquals("旧简介", Quareto.getMy().getIntro());
        assertEquals("简介：旧简介", ((TextView) info.findViewById(R.id.p5_tv_info_intro)).getText().toString());
    }

    @Test
    public void savesTheNewIntroFromMyShopPage() throws Exception {
        server.write("User", "saveUserInfo", "{\"status\":1,\"msg\":\"修改成功\"}");
        // my own shop page, as the award-task list opens it; its 简介 … 编辑> opens the edit screen
        ActivityController<MyShopActivity> shop = Robolectric.buildActivity(MyShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class).putExtra("uid", 3)).setup();
        // The uid 3 extra equals the signed-in uid, so this is my own shop page.
        shop.get().findViewById(R.id.tv_introduction).performClick();
        Intent editIntent = shadowOf(shop.get()).getNextStartedActivity();
        assertEquals(ActivityEditInfo.class.getName(), editIntent.getComponent().getClassName());
        ActivityEditInfo edit = Robolectric.buildActivity(ActivityEditInfo.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.p5_et_input)).setText("新简介");
        edit.findViewById(R.id.title_right_text).performClick();
        StandInServer.Request saved = server.waitFor("saveUserInfo");
        shop.pause().stop().destroy();
        assertEquals("124", saved.params.get("changetype"));
        assertEquals("新简介", saved.params.get("input"));
    }
}
