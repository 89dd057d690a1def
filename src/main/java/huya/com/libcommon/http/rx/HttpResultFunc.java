/*
 * As a Func1 it can be applied with map, so a null item becomes an error for the subscriber.
 */
package huya.com.libcommon.http.rx;

import huya.com.libcommon.http.exception.ServerException;

import rx.functions.Func1;

/**
 * 结果为空时抛出ServerException，否则原样返回
 */

public class HttpResultFunc<T> implements Func1<T, T> {
    @Override
    public T call(T httpResult) {
        if (httpResult == null) {
            // Code 100 is not in ServerException's table, so the thrown message is "9999".
            throw new ServerException(100);
        } else {
            return httpResult;
        }
    }
}
