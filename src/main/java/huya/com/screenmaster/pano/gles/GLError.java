/*
 * Reports a pending GL error, tagged with the caller's operation name, to MobclickAgent instead of
 * throwing or logging it.
 */
package huya.com.screenmaster.pano.gles;

import android.opengl.GLES20;

import com.umeng.analytics.MobclickAgent;

import huya.com.screenmaster.ScreenMasterApplication;

public class GLError {


    private static final String TAG = GLError.class.getSimpleName();

    public static void checkError(String op) {
        // glGetError returns and clears one flag per call, so a single check sees only the oldest
        // pending error.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            StringBuilder builder = new StringBuilder();
            builder.append(op).append(" errorCode:").append(error);
            MobclickAgent.reportError(ScreenMasterApplication.getContext(), builder.toString());
        }
    }
}
