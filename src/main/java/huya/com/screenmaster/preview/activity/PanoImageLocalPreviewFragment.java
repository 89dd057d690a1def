/*
 * Shows a locally stored panoramic image. The fragment binds a PanoImageView, loads the resource's
 * file into it with dragging enabled and the stored pano rotation, and passes pause and resume on
 * to the view, so its rendering follows the fragment's lifecycle.
 */
package huya.com.screenmaster.preview.activity;

import android.text.TextUtils;

import butterknife.BindView;

import huya.com.screenmaster.R;
import huya.com.screenmaster.pano.PanoImageView;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.util.PathUtil;

public class PanoImageLocalPreviewFragment extends BaseLocalPreviewFragment {

    @BindView(R.id.pano_image_view)
    PanoImageView panoImageView;

    /**
     * Passes 2 as the type, the same value the online activity uses to choose its pano fragment.
     */
    public static PanoImageLocalPreviewFragment newInstance(VideoResource videoResource, boolean fixMode) {
        PanoImageLocalPreviewFragment fragment = new PanoImageLocalPreviewFragment();
        fragment.setArguments(createArguments(2, videoResource, fixMode));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_pano_image_render;
    }

    @Override
    protected void initView() {
        super.initView();

        String currentVideoPath = videoResource.getVideoPath();
        // A null or empty path falls back to the path built from the resource id. getId() must
        // then be non-null, or unboxing it throws.
        if (TextUtils.isEmpty(currentVideoPath)) {
            currentVideoPath = PathUtil.getVideoFilePath(videoResource.getId());
        }
        // Dragging is turned on so the user can look around the panorama by touch.
        panoImageView.setDragEnable(true);
        panoImageView.setPanoRotation(videoResource.getPanoRotationX(), videoResource.getPanoRotationY());
        panoImageView.setImageFilePath(currentVideoPath);
    }

    @Override
    public void onPause() {
        // The null checks cover the view before binding and after unbind.
        if (panoImageView != null)
            panoImageView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (panoImageView != null)
            panoImageView.onResume();
    }

    @Override
    protected void onDeleteStart() {
    }
}
