/*
 * Holds the GLES 2.0 program for the panorama sphere: create() links the two shaders and looks up
 * where their inputs live, use() makes the program current before a draw, and the getters give the
 * renderer those locations for binding its vertex buffers, matrix and texture unit.
 */
package huya.com.screenmaster.pano.gles;

import android.opengl.GLES20;

/**
 * The shader program that draws the textured sphere: positions times the MVP matrix, each
 * fragment sampled from the panorama texture. create() needs a current GL context.
 */
public class GLSphereProgram {

    /**
     * aTexCoord is passed on unchanged, so each fragment gets the coordinate interpolated across
     * its triangle.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTexCoord = aTexCoord;\n"
                    + "}\n";

    /**
     * GLSL ES fragment shaders have no default float precision, so the first line is required.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    private int programId;
    private int positionAttribute;
    private int texCoordAttribute;
    private int mvpMatrixUniform;
    private int textureUniform;

    /**
     * Must run on the GL thread once the context exists; the looked-up names must match the shader
     * strings exactly, and a name that isn't found gives -1.
     */
    public void create() {
        programId = GLProgram.linkProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionAttribute = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordAttribute = GLES20.glGetAttribLocation(programId, "aTexCoord");
        mvpMatrixUniform = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        textureUniform = GLES20.glGetUniformLocation(programId, "uTexture");
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }

    public int getPositionAttribute() {
        return positionAttribute;
    }

    public int getTexCoordAttribute() {
        return texCoordAttribute;
    }

    public int getMvpMatrixUniform() {
        return mvpMatrixUniform;
    }

    public int getTextureUniform() {
        return textureUniform;
    }
}
