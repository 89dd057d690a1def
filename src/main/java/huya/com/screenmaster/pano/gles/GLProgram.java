/*
 * Compiles GLSL vertex and fragment sources and links them into a program. linkProgram calls
 * compileShader twice, then attaches both shaders and links. Every failure path logs, deletes what
 * it created and returns 0, so callers test the result for 0 rather than catching exceptions.
 */
package huya.com.screenmaster.pano.gles;

import android.opengl.GLES20;
import android.util.Log;

public class GLProgram {

    private static final String TAG = "GLProgram";

    public static int compileShader(int type, String source) {
        int id = GLES20.glCreateShader(type);

        if (id != 0) {
            GLES20.glShaderSource(id, source);
            GLES20.glCompileShader(id);

            final int[] compiled = new int[1];
            GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A zero status means compilation failed; the info log is read before the delete
            // because the log belongs to the shader object.
            if (compiled[0] == 0) {
                Log.e(TAG, "Could not compile shader " + type + ":");
                Log.e(TAG, GLES20.glGetShaderInfoLog(id));
                GLES20.glDeleteShader(id);
                id = 0;
            }
        }

        return id;
    }

    public static int linkProgram(String vshCode, String fshCode) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vshCode);
        if (vertexShader == 0) {
            return 0;
        }

        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fshCode);
        // Deleting the vertex shader that already compiled keeps a failed fragment compile from
        // leaking it.
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }

        int programId = GLES20.glCreateProgram();

        if (programId != 0) {
            GLES20.glAttachShader(programId, vertexShader);
            GLError.checkError("glAttachShader");
            GLES20.glAttachShader(programId, fragmentShader);
            GLError.checkError("glAttachShader");
            GLES20.glLinkProgram(programId);

            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // On a failed link the program is deleted and 0 is returned, the same convention
            // compileShader uses.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not link program: ");
                Log.e(TAG, GLES20.glGetProgramInfoLog(programId));
                GLES20.glDeleteProgram(programId);
                programId = 0;
            }
        }

        return programId;
    }
}
