/*
 * OrmLite helper that opens the database with the caller's name and version and caches each Dao by
 * the simple name of its entity class. It neither creates nor changes tables, because onCreate is
 * empty and onUpgrade only calls it. isColumnExist lets subclasses probe a column in an existing
 * table.
 */
package huya.com.libcommon.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  数据库Dao管理器
 */
public class DataBaseManager extends OrmLiteSqliteOpenHelper {

    private Map<String, Dao> mDaos = new HashMap<String, Dao>();

    public DataBaseManager(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion){
        super (context, databaseName, factory, databaseVersion);
    }

    @Override
    public void onCreate (SQLiteDatabase database, ConnectionSource connectionSource){
        //这里不做初始化
    }

    @Override
    public void onUpgrade (SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);

    }

    @Override
    public void close() {
        super.close();

        // Every cached Dao is nulled, then the map itself is released, so the cache is not usable
        // on this instance after close.
        Iterator<String> iter = mDaos.keySet().iterator();
        while(iter.hasNext()){
            String key = iter.next();
            mDaos.put(key, null);
        }
        mDaos = null;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException{
        Dao dao = null;
        // The key is the simple name, so two entity classes with the same simple name in different
        // packages share one cache entry.
        String className = clazz.getSimpleName();
        if( mDaos.containsKey(className)){
            dao = mDaos.get(className);
        }
        // A missing key and a null entry both fall through to OrmLite, and the new Dao is stored
        // under the key.
        if (dao == null){
            dao = super.getDao (clazz);
            mDaos.put(className, dao);
        }
        return dao;
    }

    //判断某个表中某个字段是否存在
    @SuppressWarnings("unused")
    protected boolean isColumnExist(SQLiteDatabase db, String tableName, String columnName){
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // With limit 0 no rows come back, but the cursor still carries the column names, so
            // getColumnIndex answers the question. Any SQL error, such as a missing table, yields
            // false.
            String sql = "select * from " + tableName + " limit 0";
            cursor = db.rawQuery(sql, null);
            if(cursor == null || cursor.getColumnIndex(columnName) == -1){
                isExist = false;
            }else{
                isExist = true;
            }
        } catch (Exception e) {
            isExist = false;
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return isExist;
    }
}
