/*
 * Listens to the settings load for SettingPresenterImpl: each emitted SettingBean's list goes to
 * the view, and on completion the presenter goes on to load the cache size, so the size follows
 * the settings. Start and errors are ignored.
 */
package huya.com.screenmaster.setting.presenter.impl;

import huya.com.libcommon.subscriber.SubscriberListener;
import huya.com.screenmaster.setting.bean.SettingBean;

class SettingPresenterImpl$1 implements SubscriberListener<SettingBean> {
	final SettingPresenterImpl presenter;

	SettingPresenterImpl$1(SettingPresenterImpl impl) {
		presenter = impl;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onCompleted() {
		presenter.loadCacheSize();
	}

	@Override
	public void onError(int type) {}

	@Override
	public void onNext(SettingBean settingBean) {
		// Runs once per emitted bean, so the view is redrawn each time the model emits.
		presenter.view.showSettingData(settingBean.getSettingDataBeanList());
	}
}
