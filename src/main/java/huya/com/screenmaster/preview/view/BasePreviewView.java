/*
 * Callbacks shared by the preview screens: show the preview parameters, show a loading state and
 * report whether permission is held.
 */
package huya.com.screenmaster.preview.view;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.HashMap;

public interface BasePreviewView extends IBaseFragmentView {

    /**
     * 显示预览页参数
     */
    void showPreviewParams(HashMap<String, String> param);

    /**
     * 显示界面加载
     */
    void showLoading();

    boolean hasPermission();
}
