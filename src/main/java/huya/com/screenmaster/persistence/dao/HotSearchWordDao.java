/*
 * Wraps an ORMLite Dao for HotSearchWord rows, keyed by an Integer id and taken from the shared
 * MasterDataBaseHelper singleton. Every operation catches SQLException, prints the stack trace and
 * returns normally, so callers cannot tell a failed write from a successful one.
 */
package huya.com.screenmaster.persistence.dao;

import com.j256.ormlite.dao.Dao;

import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.persistence.bean.HotSearchWord;
import huya.com.screenmaster.persistence.database.MasterDataBaseHelper;

import java.sql.SQLException;
import java.util.List;

public class HotSearchWordDao {

    private MasterDataBaseHelper masterDataBaseHelper;
    private Dao<HotSearchWord, Integer> dao;

    /**
     * If getDao throws, dao is left null.
     */
    public HotSearchWordDao() {
        masterDataBaseHelper = MasterDataBaseHelper.getInstance(ScreenMasterApplication.getContext());
        try {
            dao = masterDataBaseHelper.getDao(HotSearchWord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate inserts when no row with the object's id exists and updates that row
     * otherwise, so add also works as an upsert.
     */
    public void add(HotSearchWord hotSearchWord) {
        try {
            dao.createOrUpdate(hotSearchWord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(HotSearchWord hotSearchWord) {
        try {
            dao.delete(hotSearchWord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row first and then deletes that list in a second call.
     */
    public void deleteAll() {
        try {
            List<HotSearchWord> allWords = dao.queryForAll();
            dao.delete(allWords);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<HotSearchWord, Integer> getDao() {
        return dao;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<HotSearchWord> queryAll() {
         try {
             return  dao.queryForAll();
         } catch (SQLException e) {
             e.printStackTrace();
             return null;
         }
    }

    public void update(HotSearchWord hotSearchWord) {
        try {
            dao.update(hotSearchWord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
