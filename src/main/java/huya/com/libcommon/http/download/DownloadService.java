/*
 * Streaming GET of a full URL with a caller-set Range header, so the body is read as it arrives.
 */
package huya.com.libcommon.http.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String start, @Url String url);
}
