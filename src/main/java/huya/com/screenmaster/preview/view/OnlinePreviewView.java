package huya.com.screenmaster.preview.view;

import huya.com.screenmaster.preview.bean.PreviewDetailBean;

/**
 * Online preview screen. Adds a video loading indicator kept apart from showLoading, plus detail
 * and count display.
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
     * @param likeCount
     */
    void showLikeCount(int likeCount);

    /**
     * 显示下载数
     * @param downLoadCount
     */
    void showDownloadCount(int downLoadCount);

    /**
     * 显示浏览数
     * @param viewCount
     */
    void showViewCount(int viewCount);


}
