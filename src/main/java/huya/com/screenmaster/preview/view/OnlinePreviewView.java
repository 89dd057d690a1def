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
     * 显示点赞数
     * @param code
     */
    void showDetailFailed(int code);

    /**
     * 显示下载数
     * @param progress
     */
    void showDownloadProgress(int progress);

    /**
     * 显示浏览数
     * @param errorCode
     */
    void showDownloadFailed(int errorCode);


}
