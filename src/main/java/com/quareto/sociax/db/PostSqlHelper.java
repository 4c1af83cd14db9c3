/*
 * Keeps posts in a local SQLite table keyed by post_id, each stored as its fastjson JSON string;
 * one shared helper comes from getInstance.
 */
package com.quareto.sociax.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.t4.model.ModelPost;

/**
 * 本地保存的帖子（文章），按 post_id 保存整条帖子的 JSON。
 */
public class PostSqlHelper extends SQLiteOpenHelper {
    private static PostSqlHelper instance;

    private PostSqlHelper(Context context) {
        super(context, "post.db", null, 1);
    }

    public static synchronized PostSqlHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared helper does not hold on to whichever
            // Activity called first.
            instance = new PostSqlHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE post (post_id INTEGER PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addPost(ModelPost post) {
        ContentValues values = new ContentValues();
        values.put("post_id", post.getPost_id());
        values.put("data", JSON.toJSONString(post));
        // replace deletes any row with the same post_id before inserting, so saving a post again
        // overwrites it.
        getWritableDatabase().replace("post", null, values);
    }
}
