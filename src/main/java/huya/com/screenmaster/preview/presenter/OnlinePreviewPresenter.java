/*
 * Runs the preview screen for an online video: it fetches the resource details, downloads the
 * video file, and on download success stores a resource row built from those details. Details from
 * fetchPreviewDetail are kept in previewDetail and read later by onSuccess, so the row is written
 * only if the details arrived before the download finished. The detail request and the download
 * callbacks forward their results to the view when one is attached.
 */
package huya.com.screenmaster.preview.presenter;

import com.google.gson.Gson;

import huya.com.libcommon.http.download.DownloadListener;
import huya.com.libcommon.http.download.DownloadManager;
import huya.com.libcommon.subscriber.BaseSubscriber;
import huya.com.libcommon.subscriber.SubscriberListener;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.dao.VideoResourceDao;
import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.bean.ResponseBean;
import huya.com.screenmaster.preview.bean.UploadDownloadResultBean;
import huya.com.screenmaster.preview.model.PreviewDetailModel;
import huya.com.screenmaster.preview.view.OnlinePreviewView;
import huya.com.screenmaster.util.PathUtil;

import java.util.HashMap;

public class OnlinePreviewPresenter extends BasePreviewPresenter<OnlinePreviewView> implements DownloadListener {

    private VideoResourceDao videoResourceDao;
    private Gson gson = new Gson();
    private PreviewDetailModel previewDetailModel = new PreviewDetailModel();
    /**
     * Shared between the detail callback and onSuccess; null until details load, and set to null
     * if the response is null.
     */
    PreviewDetailBean previewDetail;

    /**
     * The listener's four callbacks are empty, so this presenter does nothing with the response or
     * an error code. Nothing is sent when no view is attached.
     */
    public void reportDownload(int id, int state) {
        if (getView() != null) {
            previewDetailModel.reportDownloadInfo(getView().getLifeManager(), id, state, new BaseSubscriber<ResponseBean<UploadDownloadResultBean>>(new SubscriberListener<ResponseBean<UploadDownloadResultBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(int code) {

                }

                @Override
                public void onNext(ResponseBean<UploadDownloadResultBean> responseBean) {
                }

                @Override
                public void onCompleted() {

                }
            }, getView().getActivity()));
        }
    }

    @Override
    public void attachView(OnlinePreviewView view) {
        super.attachView(view);
        // The DAO exists only after attach, so before that the lookups return null and onSuccess
        // stores nothing.
        videoResourceDao = new VideoResourceDao();
    }

    public void stopDownload(String url) {
        DownloadManager.INSTANCE.stopDownload(url);
    }

    /**
     * The file path comes from the id. onSuccess rebuilds the path from previewDetail's id, so the
     * stored row points at this file only when both ids match.
     */
    public void startDownload(String url, int id) {
        String videoFilePath = PathUtil.getVideoFilePath(id);
        DownloadManager.INSTANCE.startDownload(url, videoFilePath, this);
    }

    @Override
    public void handleReportMap(HashMap<String, String> map) {
        super.handleReportMap(map);
        if (getView() != null) {
            getView().showPreviewParams(map);
        }
    }

    /**
     * Error codes go to showDetailFailed; a response stores its data in previewDetail and then
     * shows it.
     */
    public void fetchPreviewDetail(int resId) {
        if (getView() != null) {
            previewDetailModel.loadPreviewDetail(getView().getLifeManager(), resId, new BaseSubscriber<ResponseBean<PreviewDetailBean>>(new SubscriberListener<ResponseBean<PreviewDetailBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(int code) {
                    if (getView() != null) {
                        getView().showDetailFailed(code);
                    }
                }

                @Override
                public void onNext(ResponseBean<PreviewDetailBean> responseBean) {
                    previewDetail = responseBean == null ? null : responseBean.getData();
                    if (getView() != null) {
                        getView().showPreviewDetail(responseBean == null ? null : previewDetail);
                    }
                }

                @Override
                public void onCompleted() {

                }
            }, getView().getActivity()));
        }
    }

    /**
     * True when the DAO has a row for the id, and always false before attachView.
     */
    public boolean isDownloaded(int resId) {
        return getDownloadedResource(resId) != null;
    }

    public VideoResource getDownloadedResource(int resId) {
        if (videoResourceDao == null) {
            return null;
        }
        return videoResourceDao.getResourceById(resId);
    }

    /**
     * Download failures and progress values are passed as they are to the view.
     */
    @Override
    public void onError(int errorCode) {
        if (getView() != null) {
            getView().showDownloadFailed(errorCode);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (getView() != null) {
            getView().showDownloadProgress(progress);
        }
    }

    /**
     * The loading view is shown first, then the row is added if the details and the DAO are both
     * present. If the attributes cannot be serialised, the error is printed and the row is still
     * added without them.
     */
    @Override
    public void onSuccess() {
        if (getView() != null) {
            getView().showLoadingView();
        }
        if (previewDetail != null) {
            if (videoResourceDao != null) {
                VideoResource resource = new VideoResource();
                resource.setCoverImage(previewDetail.getCoverImage());
                resource.setDownloadUrl(previewDetail.getResourceAddress());
                resource.setId(previewDetail.getId());
                resource.setPreviewUrl(previewDetail.getResourceZipAddress());
                resource.setVideoPath(PathUtil.getVideoFilePath(previewDetail.getId()));
                resource.setSize(previewDetail.getResourceSize());
                resource.setTitle(previewDetail.getTitle());
                resource.setVideoTime(previewDetail.getResourceTime());
                resource.setResourceType(previewDetail.getVideoType());
                resource.setPanoRotationX(previewDetail.getCoordinateX());
                resource.setPanoRotationY(previewDetail.getCoordinateY());
                resource.setBriefDesc(previewDetail.getBriefDesc());
                try {
                    resource.setAttributes(gson.toJson(previewDetail.getScreenResourcesAttr()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoResourceDao.add(resource);
            }
        }
    }
}
