/*
 * Retrofit interface for the update check: a form-encoded POST carrying a body field and a
 * key-type field, with the reply delivered as an RxJava Observable of UpdateBean.
 */
package huya.com.screenmaster.setting.serviceapi.api;

import huya.com.screenmaster.setting.bean.UpdateBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UpdateAppService {
    @FormUrlEncoded
    @POST("https://screen-api.example/mc/oversea/api/v1/apkupdate/apkUpdateDetail")
    Observable<UpdateBean> getUpdateInfo(@Field("body") String body, @Field("keyType") int keyType);
}
