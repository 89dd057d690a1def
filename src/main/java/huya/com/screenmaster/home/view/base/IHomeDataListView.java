/*
 * Callbacks a fragment view implements to receive the home list data and a load-more state code.
 */
package huya.com.screenmaster.home.view.base;

import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.screenmaster.home.bean.HomeListBean;

public interface IHomeDataListView extends IBaseFragmentView {
    void showHomeList(HomeListBean homeListBean);

    void showLoadMoreState(int state);
}
