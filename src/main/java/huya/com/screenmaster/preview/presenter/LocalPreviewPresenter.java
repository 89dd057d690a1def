/*
 * Specialises the preview presenter for videos already on the device: successful sets also report
 * a fix event in edit mode, failure maps go to the view, and a resource can be deleted.
 */
package huya.com.screenmaster.preview.presenter;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.dao.VideoResourceDao;
import huya.com.screenmaster.preview.view.LocalPreviewView;

import java.io.File;
import java.util.HashMap;

public class LocalPreviewPresenter extends BasePreviewPresenter<LocalPreviewView> {

    private VideoResourceDao videoResourceDao;

    @Override
    protected void onWallpaperSet(int tabType) {
        super.onWallpaperSet(tabType);
        //黑屏修复上报
        if (getView() != null && getView().isEditMode()) {
            DataTrackerManager.getInstance().reportEvent("blankscreen_fix_success", null);
        }
    }

    /**
     * Ignores a null resource and id -1; otherwise removes the video file if present, then the
     * stored row, then finishes the view's activity. The DAO is created on first use.
     */
    public void deleteResource(VideoResource resource) {
        if (resource == null || resource.getId() == -1) {
            return;
        }
        if (videoResourceDao == null) {
            videoResourceDao = new VideoResourceDao();
        }
        File file = new File(resource.getVideoPath());
        if (file.exists()) {
            file.delete();
        }
        videoResourceDao.deleteById(resource.getId());
        getView().getActivity().finish();
    }


    @Override
    public void handleReportMap(HashMap<String, String> map) {
        super.handleReportMap(map);
        if (getView() != null) {
            getView().showPreviewParams(map);
        }
    }
}
