/*
 * Declares a FrameLayout, built from a Context alone, that listens for seek-bar changes and
 * clicks. Each callback has an empty body, so clicks and slider moves change nothing.
 */
package com.quareto.sociax.live.livetx.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class BeautyPanel extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public BeautyPanel(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
