package huya.com.screenmaster.ipc.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * A content provider that answers calls by name: the provider call's method names a method of the
 * stub interface the server implements, the extras hold its arguments in order and the answer
 * holds its result. Data access (query, insert, ...) is not served.
 */
public abstract class BaseIpcServer extends ContentProvider {
    public static final String KEY_ARG = "arg";
    public static final String KEY_RESULT = "result";

    private final Class<?> stub;

    protected BaseIpcServer(Class<?> stub) {
        this.stub = stub;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        for (Method m : stub.getMethods()) {
            if (!m.getName().equals(method)) {
                continue;
            }
            Object[] args = new Object[m.getParameterTypes().length];
            for (int i = 0; i < args.length; i++) {
                args[i] = extras == null ? null : extras.get(KEY_ARG + i);
            }
            try {
                Bundle result = new Bundle();
                result.putSerializable(KEY_RESULT, (Serializable) m.invoke(this, args));
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return super.call(method, arg, extras);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
