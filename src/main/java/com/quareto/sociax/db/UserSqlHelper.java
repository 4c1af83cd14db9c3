/*
 * Local SQLite store of users and site account names. The user table holds each user's JSON under
 * its uid, with islogin marking the current login. addUser clears that mark on every row before
 * saving a login, so through these methods at most one row carries islogin=1. site_user keeps
 * unique account names for hasUname and getUnameList.
 */
package com.quareto.sociax.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.model.ModelUser;

import java.util.ArrayList;

/**
 * 本地用户库：登录过的用户（整条用户数据以 JSON 保存，islogin=1 为当前登录用户）和本站登录过的账号名。
 */
public class UserSqlHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "user.db";

    public UserSqlHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * 应用只有一个用户库，由 Quareto 持有
     */
    public static UserSqlHelper getInstance(Context context) {
        // Builds no helper: the cast expects the application object to be Quareto and returns the
        // one it holds.
        return ((Quareto) context.getApplicationContext()).getUserSql();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, uname TEXT, islogin INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE site_user (uname TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存用户，isLogin 为 true 时设为当前登录用户
     */
    public void addUser(ModelUser user, boolean isLogin) {
        SQLiteDatabase db = getWritableDatabase();
        if (isLogin) {
            // Done first so the replace below leaves this user as the only logged-in row.
            clearLogin();
        }
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("uname", user.getUserName());
        values.put("islogin", isLogin ? 1 : 0);
        values.put("data", JSON.toJSONString(user));
        // replace removes an existing row with the same uid, so saving again overwrites uname,
        // data and the login flag.
        db.replace("user", null, values);
    }

    /**
     * 更新本地保存的用户数据，登录状态不变
     */
    public static void updateUser(ModelUser user) {
        ContentValues values = new ContentValues();
        values.put("uname", user.getUserName());
        values.put("data", JSON.toJSONString(user));
        // Matches on uid only; if the user was never saved, no row changes and nothing is added.
        Quareto.getApplication().getUserSql().getWritableDatabase().update("user", values, "uid=?", new String[]{String.valueOf(user.getUid())});
    }

    public ModelUser getLoginedUser() {
        return getUser("islogin=?", "1");
    }

    public ModelUser getUserById(int uid) {
        return getUser("uid=?", String.valueOf(uid));
    }

    public ModelUser getUserByName(String uname) {
        return getUser("uname=?", uname);
    }

    private ModelUser getUser(String where, String arg) {
        Cursor cursor = getReadableDatabase().query("user", new String[]{"data"}, where, new String[]{arg}, null, null, null);
        try {
            // moveToFirst is false when nothing matches, giving null; when several rows match, as
            // uname can, the first one is parsed.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), ModelUser.class) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 退出登录：不再有当前登录用户
     */
    public void clearLogin() {
        ContentValues values = new ContentValues();
        values.put("islogin", 0);
        getWritableDatabase().update("user", values, null, null);
    }

    public boolean hasUname(String uname) {
        Cursor cursor = getReadableDatabase().query("site_user", null, "uname=?", new String[]{uname}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void addSiteUser(String uname) {
        ContentValues values = new ContentValues();
        values.put("uname", uname);
        // uname is the primary key, so inserting a known name fails; SQLiteDatabase.insert reports
        // that by returning -1 rather than throwing.
        getWritableDatabase().insert("site_user", null, values);
    }

    /**
     * 本站登录过的账号名，供登录框自动补全
     */
    public ArrayList<String> getUnameList() {
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query("site_user", new String[]{"uname"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
