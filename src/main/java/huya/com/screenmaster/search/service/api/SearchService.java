/*
 * Retrofit declarations for the three search calls, each returning an RxJava Observable and
 * sending form-encoded body and keyType fields. fetchSearchList and fetchKeyWordList take their
 * address at call time through @Url, so the url built by a request's toMap can be passed in.
 * uploadSearchStat posts to a fixed address.
 */
package huya.com.screenmaster.search.service.api;

import huya.com.screenmaster.search.bean.KeyWordListBean;
import huya.com.screenmaster.search.bean.SearchListBean;
import huya.com.screenmaster.search.bean.UploadSearchResponseBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface SearchService {
    @FormUrlEncoded
    @POST
    Observable<SearchListBean> fetchSearchList(@Field("body") String body,
                                               @Field("keyType") int keyType,
                                               @Url String url);

    /**
     * Entries of stringObjectMap go into the query string, while body and keyType travel as form
     * fields.
     */
    @FormUrlEncoded
    @POST("http://web.service.example/statForHotSearch")
    Observable<UploadSearchResponseBean> uploadSearchStat(@QueryMap Map<String, Object> stringObjectMap,
                                                          @Field("keyType") int keyType,
                                                          @Field("body") String body);

    @FormUrlEncoded
    @POST
    Observable<KeyWordListBean> fetchKeyWordList(@Field("body") String body,
                                               @Field("keyType") int keyType,
                                               @Url String url);

}
