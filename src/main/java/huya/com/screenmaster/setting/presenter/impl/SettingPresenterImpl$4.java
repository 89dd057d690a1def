/*
 * Listens to the update check: a reply that is non-null and has code 200 has its data shown as an
 * available update. Any other reply is dropped without a message, and an error becomes a
 * SettingErrorBean sent to the view.
 */
package huya.com.screenmaster.setting.presenter.impl;

import huya.com.libcommon.subscriber.SubscriberListener;
import huya.com.screenmaster.setting.bean.SettingErrorBean;
import huya.com.screenmaster.setting.bean.UpdateBean;

class SettingPresenterImpl$4 implements SubscriberListener<UpdateBean> {
	final SettingPresenterImpl presenter;

	SettingPresenterImpl$4(SettingPresenterImpl impl) {
		presenter = impl;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onCompleted() {
		
	}

	@Override
	public void onError(int type) {
		SettingErrorBean errorBean = new SettingErrorBean();
		// The subscriber's error type is passed through unchanged, while the operator type is
		// fixed at 3 for every error from this listener.
		errorBean.setErrorType(type);
		errorBean.setOperatorType(3);
		presenter.view.showError(errorBean);
	}

	@Override
	public void onNext(UpdateBean updateBean) {
		if ((updateBean != null) && (updateBean.getCode() == 200)) {
			presenter.view.showUpdate(updateBean.getData());
		}
	}
}
