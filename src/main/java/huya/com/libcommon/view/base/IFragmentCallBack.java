/*
 * Fragment navigation a host offers: pop to the root, add under a tag, or switch by tag.
 */
package huya.com.libcommon.view.base;

import android.support.v4.app.Fragment;

public interface IFragmentCallBack {
    void popToRoot();
    void addFragment(Fragment fragment, String tag);
    void switchFragment(String tag);
}
