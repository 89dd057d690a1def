package huya.com.screenmaster.ipc.client;

import android.net.Uri;
import android.os.Bundle;

import huya.com.libcommon.CommonApplication;
import huya.com.screenmaster.ipc.annotation.ServerUri;
import huya.com.screenmaster.ipc.server.BaseIpcServer;

import java.io.Serializable;

/**
 * Calls a method of the server named by a stub's @ServerUri: the method name goes as the provider
 * call's method and the arguments as the extras, the server answers the result in a Bundle.
 */
abstract class BaseIpcClient {
    private final Uri serverUri;

    BaseIpcClient(Class<?> stub) {
        serverUri = Uri.parse(stub.getAnnotation(ServerUri.class).value());
    }

    /**
     * Returns fallback when the server can't be reached or answers null.
     */
    @SuppressWarnings("unchecked")
    <T> T call(T fallback, String method, Serializable... args) {
        Bundle extras = new Bundle();
        for (int i = 0; i < args.length; i++) {
            extras.putSerializable(BaseIpcServer.KEY_ARG + i, args[i]);
        }
        try {
            Bundle result = CommonApplication.getContext().getContentResolver().call(serverUri, method, null, extras);
            if (result != null && result.get(BaseIpcServer.KEY_RESULT) != null) {
                return (T) result.get(BaseIpcServer.KEY_RESULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }
}
