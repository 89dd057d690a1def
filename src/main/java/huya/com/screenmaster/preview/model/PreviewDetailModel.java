/*
 * Sends two encrypted requests for a preview resource through the shared Retrofit service: one
 * reports a download state for a resource id, the other loads that resource's details. Each call
 * tags the request with a key type and encrypts the request's string form with the key for that
 * type. The call runs on the IO scheduler and delivers results to the caller's subscriber on the
 * Android main thread, and it is ended when the fragment reaches DESTROY.
 */
package huya.com.screenmaster.preview.model;

import com.trello.rxlifecycle.android.FragmentEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.HttpResultFunc;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;
import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.bean.ResponseBean;
import huya.com.screenmaster.preview.bean.UploadDownloadResultBean;
import huya.com.screenmaster.preview.service.PreviewDetailRequest;
import huya.com.screenmaster.preview.service.PreviewDetailService;
import huya.com.screenmaster.preview.service.UploadDownloadRequest;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewDetailModel {

    /**
     * Only the oid and state vary between calls, apart from the timestamp t, which is read fresh
     * on each call; the other map fields are fixed.
     */
    public void reportDownloadInfo(RxFragmentLifeManager lifeManager, int id, int state, Subscriber<ResponseBean<UploadDownloadResultBean>> subscriber) {
        UploadDownloadRequest request = new UploadDownloadRequest();
        request.setOid(id);
        Map<String, Object> map = new HashMap<>();
        map.put("oid", request.getOid());
        map.put("pt", 1);
        map.put("ot", 100);
        map.put("st", state);
        map.put("t", System.currentTimeMillis());
        // The encrypted value covers the request object's string form, not the map, and its key is
        // looked up by the same key type that is sent alongside it.
        String encrypt = AESUtil.encrypt(CommonUtil.getKeyByType(request.getKeyType()), request.toString());
        RetrofitManager.getInstance().get(PreviewDetailService.class)
                .upDownloadInfo(map, request.getKeyType(), encrypt)
                .compose(lifeManager.<ResponseBean<UploadDownloadResultBean>>bindUntilEvent(FragmentEvent.DESTROY)).map(new HttpResultFunc<ResponseBean<UploadDownloadResultBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    public void loadPreviewDetail(RxFragmentLifeManager lifeManager, int id, Subscriber<ResponseBean<PreviewDetailBean>> subscriber) {
        PreviewDetailRequest request = new PreviewDetailRequest();
        String encrypt = AESUtil.encrypt(CommonUtil.getKeyByType(request.getKeyType()), request.toString());
        RetrofitManager.getInstance().get(PreviewDetailService.class)
                .getPreviewDetail(id, request.getKeyType(), encrypt)
                .compose(lifeManager.<ResponseBean<PreviewDetailBean>>bindUntilEvent(FragmentEvent.DESTROY)).map(new HttpResultFunc<ResponseBean<PreviewDetailBean>>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
