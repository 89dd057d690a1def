/*
 * Listens to cache clearing: the Boolean result goes to the view's showCacheCleared, and
 * completion starts a fresh cache-size load so the size shown follows the clear. Errors are
 * dropped.
 */
package huya.com.screenmaster.setting.presenter.impl;

import huya.com.libcommon.subscriber.SubscriberListener;

class SettingPresenterImpl$2 implements SubscriberListener<Boolean> {
	final SettingPresenterImpl presenter;

	SettingPresenterImpl$2(SettingPresenterImpl impl) {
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
	public void onError(int type) {
	}

	@Override
	public void onNext(Boolean aBoolean) {
		presenter.view.showCacheCleared(aBoolean);
	}
}
