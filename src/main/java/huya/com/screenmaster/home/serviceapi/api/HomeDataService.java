/*
 * Retrofit interface for two form-encoded POST calls that each send a body string and an integer
 * keyType to a URL given by the caller and emit the parsed bean through an RxJava Observable.
 */
package huya.com.screenmaster.home.serviceapi.api;

import huya.com.screenmaster.home.bean.HomeListBean;
import huya.com.screenmaster.home.bean.HomeTypeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface HomeDataService {

    @FormUrlEncoded
    @POST
    Observable<HomeListBean> fetchHomeList(@Field("body") String body, @Field("keyType") int key, @Url String url);

    @FormUrlEncoded
    @POST
    Observable<HomeTypeBean> fetchHomeTypes(@Field("body") String body, @Field("keyType") int key, @Url String url);
}
