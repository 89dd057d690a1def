/*
 * Stand-in for the crash report SDK's ReportDB (com.yy.sdk.crashreport), which can't be had: keeps
 * reports across runs in an SQLite database of its own name, each report serialized by its id.
 */
package com.yy.sdk.crashreport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportDB<T extends ReportInfo> extends SQLiteOpenHelper {

    private static final String TABLE = "report";

    public ReportDB(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (crash_id TEXT PRIMARY KEY, info BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void add(T info) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(info);
            out.close();
            ContentValues values = new ContentValues();
            values.put("crash_id", info.crashId);
            values.put("info", bytes.toByteArray());
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(T info) {
        try {
            getWritableDatabase().delete(TABLE, "crash_id = ?", new String[]{info.crashId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A row that can't be read back is skipped. */
    @SuppressWarnings("unchecked")
    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{"info"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
                    all.add((T) in.readObject());
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return all;
    }
}
