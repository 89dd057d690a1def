/*
 * Listens to the cache-size query: each emitted String is shown through the view's showMessage.
 * Start, completion and errors do nothing, so a failed query leaves the view as it was.
 */
package huya.com.screenmaster.setting.presenter.impl;

import huya.com.libcommon.subscriber.SubscriberListener;

class SettingPresenterImpl$3 implements SubscriberListener<String> {
	final SettingPresenterImpl presenter;

	SettingPresenterImpl$3(SettingPresenterImpl impl) {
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

	}

	@Override
	public void onNext(String value) {
		presenter.view.showMessage(value);
	}
}
