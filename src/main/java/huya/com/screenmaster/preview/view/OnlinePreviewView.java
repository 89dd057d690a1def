package huya.com.screenmaster.preview.view;

import huya.com.screenmaster.preview.bean.PreviewDetailBean;

/**
 * Online preview screen. Adds a video loading indicator kept apart from showLoading, plus the
 * detail, its failure and the download's progress and failure.
 */
public interface OnlinePreviewView extends BasePreviewView {
    /**
     * 显示视频加载
     */
    void showLoadingView();

    /**
     * 隐藏视频加载
     */
    void hideLoadingView();

    /**
     * 显示预览页
     * @param previewDetailBean
     */
    void showPreviewDetail(PreviewDetailBean previewDetailBean);

    /**
     * The detail failed to load, with its error code.
     * @param code
     */
    void showDetailFailed(int code);

    /**
     * The download's progress, in percent.
     * @param progress
     */
    void showDownloadProgress(int progress);

    /**
     * The download failed, with its error code.
     * @param errorCode
     */
    void showDownloadFailed(int errorCode);


}
