/*
 * View contract for activities that also expose their Rx activity lifecycle manager.
 */
package huya.com.libcommon.view.base;

import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

public interface IBaseActivityView extends IBaseView {

    RxActivityLifeManager getLifeManager();

}
