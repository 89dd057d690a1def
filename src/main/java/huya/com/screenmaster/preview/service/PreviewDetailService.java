/*
 * Retrofit interface with two form-encoded POST calls, each returning an RxJava Observable of a
 * ResponseBean. Both calls send keyType and body as form fields. They differ in where the
 * remaining data goes: a path segment for the detail call, query parameters for the stat call.
 */
package huya.com.screenmaster.preview.service;

import huya.com.screenmaster.preview.bean.PreviewDetailBean;
import huya.com.screenmaster.preview.bean.ResponseBean;
import huya.com.screenmaster.preview.bean.UploadDownloadResultBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PreviewDetailService {

    /**
     * The screenId argument fills the {screenId} path segment, so each screen's detail has its own
     * URL.
     */
    @POST("https://screen-api.example/mc/oversea/api/v2/main/screenDetail/{screenId}")
    @FormUrlEncoded
    Observable<ResponseBean<PreviewDetailBean>> getPreviewDetail(@Path("screenId") int screenId,
                                                                 @Field("keyType") int keyType,
                                                                 @Field("body") String body);

    /**
     * Each entry of options becomes a query parameter, while keyType and body stay in the form
     * body.
     */
    @POST("http://screen-web.example/stat")
    @FormUrlEncoded
    Observable<ResponseBean<UploadDownloadResultBean>> upDownloadInfo(@QueryMap Map<String, Object> options,
                                                                      @Field("keyType") int keyType,
                                                                      @Field("body") String body);
}
