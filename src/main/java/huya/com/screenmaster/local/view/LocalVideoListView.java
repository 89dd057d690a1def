/*
 * Contract through which the presenter delivers video lists for display.
 */
package huya.com.screenmaster.local.view;

import huya.com.screenmaster.persistence.bean.VideoResource;

import java.util.List;

public interface LocalVideoListView {
    void showVideos(List<VideoResource> videos);
}
