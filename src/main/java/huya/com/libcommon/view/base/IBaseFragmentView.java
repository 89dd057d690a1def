/*
 * View contract for fragments, exposing their Rx fragment lifecycle manager and hosting activity
 * so presenters can reach both.
 */
package huya.com.libcommon.view.base;

import android.support.v4.app.FragmentActivity;

import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

public interface IBaseFragmentView extends IBaseView{

    RxFragmentLifeManager getLifeManager();

    FragmentActivity getActivity();

}
