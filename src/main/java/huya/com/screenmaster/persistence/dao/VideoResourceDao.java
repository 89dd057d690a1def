/*
 * Wraps an ORMLite Dao for VideoResource rows from the shared MasterDataBaseHelper singleton and
 * announces deletions through the event bus. Each SQLException is printed and swallowed, and the
 * query methods return null on failure.
 */
package huya.com.screenmaster.persistence.dao;

import com.j256.ormlite.dao.Dao;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.database.MasterDataBaseHelper;
import huya.com.screenmaster.persistence.event.ResourceDeleteEvent;

import java.sql.SQLException;
import java.util.List;

public class VideoResourceDao {

    private MasterDataBaseHelper masterDataBaseHelper;
    private Dao<VideoResource, Integer> dao;

    /**
     * If getDao throws, dao is left null.
     */
    public VideoResourceDao() {
        masterDataBaseHelper = MasterDataBaseHelper.getInstance(ScreenMasterApplication.getContext());
        try {
            dao = masterDataBaseHelper.getDao(VideoResource.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts when the id is new and updates the existing row otherwise.
     */
    public void add(VideoResource videoResource) {
        try {
            dao.createOrUpdate(videoResource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ResourceDeleteEvent, with code 0, is posted whenever deleteById returns without
     * throwing, even when no row matched the id, since the returned count is not checked.
     */
    public void deleteById(Integer id) {
        try {
            dao.deleteById(id);
            EventBusManager.postIfHasSubscriber(new EventCenter<ResourceDeleteEvent>(0, new ResourceDeleteEvent()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Null means either that no row has this id or that the query failed.
     */
    public VideoResource getResourceById(Integer id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<VideoResource> listAll() {
        try {
           return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void update(VideoResource videoResource) {
        try {
            dao.update(videoResource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



}
