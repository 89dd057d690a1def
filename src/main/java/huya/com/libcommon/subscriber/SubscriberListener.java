/*
 * Callbacks BaseSubscriber forwards on the main thread, errors as integer codes.
 */
package huya.com.libcommon.subscriber;

public interface SubscriberListener<T> {
    void onCompleted();
    void onError(int errorCode);
    void onNext(T t);
    void onStart();
}
