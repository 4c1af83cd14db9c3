package com.quareto.sociax.secrect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.QuaretoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhenji.R;

/** J001: accept (or refuse) the service agreement and privacy policy on first launch. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean firstIn(Activity activity) {
        return activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isFirstIn", true);
    }

    @Test
    public void acceptingOnceLeadsToTheHomeScreenFromThenOn() {
        SecrectXieyiActivity screen = Robolectric.setupActivity(SecrectXieyiActivity.class);
        screen.findViewById(R.id.tv2).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(XieyiDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("mod=Public&act=showAbout&t=2"));

        screen.findViewById(R.id.tiyan_rl).performClick();
        assertNull(started(screen));
        assertTrue(firstIn(screen));

        ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(true);
        screen.findViewById(R.id.tiyan_rl).performClick();
        assertEquals(QuaretoActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
        assertEquals(ActivityHome.class.getName(), started(Robolectric.setupActivity(QuaretoActivity.class)));

        SecrectXieyiActivity again = Robolectric.setupActivity(SecrectXieyiActivity.class);
        assertEquals(QuaretoActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingClosesWithoutAccepting() {
        VivoSecrectActivity screen = Robolectric.setupActivity(VivoSecrectActivity.class);
        screen.findViewById(R.id.out_tv).performClick();
        assertTrue(screen.isFinishing());
        assertNull(started(screen));
        assertTrue(firstIn(screen));
    }
}
