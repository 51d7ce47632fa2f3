/*
 * Builds one SQLiteOpenHelper for the recognition-record database and exposes the single
 * OcrScanningDao that uses it. The helper's onCreate makes the ocr_scanning table with an
 * autoincrement id, text columns and an integer createTime.
 */
package com.evmetra.scanning.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {
    private static final String DATABASE_NAME = "ocr_scanning.db";
    private static DatabaseManager instance;
    private final Context context;
    private final OcrScanningDao ocrScanningDao;

    private DatabaseManager(Context context) {
        this.context = context;
        ocrScanningDao = new OcrScanningDao(new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // These column names must match the keys that OcrScanningDao writes and reads.
                db.execSQL("CREATE TABLE " + OcrScanningDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT,"
                        + " type TEXT, showAdapter TEXT, words_result TEXT, result TEXT, createTime INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    /**
     * 数据库属于打开它的应用
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Contexts are compared by identity after reducing to the application context. Activities
        // of one application therefore share a manager, while a new Application object gets a new
        // one.
        if (instance == null || instance.context != application) {
            instance = new DatabaseManager(application);
        }
        return instance;
    }

    public OcrScanningDao getOcrScanningDao() {
        return ocrScanningDao;
    }
}
