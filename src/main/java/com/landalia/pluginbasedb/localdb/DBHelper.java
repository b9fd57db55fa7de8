/*
 * Keeps splash statements in a local SQLite table, splashStatementsTab, with txtColor and
 * statements text columns. getInstance hands out one shared DBHelper held in a static field.
 * Writes go through insertValueToSplashState, which checks isContainsValues first so a given
 * statements text is stored only once. getAllSplashState reads every row back as SplashStatements
 * objects. The table is created in onCreate, and its create statement is rerun on an upgrade from
 * version 1.
 */
package com.landalia.pluginbasedb.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.landalia.pluginbasedb.bmobdb.bean.SplashStatements;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";
    /**
     * Raising this makes the platform call onUpgrade with the stored value as oldVersion.
     */
    private static final int version = 1;
    private static final String DB_NAME = "landalia.db";
    private Context mContext;
    private static DBHelper dbHelper;
    /**
     * Because of if not exists, the statement can be rerun without error, which onUpgrade relies
     * on.
     */
    public static final String CREATE_SPLAHSTATEMENTS = "create table if not exists splashStatementsTab("
            + "txtColor text,"
            + "statements text)";
    private static final String SPLASHSTATEMENTSTAB = "splashStatementsTab";


    private DBHelper(Context context) {
        super(context, DB_NAME, null, version);
        mContext = context;
    }

    /**
     * Creates the instance lazily on the first call; later calls return that same instance
     * whatever context they pass.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    //判断针对某一个表判断是否有相同某个字段的值
    private boolean isContainsValues(String tableName, String fieldKey, String value) {
        Log.d(TAG, "isContainsValues: enter");
        boolean isExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // The value is bound as a parameter, while the table and column names are concatenated
        // into the SQL text; the one caller passes them from constants.
        Cursor cursor = db.rawQuery("select * from " + tableName + " where " + fieldKey + " = ?", new String[]{value});
        // One matching row is enough, so the cursor is not scanned further.
        if (cursor.moveToNext()) {
            isExist = true;
            db.close();
        } else {
            isExist = false;
            db.close();
        }
        cursor.close();
        return isExist;
    }

    //获取splashState数据
    public List<SplashStatements> getAllSplashState() {
        Log.d(TAG, "getAllSplashState: enter");
        List<SplashStatements> splashStatementsList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + SPLASHSTATEMENTSTAB, null);
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so their order in the table does not matter.
            String txtColor = cursor.getString(cursor.getColumnIndex("txtColor"));
            String statements = cursor.getString(cursor.getColumnIndex("statements"));
            SplashStatements splash = new SplashStatements();
            splash.setTxtColor(txtColor);
            splash.setStatements(statements);
            splashStatementsList.add(splash);
        }
        cursor.close();
        db.close();
        Log.d(TAG, "getAllSplashState: end splashStatementsList is " + splashStatementsList);
        return splashStatementsList;
    }

    //往splashState表中添加数据
    public void insertValueToSplashState(String txtColor, String statements) {
        Log.d(TAG, "insertValueToSplashState: enter");
        // The duplicate check looks at statements only: inserting (red, Hi) after (blue, Hi) is
        // skipped, and the stored row keeps blue.
        boolean isExist = this.isContainsValues(SPLASHSTATEMENTSTAB, "statements", statements);
        Log.d(TAG, "insertValueToSplashState: isExist = " + isExist);
        if (!isExist) {
            ContentValues values = new ContentValues();
            values.put("txtColor", txtColor);
            values.put("statements", statements);
            SQLiteDatabase db = this.getWritableDatabase();
            long insertResultID = db.insert(SPLASHSTATEMENTSTAB, null, values);
            // insert returns -1 on failure instead of throwing, and here the failure is only
            // logged.
            if (insertResultID == -1) {
                Log.d(TAG, "insertValueToSplashState: insert error");
            } else {
                Log.d(TAG, "insertValueToSplashState: insert ok");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SPLAHSTATEMENTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 has no break and falls into an empty default; it reruns the create-if-not-exists
        // statement, so an existing table and its rows are kept.
        switch (oldVersion) {
            case 1:
                db.execSQL(CREATE_SPLAHSTATEMENTS);
            default:
        }
    }
}
