// Stands in for com.blankj.utilcode.util.Utils / UtilsFileProvider (AndroidUtilCode): the library takes the
// application Context from a ContentProvider that the system creates at start; the utilities below read it here.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class Utils extends ContentProvider {

    private static Application app;

    static Application getApp() {
        if (app == null) throw new IllegalStateException("com.blankj.utilcode.util.Utils provider not started");
        return app;
    }

    @Override
    public boolean onCreate() {
        app = (Application) getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
