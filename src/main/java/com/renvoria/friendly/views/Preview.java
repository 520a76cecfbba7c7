/*
 * Owns one android.hardware.Camera, opened in onResume and released in onPause, and drives its
 * preview from the SurfaceHolder callbacks. startPreview runs only when both the camera and the
 * surface exist, so whichever of the two arrives second starts the preview. Flash and zoom live in
 * fields, are kept across a Bundle, and are applied again on each open. Parameter changes go
 * through setParameters, which logs a rejected set and carries on. A shot sets the JPEG rotation
 * from the tracked orientation; the callback then saves the bytes, restarts the preview and
 * reports the path.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.manager.PreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera preview of the card scanner (CamActivity) on the back camera. A picture is written as
 * JPEG into the user's card image folder and its path goes to OnPictureTakedListener. Flash
 * mode, zoom and exposure can be changed while previewing.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "Preview";
    private static final String STATE_FLASH = "preview_flash_value";
    private static final String STATE_ZOOM = "preview_zoom_value";

    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview needs it because the camera
     * can open before the surface exists.
     */
    private boolean hasSurface = false;
    /**
     * Blocks a second takePicture while one is in flight; it is cleared in the callback, on
     * failure and on close.
     */
    private boolean isTakingPicture = false;
    private OnPictureTakedListener mListener;

    private String mFlashValue = Camera.Parameters.FLASH_MODE_OFF;
    private int mZoom = 0;
    private int mExposure = 0;
    private int mCurrentOrientation = 0;
    private int mUIRotation = 0;
    /**
     * Latest three values from each sensor, copied in by the two sensor callbacks.
     */
    private final float[] mGravity = new float[3];
    private final float[] mGeomagnetic = new float[3];

    public interface OnPictureTakedListener {
        void pictureTaked(String path);
    }

    /**
     * savedInstanceState is null on a first start; flash then stays off and zoom stays at 0.
     */
    public Preview(Context context, Bundle savedInstanceState) {
        super(context);
        if (savedInstanceState != null) {
            mFlashValue = savedInstanceState.getString(STATE_FLASH, mFlashValue);
            mZoom = savedInstanceState.getInt(STATE_ZOOM, 0);
        }
        getHolder().addCallback(this);
    }

    public void setOnPictureTakedListener(OnPictureTakedListener listener) {
        mListener = listener;
    }

    public void onResume() {
        openCamera();
    }

    public void onPause() {
        closeCamera();
    }

    /**
     * Only flash mode and zoom are saved, so exposure starts from 0 again after a restore.
     */
    public void onSaveInstanceState(Bundle state) {
        state.putString(STATE_FLASH, mFlashValue);
        state.putInt(STATE_ZOOM, mZoom);
    }

    /**
     * Device orientation in degrees from OrientationEventListener, kept rounded to 0, 90, 180 or
     * 270 for the rotation of the pictures.
     */
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        // Adding 45 before the integer division rounds to the nearest quarter turn: 44 gives 89 /
        // 90 * 90 = 0, 46 gives 90, and 350 gives 360, which % 360 wraps to 0.
        mCurrentOrientation = ((orientation + 45) / 90 * 90) % 360;
    }

    public void setUIRotation(int uiRotation) {
        mUIRotation = uiRotation;
    }

    public void onAccelerometerSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, mGravity, 0, Math.min(3, event.values.length));
    }

    public void onMagneticSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, mGeomagnetic, 0, Math.min(3, event.values.length));
    }

    /**
     * Steps through the flash modes the camera supports (off, auto, on, torch).
     */
    public void cycleFlash() {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || modes.isEmpty()) return;
        // Steps through the modes in the order the camera lists them. indexOf gives -1 for an
        // unsupported current mode, so (-1 + 1) % size picks the first mode, and the last mode
        // wraps back to the first.
        int index = modes.indexOf(mFlashValue);
        mFlashValue = modes.get((index + 1) % modes.size());
        parameters.setFlashMode(mFlashValue);
        setParameters(parameters);
    }

    public void zoomIn() {
        changeZoom(1);
    }

    public void zoomOut() {
        changeZoom(-1);
    }

    /**
     * Moves the exposure compensation by change steps, within the camera's range.
     */
    public void changeExposure(int change, boolean updateSeekbar) {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        int min = parameters.getMinExposureCompensation();
        int max = parameters.getMaxExposureCompensation();
        // A range of 0 to 0 means the camera has no exposure compensation.
        if (min == 0 && max == 0) return;
        // Clamped to the range: with -12..12, an exposure of 11 and a change of 3 give 12.
        mExposure = Math.max(min, Math.min(max, mExposure + change));
        parameters.setExposureCompensation(mExposure);
        setParameters(parameters);
    }

    public void takePicturePressed() {
        if (mCamera == null || isTakingPicture) return;
        isTakingPicture = true;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The rotation has to be set before takePicture for the JPEG to carry it.
            parameters.setRotation(getPictureRotation());
            setParameters(parameters);
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Cleared first, so a new shot is possible even if saving fails.
                    isTakingPicture = false;
                    // path is null when writing failed, and the listener still receives that null.
                    String path = savePicture(data);
                    try {
                        // The camera stops its preview after taking a picture, so the preview is
                        // restarted here.
                        camera.startPreview();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "restart preview failed", e);
                    }
                    if (mListener != null) {
                        mListener.pictureTaked(path);
                    }
                }
            });
        } catch (RuntimeException e) {
            // getParameters or takePicture threw, so no callback will come to clear the flag.
            isTakingPicture = false;
            Log.e(TAG, "takePicture failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview for the new surface size; it does nothing until the camera is open.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open until onPause.
        hasSurface = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    private void openCamera() {
        // Skips a second open, so repeated onResume calls keep the same camera.
        if (mCamera != null) return;
        try {
            // Camera.open() returns null when the device has no back-facing camera, which is
            // checked below.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            mCamera = null;
            return;
        }
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // The restored flash mode is applied only if this camera supports it.
        if (flashModes != null && flashModes.contains(mFlashValue)) {
            parameters.setFlashMode(mFlashValue);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if (parameters.isZoomSupported()) {
            // A restored zoom larger than this camera allows is capped at getMaxZoom.
            parameters.setZoom(Math.min(mZoom, parameters.getMaxZoom()));
        }
        setParameters(parameters);
        // Turns the preview image 90 degrees for a portrait display.
        mCamera.setDisplayOrientation(90);
        // Starts the preview at once if the surface already exists; otherwise surfaceCreated
        // starts it.
        startPreview();
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Reset so that a shot lost by the close does not block the next one.
        isTakingPicture = false;
    }

    private void startPreview() {
        if (mCamera == null || !hasSurface) return;
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    private void changeZoom(int step) {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        if (!parameters.isZoomSupported()) return;
        // Zoom is an index from 0 to getMaxZoom, and a step past either end stays at that end.
        mZoom = Math.max(0, Math.min(parameters.getMaxZoom(), mZoom + step));
        parameters.setZoom(mZoom);
        setParameters(parameters);
    }

    /**
     * Assumes mCamera is non-null; every caller checks it before getting here.
     */
    private void setParameters(Camera.Parameters parameters) {
        try {
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "setParameters failed", e);
        }
    }

    /**
     * Rotation for the JPEG of the back camera: its sensor sits at 90 degrees, plus the device's
     * current orientation.
     */
    private int getPictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Example: a sensor orientation of 90 with the device at 270 gives (90 + 270) % 360 = 0.
        return (info.orientation + mCurrentOrientation) % 360;
    }

    private String savePicture(byte[] data) {
        String uid = PreferencesManager.getInstance(getContext()).getUID();
        // One file per shot, named by the current time in milliseconds, in a folder per user id.
        File file = new File(Constant.CACHE_CARD_IMAGE + uid + "/" + System.currentTimeMillis() + ".jpg");
        // Creates the user's folder on first use. If that fails, the stream below throws, and the
        // IOException path returns null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getPath();
        } catch (IOException e) {
            Log.e(TAG, "save picture failed", e);
            return null;
        }
    }
}
