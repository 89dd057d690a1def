/*
 * Reports the local preview player's problems through ReportUtil, keyed by the previewed
 * resource's id. The error and info callbacks send reports, while the preparing, prepared and
 * completion callbacks do nothing.
 */
package huya.com.screenmaster.preview.activity;

import huya.com.libcommon.player.ScreenMasterPlayer;
import huya.com.libcommon.player.ScreenMasterPlayerListener;
import huya.com.screenmaster.util.ReportUtil;

class LocalPreviewFragment$ScreenMasterPlayerCallback implements ScreenMasterPlayerListener {

    final LocalPreviewFragment fragment;

    LocalPreviewFragment$ScreenMasterPlayerCallback(LocalPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreparing(ScreenMasterPlayer player) {

    }

    @Override
    public void onPrepared(ScreenMasterPlayer player) {

    }

    @Override
    public void onError(ScreenMasterPlayer player, int errorId, int extra) {
        // The id is read from the fragment when the callback fires, so fragment.videoResource must
        // still be set at that time. The concatenation turns the id into a String.
        ReportUtil.reportVideoError(fragment.videoResource.getId()+"", errorId);
    }

    @Override
    public void onCompletion(ScreenMasterPlayer player) {

    }

    @Override
    public void onInfo(ScreenMasterPlayer player, int infoId, int extra) {
        // Each info event is reported as a video warning, carrying its infoId, under the same
        // resource id.
        ReportUtil.reportVideoWarning(fragment.videoResource.getId() + "", infoId);
    }
}
