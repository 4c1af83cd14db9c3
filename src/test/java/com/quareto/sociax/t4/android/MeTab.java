package com.quareto.sociax.t4.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

/** The tests' way into the personal screens: the home's 我的 tab, then the entry of that name, as a user taps them. */
public class MeTab {
    public static void tap(ActivityHome home, String entry) {
        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout entries = (LinearLayout) home.findViewById(R.id.me_list);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (entry.equals(((TextView) entries.getChildAt(i)).getText().toString())) entries.getChildAt(i).performClick();
        }
    }
}
