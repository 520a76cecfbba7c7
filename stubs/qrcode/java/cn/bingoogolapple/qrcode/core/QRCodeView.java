// Stand-in for BGAQRCode-Android 1.3.x (cn.bingoogolapple:bga-qrcode-zbar, not served); decodes with ZXing core.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A back-camera preview that looks for a QR code in the frames while spotting is on. A found code
 * ends spotting and goes to Delegate.onScanQRCodeSuccess; startSpot() looks again.
 */
public class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /** Mean luma below which the scene counts as dark. */
    private static final int DARK_LUMA = 60;
    /** Frames between brightness checks. */
    private static final int BRIGHTNESS_EVERY = 10;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final SurfaceView mSurfaceView;
    private final ScanBoxView mScanBox;
    private Delegate mDelegate;
    private Camera mCamera;
    private int mCameraId = -1;
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    private volatile boolean mSpotting;
    private int mFrameCount;
    private Boolean mDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Layout attributes reach only the FrameLayout. So this scan box keeps a fixed look: a
        // shade around it, green corner marks, and a box 0.65 of the shorter side. The library's
        // scan box is different: it takes its size, colours and corner marks from the view's
        // layout attributes, and it also draws a moving scan line, which this stub lacks.
        mScanBox = new ScanBoxView(context);
        mScanBox.setVisibility(GONE);
        addView(mScanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera and shows its preview; no decoding yet. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && mCameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraId = i;
            }
        }
        try {
            mCamera = Camera.open(Math.max(0, mCameraId));
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        mSpotting = false;
        mScanBox.setVisibility(GONE);
        if (mCamera == null) {
            return;
        }
        mCamera.setOneShotPreviewCallback(null);
        if (mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
        mCamera.release();
        mCamera = null;
    }

    /** Decodes frames until a code is found. */
    public void startSpot() {
        mSpotting = true;
        requestFrame();
    }

    public void startSpotAndShowRect() {
        mScanBox.setVisibility(VISIBLE);
        startSpot();
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        mDecoder.shutdownNow();
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady || mPreviewing) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                // The size nearest to 1280 x 720 pixels.
                if (best == null || Math.abs(size.width * size.height - 921600)
                        < Math.abs(best.width * best.height - 921600)) {
                    best = size;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(displayOrientation());
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            mPreviewing = true;
            requestFrame();
        } catch (IOException | RuntimeException e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Math.max(0, mCameraId), info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }

    private void requestFrame() {
        if (mSpotting && mPreviewing && mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        if (++mFrameCount % BRIGHTNESS_EVERY == 1) {
            checkBrightness(data, width, height);
        }
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mSpotting) {
                            return;
                        }
                        if (text != null) {
                            mSpotting = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(text);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    /** Samples the luma plane and reports a change between dark and bright. */
    private void checkBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        for (int i = 0; i < width * height; i += 64) {
            sum += data[i] & 0xFF;
            count++;
        }
        boolean dark = count > 0 && sum / count < DARK_LUMA;
        if (mDark == null || mDark != dark) {
            mDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /** The square the code should be held in, with corner marks. */
    private static class ScanBoxView extends View {
        private final Paint mShade = new Paint();
        private final Paint mCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mBox = new RectF();

        ScanBoxView(Context context) {
            super(context);
            mShade.setColor(Color.argb(0x66, 0, 0, 0));
            mCorner.setColor(Color.GREEN);
            mCorner.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            mBox.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2,
                    (getHeight() + side) / 2);
            canvas.drawRect(0, 0, getWidth(), mBox.top, mShade);
            canvas.drawRect(0, mBox.bottom, getWidth(), getHeight(), mShade);
            canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mShade);
            canvas.drawRect(mBox.right, mBox.top, getWidth(), mBox.bottom, mShade);
            float len = side / 8;
            for (int corner = 0; corner < 4; corner++) {
                float x = (corner & 1) != 0 ? mBox.right : mBox.left;
                float y = (corner & 2) != 0 ? mBox.bottom : mBox.top;
                float dx = (corner & 1) != 0 ? -len : len;
                float dy = (corner & 2) != 0 ? -len : len;
                canvas.drawLine(x, y, x + dx, y, mCorner);
                canvas.drawLine(x, y, x, y + dy, mCorner);
            }
        }
    }
}
