/*
 * Static helpers for Android views. getTextViewLines lays out a TextView's current text off-screen
 * with a StaticLayout to predict how many lines it needs at a given width, using the Builder on
 * API 23+ and the older constructor below that. setIndicator reaches into a TabLayout by
 * reflection to give each tab equal width and dp-based side margins, reading the screen density
 * through getDisplayMetrics. The remaining helpers convert dp to pixels and snap a rating value
 * onto fixed steps.
 */
package com.quareto.sociax.pingjia.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TextViewLinesUtil {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static int getTextViewLines(TextView textView, int maxWidth) {
        // The layout width is the outer width minus the compound paddings, e.g. maxWidth 500 with
        // paddings 20 and 30 leaves 450 px for text.
        int maxPx = maxWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        int lines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = getStaticLayout23(textView, maxPx);
            lines = staticLayout.getLineCount();
        } else {
            StaticLayout staticLayout = getStaticLayout(textView, maxPx);
            lines = staticLayout.getLineCount();
        }
        int maxLines = textView.getMaxLines();
        // Returns the smaller of the measured line count and getMaxLines(), or the measured count
        // when getMaxLines() is -1 (no line limit set).
        if (maxLines < 0 || maxLines > lines) {
            return lines;
        }

        return maxLines;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView textView, int max) {
        StaticLayout staticLayout = null;
        // Copies the view's spacing, font padding, break strategy and hyphenation so the measured
        // count matches what the view would draw; a getMaxLines() of -1 means no limit and becomes
        // Integer.MAX_VALUE.
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), max).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // Ellipsizing is applied only when an ellipsize mode is set and the view has no key
        // listener, so editable text is measured without truncation.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(max);
        }
        staticLayout = builder.build();

        return staticLayout;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private static StaticLayout getStaticLayout(TextView mTextView, int max) {
        StaticLayout staticLayout = null;
        // The constructor takes the spacing multiplier before the extra and always receives the
        // ellipsize mode, which may be null, with the same width as the layout.
        staticLayout = new StaticLayout(mTextView.getText(), 0, mTextView.getText()
                .length(), mTextView.getPaint(), max, Layout.Alignment.ALIGN_NORMAL, mTextView.getLineSpacingMultiplier(),
                mTextView.getLineSpacingExtra(), mTextView.getIncludeFontPadding(),mTextView.getEllipsize(), max);
        return staticLayout;
    }

    /**
     * 设置每个Tab的间距
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class of tabs, so if the field is
            // not declared there the method logs and returns without changing any tab.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // dp values are scaled by screen density and truncated to int, e.g. leftDip 5 at density 3
        // gives a 15 px margin.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes each tab take an equal share of the strip, and with
            // padding cleared only the margins space the tabs apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);

            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }

    //dp装换成对应的PX
    public static float getPXfromDP(float pixel, Context context) {

        // Uses the resources' display metrics, e.g. 10 at density 2 returns 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, context.getResources().getDisplayMetrics());
    }

    /**
     * A value strictly between two whole numbers in 0..5 maps to the lower whole number plus 0.1
     * (2.5 gives 2.1); whole numbers 0 to 5 are returned unchanged; anything below 0 or above 5
     * returns 0.
     */
    public static float getRatingbar(float vale) {
        if (vale < 1 && vale > 0) {
            return 0.1f;
        } else if (vale < 2 && vale > 1) {
            return 1.1f;
        } else if (vale < 3 && vale > 2) {
            return 2.1f;
        } else if (vale < 4 && vale > 3) {
            return 3.1f;
        } else if (vale < 5 && vale > 4) {
            return 4.1f;
        } else if (vale == 0) {
            return 0;
        } else if (vale == 1) {
            return 1.0f;
        } else if (vale == 2) {
            return 2.0f;
        } else if (vale == 3) {
            return 3.0f;
        } else if (vale == 4) {
            return 4.0f;
        } else if (vale == 5) {
            return 5.0f;
        }

        return 0;
    }
}
