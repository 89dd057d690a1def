/*
 * Draws one image file as a texture on a sphere model seen from a camera at the origin, for
 * panoramic viewing. The view direction is a yaw and a pitch, each summed every frame from three
 * parts: an initial angle, deltas accumulated from rotation-vector sensor readings, and touch
 * drags. setImagePath decodes the bitmap and flags it. onDrawFrame then uploads it on the GL
 * thread, replacing any earlier texture, and shows only a black clear until a texture exists. A
 * call to updateSensor with reset true sets the baseline that later calls measure their deltas
 * against.
 */
package huya.com.screenmaster.pano;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.text.TextUtils;

import huya.com.screenmaster.pano.gles.GLSphere;
import huya.com.screenmaster.pano.gles.GLSphereProgram;
import huya.com.screenmaster.pano.gles.GLTexture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render a specific image to sphere model.
 */
public class PanoImageRenderer implements GLSurfaceView.Renderer {

    // OpenGL Object
    private GLSphere sphere;
    private GLSphereProgram program;

    // Image Source
    private String filePath;

    // Environment
    private float aspectRatio;
    /**
     * Set by every loadBitmap call and cleared only when a pending bitmap is uploaded.
     */
    private boolean textureNeedsUpdate = true; // need load texture to OpenGL

    // texture ID
    private int textureId = 0;

    // Matrices
    private float[] sensorMatrix = new float[16];
    /**
     * Rebuilt from identity each frame from the summed pitch and yaw.
     */
    private float[] modelRotation = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] modelViewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];

    private float[] rotationMatrix = new float[16];
    /**
     * Sensor rotation of the previous reading; each non-reset update measures its angle change
     * against it, then overwrites it.
     */
    private float[] lastSensorMatrix = new float[16];
    /**
     * Filled by SensorManager.getAngleChange, in radians.
     */
    private float[] angleChange = new float[3];
    private float deltaYaw, deltaPitch;

    private float sensorYaw = 0;
    private float sensorPitch = 0;
    /**
     * Subtracted from yaw when drawing; every sensor update sets it to 0.
     */
    private float rollOffset = 0;

    /**
     * Touch offsets accumulate drag deltas in degrees until the next sensor reset.
     */
    private float touchYaw = 0;
    private float touchPitch = 0;

    // initial sight direction
    private float initialYaw = 0;
    private float initialPitch = 0;

    /**
     * Decoded bitmap waiting for upload on the GL thread; dropped once uploaded.
     */
    private Bitmap pendingBitmap = null;

    public PanoImageRenderer() {
        initObjects();
    }

    private void initObjects() {
        sphere = new GLSphere(18, 75, 150);
        program = new GLSphereProgram();

        Matrix.setIdentityM(sensorMatrix, 0);
        Matrix.setIdentityM(modelRotation, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        // Camera at the origin looking along +z, with -y as up.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 0, 0, 0, 1, 0, -1, 0);
    }

    private void loadBitmap() {
        textureNeedsUpdate = true;
        // Decodes only when no bitmap is already waiting, so repeated calls do not decode twice;
        // an empty path only sets the flag.
        if (!TextUtils.isEmpty(filePath) && pendingBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Keeps the decoded size equal to the file's pixels, without density scaling.
            options.inScaled = false;
            pendingBitmap = BitmapFactory.decodeFile(filePath, options);
        }
    }

    private void uploadTexture() {
        // Runs from onDrawFrame on the GL thread, where the texture calls have a current context.
        if (textureNeedsUpdate && pendingBitmap != null) {
            textureNeedsUpdate = false;

            // The texture of the image shown so far is freed before the new one replaces it.
            if (textureId > 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            textureId = GLTexture.loadTextureFromBitmap(pendingBitmap);
            // Dropping the bitmap means a later onSurfaceCreated decodes the file again.
            pendingBitmap = null;
        }
    }

    public int getYaw() {
        // The int cast truncates the summed degrees before the modulo, so the result lies in
        // (-360, 360) and keeps its sign: 370.7 gives 10, and -30 stays -30.
        return (int) (initialYaw + sensorYaw + touchYaw) % 360;
    }

    public void addTouchYaw(float delta) {
        // Unbounded; only getYaw wraps the sum, while drawing rotates by the raw sum.
        touchYaw += delta;
    }

    public void setInitialAngles(int initialYaw, int initialPitch) {
        // Added into every yaw and pitch sum; pitch is clamped to ±90 after this is added.
        this.initialYaw = initialYaw;
        this.initialPitch = initialPitch;
    }

    public void setImagePath(String path) {
        // The comparison ignores case, so a path that differs only in case does not reload. A
        // bitmap of the old path still waiting for upload is dropped, so the new file is decoded.
        if (path != null && !path.equalsIgnoreCase(filePath)) {
            this.filePath = path;
            pendingBitmap = null;
            // Decoding happens synchronously on the calling thread.
            loadBitmap();
        }
    }

    public void updateSensor(float[] vector, boolean reset) {
        if (reset) {
            // Records the current orientation as the baseline and zeroes the sensor and touch
            // offsets, so the view returns to the initial angles.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, vector);

            sensorYaw = 0;
            sensorPitch = 0;
            rollOffset = 0;

            touchYaw = 0;
            touchPitch = 0;

            System.arraycopy(rotationMatrix, 0, lastSensorMatrix, 0, rotationMatrix.length);
        } else {
            SensorManager.getRotationMatrixFromVector(sensorMatrix, vector);
            // Gives the rotation from the previous reading to this one in radians; index 2 drives
            // yaw and index 1 drives pitch.
            SensorManager.getAngleChange(angleChange, sensorMatrix, lastSensorMatrix);

            deltaYaw = (float) Math.toDegrees(angleChange[2]);
            deltaPitch = (float) Math.toDegrees(angleChange[1]);

            // Deltas are damped to 85%: a 0.1 rad turn is about 5.73°, which adds about 4.87°.
            sensorYaw += deltaYaw * .85f;
            sensorPitch += deltaPitch * .85f;

            // Keeps sensorPitch + touchPitch within [-90, 90]; for example, touchPitch 30 caps
            // sensorPitch at 60.
            sensorPitch = Math.min(sensorPitch, 90 - touchPitch);
            sensorPitch = Math.max(sensorPitch, -90 - touchPitch);

            rollOffset = 0;

            // The current reading becomes the baseline, so each call adds only the change since
            // the previous one.
            System.arraycopy(sensorMatrix, 0, lastSensorMatrix, 0, sensorMatrix.length);
        }
    }

    /**
     * Get current pitch.
     *
     * @return pitch in [-90, 90]
     */
    public int getPitch() {
        int pitch = (int) (initialPitch + sensorPitch + touchPitch);
        // Clamping to [-90, 90] comes after truncation, so the final % 360 never changes the
        // value.
        pitch = Math.min(pitch, 90);
        pitch = Math.max(pitch, -90);
        return pitch % 360;
    }

    public void addTouchPitch(float deltaY) {
        touchPitch += deltaY;
        // Mirrors the sensor clamp: with sensorPitch 60 and touchPitch 20, a drag of 20 gives 40,
        // capped to 30 so the sum stays at 90.
        touchPitch = Math.min(touchPitch, 90 - sensorPitch);
        touchPitch = Math.max(touchPitch, -90 - sensorPitch);
    }

    //-------------------- Implements GLSurfaceView.Renderer --------------------------------------

    @Override
    public void onDrawFrame(GL10 gl) {
        // clear screen
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // A newly decoded bitmap reaches the screen on the next frame.
        uploadTexture();

        // Until a texture exists, the frame stays black after the clear.
        if (textureId <= 0) {
            return;
        }

        program.use();

        sphere.bindVertices(program.getPositionAttribute());
        sphere.bindTexCoords(program.getTexCoordAttribute());

        // This clamp includes initialPitch, which the sensor and touch clamps leave out.
        float pitch = Math.max(Math.min(initialPitch + sensorPitch + touchPitch, 90f), -90f);

        // 90° vertical field of view, near plane 1 and far plane 500, using the aspect from
        // onSurfaceChanged.
        Matrix.perspectiveM(projectionMatrix, 0, 90f, aspectRatio, 1, 500);
        Matrix.setIdentityM(modelRotation, 0);
        // rotateM multiplies on the right, so modelRotation = Rx(pitch) × Ry(yaw): vertices turn
        // by yaw about the vertical axis first, then by pitch.
        Matrix.rotateM(modelRotation, 0, pitch, 1, 0, 0);
        Matrix.rotateM(modelRotation, 0, initialYaw + sensorYaw + touchYaw - rollOffset, 0, 1, 0);
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelRotation, 0);
        // Full transform is projection × view × model.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMvpMatrixUniform(), 1, false, mvpMatrix, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Points the sampler at unit 0 to match the unit activated above.
        GLES20.glUniform1i(program.getTextureUniform(), 0);

        sphere.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Stored for the projection built each frame.
        this.aspectRatio = (float) width / height;

        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface brings a new GL context, so the program is built again; loadBitmap then
        // decodes the file again, because the pending bitmap was dropped after the last upload,
        // and flags it for the next frame.
        program.create();

        loadBitmap();
    }

}
