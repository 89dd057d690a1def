package huya.com.screenmaster.pano;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a panorama image on the inside of a sphere (PanoImageRenderer). The rotation sensor turns
 * the view while the view is resumed; with drag enabled a finger turns it too. Each change is told
 * to the image listener as degrees (x: yaw, y: pitch).
 */
public class PanoImageView extends GLSurfaceView implements View.OnTouchListener, SensorEventListener {

    /**
     * Degrees turned per pixel dragged.
     */
    private static final float DRAG_DEGREES_PER_PIXEL = 0.1f;

    public interface PanoImageListener {
        void onRotationChanged(float degreesX, float degreesY);
    }

    private PanoImageRenderer renderer;
    private PanoImageListener imageListener;
    private boolean dragEnable = false;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * The next sensor sample becomes the reference: set on resume and when a start rotation is
     * given, so the view starts at that rotation whatever the phone's attitude.
     */
    private boolean resetSensor = true;

    public PanoImageView(Context context) {
        super(context);
        init();
    }

    public PanoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEGLContextClientVersion(2);
        renderer = new PanoImageRenderer();
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        setOnTouchListener(this);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    /**
     * Starts the view at the given rotation (yaw, pitch) from now on.
     */
    public void setPanoRotation(int rotationX, int rotationY) {
        renderer.setInitialAngles(rotationX, rotationY);
        resetSensor = true;
        notifyRotation();
    }

    /**
     * The rotation the view is turned from; the sensor and drag angles so far stay.
     */
    public void setInitRotation(int rotationX, int rotationY) {
        renderer.setInitialAngles(rotationX, rotationY);
    }

    public void setImageFilePath(String filePath) {
        renderer.setImagePath(filePath);
    }

    public void setImageListener(PanoImageListener imageListener) {
        this.imageListener = imageListener;
    }

    private void notifyRotation() {
        if (imageListener != null) {
            imageListener.onRotationChanged(renderer.getYaw(), renderer.getPitch());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetSensor = true;
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public void onPause() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!dragEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                renderer.addTouchYaw((event.getX() - lastTouchX) * DRAG_DEGREES_PER_PIXEL);
                renderer.addTouchPitch((event.getY() - lastTouchY) * DRAG_DEGREES_PER_PIXEL);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                notifyRotation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        renderer.updateSensor(event.values, resetSensor);
        resetSensor = false;
        notifyRotation();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
