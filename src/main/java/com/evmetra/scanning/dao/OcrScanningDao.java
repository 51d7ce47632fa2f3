/*
 * Stores and reads recognition records through the helper it is given. insert maps each entity
 * field to a column, and delete removes rows by id one at a time. Both queryAll forms share query,
 * which turns every row into a new entity, newest createTime first.
 */
package com.evmetra.scanning.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmetra.scanning.entitys.OcrScanningEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别记录，新的在前
 */
public class OcrScanningDao {
    static final String TABLE = "ocr_scanning";
    private final SQLiteOpenHelper helper;

    /**
     * Package-private, so code outside the dao package gets this DAO through DatabaseManager.
     */
    OcrScanningDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insert(OcrScanningEntity entity) {
        // id is left out so SQLite assigns it; the entity's own id is not updated, and se is never
        // stored.
        ContentValues values = new ContentValues();
        values.put("path", entity.getPath());
        values.put("type", entity.getType());
        values.put("showAdapter", entity.getShowAdapter());
        values.put("words_result", entity.getWords_result());
        values.put("result", entity.getResult());
        values.put("createTime", entity.getCreateTime());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(List<OcrScanningEntity> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (OcrScanningEntity entity : list) {
            // Each entity is matched by id alone; an id not in the table deletes nothing, and an
            // empty list runs no statement.
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(entity.getId())});
        }
    }

    public List<OcrScanningEntity> queryAll() {
        return query(null, null);
    }

    /**
     * 标题中含有关键字的记录
     */
    public List<OcrScanningEntity> queryAll(String keyword) {
        // The keyword is wrapped in % on both sides, so "abc" matches any title containing abc; a
        // null keyword becomes the literal pattern %null%.
        return query("showAdapter LIKE ?", new String[]{"%" + keyword + "%"});
    }

    private List<OcrScanningEntity> query(String selection, String[] args) {
        List<OcrScanningEntity> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null,
                "createTime DESC, id DESC")) {
            while (cursor.moveToNext()) {
                OcrScanningEntity entity = new OcrScanningEntity();
                entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                entity.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                entity.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                entity.setShowAdapter(cursor.getString(cursor.getColumnIndexOrThrow("showAdapter")));
                entity.setWords_result(cursor.getString(cursor.getColumnIndexOrThrow("words_result")));
                entity.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                entity.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
                list.add(entity);
            }
        }
        return list;
    }
}
