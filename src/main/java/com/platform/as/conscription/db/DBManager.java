/*
 * Keeps logged-in users in a local SQLite table keyed by mobile number. The single helper is
 * created by init at application start and reached through getInstance. saveKeyInfo writes all
 * five LoginEntity fields as one row. getUserInfo reads that row back into a new LoginEntity.
 */
package com.platform.as.conscription.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.as.conscription.entity.LoginEntity;

/**
 * 本地数据库：保存已登录的用户，每个手机号一行
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "conscription.db";
    private static final String TABLE_USER = "user";
    private static DBManager instance;

    private DBManager(Context context) {
        // Schema version 1; onCreate builds the table the first time the database file is opened.
        super(context, DB_NAME, null, 1);
    }

    /**
     * Called by the application at start, before any getInstance().
     */
    public static void init(Context context) {
        // Each call replaces the helper; getInstance returns null before the first call.
        instance = new DBManager(context);
    }

    public static DBManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (mobile TEXT PRIMARY KEY, id INTEGER, username TEXT,"
                + " avatar TEXT, education_information TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the user, replacing an earlier row of the same mobile.
     */
    public void saveKeyInfo(LoginEntity user) {
        ContentValues values = new ContentValues();
        values.put("mobile", user.getMobile());
        values.put("id", user.getId());
        values.put("username", user.getUsername());
        values.put("avatar", user.getAvatar());
        values.put("education_information", user.getEducation_information());
        // mobile is the primary key, so CONFLICT_REPLACE deletes the older row for that number and
        // inserts this one; saving the same user twice leaves one row.
        getWritableDatabase().insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The user stored under that mobile, or null.
     */
    public LoginEntity getUserInfo(String mobile) {
        // Returns early without opening the database when no mobile is given.
        if (mobile == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE_USER, null, "mobile = ?", new String[]{mobile},
                null, null, null);
        try {
            // An empty cursor means no user was saved under that mobile.
            if (!cursor.moveToFirst()) {
                return null;
            }
            LoginEntity user = new LoginEntity();
            user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            user.setId(cursor.getInt(cursor.getColumnIndex("id")));
            user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
            user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
            user.setEducation_information(cursor.getString(cursor.getColumnIndex("education_information")));
            return user;
        } finally {
            cursor.close();
        }
    }
}
