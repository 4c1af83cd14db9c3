/*
 * Keeps post drafts in one SQLite table, each row holding a whole ModelDraft serialized to JSON.
 * addWeiboDraft writes in two steps: a new draft first gets an empty row so its autoincrement id
 * is known, then the JSON, which now carries that id, is written over the row with that id.
 */
package com.quareto.sociax.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.t4.model.ModelDraft;

/**
 * 发布作品的草稿（整条草稿以 JSON 保存）。
 */
public class WeiboDraftSqlHelper extends SQLiteOpenHelper {

    public WeiboDraftSqlHelper(Context context) {
        super(context, "weibo_draft.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE weibo_draft (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * isAdd 为 true 时新增草稿（草稿得到新 id），否则按草稿 id 更新
     */
    public void addWeiboDraft(boolean isAdd, ModelDraft draft) {
        SQLiteDatabase db = getWritableDatabase();
        if (isAdd) {
            // The "data" argument is the null-column hack that lets an empty ContentValues still
            // insert a row.
            draft.setId((int) db.insert("weibo_draft", "data", new ContentValues()));
        }
        ContentValues values = new ContentValues();
        values.put("data", JSON.toJSONString(draft));
        db.update("weibo_draft", values, "id=?", new String[]{String.valueOf(draft.getId())});
    }
}
