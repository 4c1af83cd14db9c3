/*
 * Builds an Intent that always targets PhotoPickerActivity and stores the picker options as extras
 * through three setters.
 */
package com.quareto.sociax.t4.android.richeditor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quareto.sociax.t4.android.richeditor.selectphoto.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {


    /**
     * The constructors that could aim the Intent at another target are private, so callers can
     * only use the Context constructor.
     */
    private PhotoPickerIntent() {
    }

    private PhotoPickerIntent(Intent o) {
        super(o);
    }

    private PhotoPickerIntent(String action) {
        super(action);
    }

    private PhotoPickerIntent(String action, Uri uri) {
        super(action, uri);
    }

    private PhotoPickerIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }


    /**
     * Each setter writes one extra, and calling it again replaces the earlier value under the same
     * key.
     */
    public void setPhotoCount(int count) {
        putExtra("MAX_COUNT", count);
    }

    public void setShowCamera(boolean b) {
        putExtra("SHOW_CAMERA", b);
    }

    public void setShowGif(boolean b) {
        putExtra("SHOW_GIF", b);
    }

}
