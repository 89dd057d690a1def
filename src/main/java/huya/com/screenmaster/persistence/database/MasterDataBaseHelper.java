/*
 * Singleton helper for screen_master.db, which holds the tables mapped from VideoResource and
 * HotSearchWord. Creation makes both tables if they are absent. Upgrades first rerun creation so
 * that any missing table appears, then add the version 3 columns to databases that came from
 * earlier versions.
 */
package huya.com.screenmaster.persistence.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import huya.com.libcommon.db.DataBaseManager;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.persistence.bean.VideoResource;

import java.sql.SQLException;

public class MasterDataBaseHelper extends DataBaseManager {

    //设置screen_master.db的版本号
    public static final int DATABASE_VERSION = 3;

    /**
     * Set once by getInstance and shared by both DAOs.
     */
    private static MasterDataBaseHelper instance = null;

    private static final String DB_NAME = "screen_master.db";

    /**
     * Passing the application context keeps the long-lived singleton from holding an Activity.
     */
    public MasterDataBaseHelper(Context context){
        super(context.getApplicationContext(),DB_NAME,null,DATABASE_VERSION);
    }


    /**
     * The method is already synchronized, so the inner check under the class lock repeats the same
     * guarantee; the first caller's application context builds the only instance.
     */
    public static synchronized MasterDataBaseHelper getInstance(Context context){
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (MasterDataBaseHelper.class) {
                if (instance == null) {
                    instance = new MasterDataBaseHelper(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, VideoResource.class);
            TableUtils.createTableIfNotExists(connectionSource, HotSearchWord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Rerunning onCreate first creates any table the old file lacked from the current bean,
        // and that table may already contain the columns added below.
        onCreate(database, connectionSource);
        if (oldVersion < 3) {
            // Each ALTER is guarded because SQLite rejects adding a column that already exists;
            // existing rows take the defaults, e.g. resourceType 1 and both rotations 0, while
            // briefDesc stays null.
            if (!isColumnExist(database, "video_resource", "resourceType")) {
                database.execSQL("alter table video_resource add column `resourceType` int default 1;");
            }
            if (!isColumnExist(database, "video_resource", "panoRotationX")) {
                database.execSQL("alter table video_resource add column `panoRotationX` int default 0;");
            }
            if (!isColumnExist(database, "video_resource", "panoRotationY")) {
                database.execSQL("alter table video_resource add column `panoRotationY` int default 0;");
            }
            if (!isColumnExist(database, "video_resource", "briefDesc")) {
                database.execSQL("alter table video_resource add column `briefDesc` text;");
            }

            if (!isColumnExist(database, "hot_search_word", "orderId")) {
                database.execSQL("alter table hot_search_word add column `orderId` int default 0;");
            }
        }
    }



}
