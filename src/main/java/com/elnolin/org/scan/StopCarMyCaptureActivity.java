/*
 * Runs a scan loop on the camera's preview frames. requestFrame arms a one-shot preview callback,
 * the frame is decoded on a single background thread, and the outcome is posted back to the main
 * thread, which either asks for the next frame or stops on a result. The scanning flag gates every
 * step, so clearing it in handleDecode drops any result still on its way. The camera is opened
 * once the surface exists and the screen is resumed, and it is released on pause or when the
 * surface goes away; holder records whether the surface is there.
 */
package com.elnolin.org.scan;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.scan.dialog.ScanDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qqkj.qqkj_library.libzxing.camera.CameraManager;

/**
 * 自助积分 scanner: shows the camera and reads a receipt's barcode or QR code from the preview
 * frames (zxing), one frame at a time in the middle square. A code read opens ScanDialog with it,
 * which asks the points for it; the dialog's back button scans again (starSecond), its OK button
 * closes the scanner (finishs).
 */
public class StopCarMyCaptureActivity extends BaseActivity implements CaptureAction, SurfaceHolder.Callback {

    /**
     * Bound to the main looper, so decode outcomes posted through it run on the same thread as the
     * lifecycle methods and can read scanning and camera there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so frames are decoded one after another and the shared reader is never used
     * by two at once.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * True while frames should be requested and their results acted on; false from a read code
     * until starSecond or a reopen sets it again.
     */
    private boolean scanning;
    /**
     * Kept so openCamera can tell whether the dialog for a code already read is still showing.
     */
    private ScanDialog scanDialog;
    private TextView hint;

    @Override
    public void initDefaultData(Intent intent) {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.features_capture);
    }

    @Override
    public void initView() {
        initTitleView();
        titleLayout.setDefault("自助积分");
        hint = (TextView) findViewById(R.id.features_capture_hint);
        ((SurfaceView) findViewById(R.id.features_capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void getData() {
    }

    /** The camera is driven by this screen itself; no CameraManager is used. */
    @Override
    public CameraManager getCameraManager() {
        return null;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** The middle square of the preview frame, 7/10 of its shorter side. */
    @Override
    public Rect getCropRect() {
        // Without an open camera there is no preview size, so an empty rectangle is returned.
        if (camera == null) {
            return new Rect();
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Example: a 1280x720 preview gives side 504, left 388 and top 108, so the rect runs from
        // 388,108 to 892,612, in the frame's own unrotated coordinates that decode uses.
        int side = Math.min(size.width, size.height) * 7 / 10;
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Cleared first so the loop stops asking for frames while the dialog is up.
        scanning = false;
        scanDialog = new ScanDialog(this, rawResult.getText());
        scanDialog.show();
    }

    /** Scans again after a code was read. */
    public void starSecond() {
        scanning = true;
        requestFrame();
    }

    public void finishs() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface can still exist, and surfaceCreated won't come again, so the
        // camera is reopened here; without a surface, surfaceCreated opens it later.
        if (holder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Released before the super call so the camera is not held while the screen is paused.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        closeCamera();
    }

    private void openCamera() {
        // Both surfaceCreated and onResume call this, so an already open camera is left as it is.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                hint.setText("无法打开相机");
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Scanning resumes only if no result dialog is still showing, so coming back with the
            // dialog open does not start reading again.
            scanning = scanDialog == null || !scanDialog.isShowing();
            requestFrame();
        } catch (Exception e) {
            closeCamera();
            hint.setText("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The pending one-shot callback is cleared before the camera is stopped and released,
            // so no frame is handed over afterwards.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera == null || !scanning) {
            return;
        }
        // A new one-shot callback is armed only after the previous frame's result has been
        // handled, so at most one frame is being decoded at a time.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // The camera may have been closed between arming and delivery; requestFrame then
                // returns at once because camera is null.
                if (data == null || camera == null) {
                    requestFrame();
                    return;
                }
                // Size and crop are read here, while the camera is still known to be open, and
                // passed to the decoder thread along with the frame.
                final Camera.Size size = cam.getParameters().getPreviewSize();
                final Rect crop = getCropRect();
                decoder.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Result result = decode(data, size.width, size.height, crop);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A result that arrives after handleDecode or a pause cleared
                                // scanning is dropped, and no new frame is requested.
                                if (!scanning) {
                                    return;
                                }
                                if (result != null) {
                                    handleDecode(result, null);
                                } else {
                                    requestFrame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** The code in the crop area of an NV21 preview frame, or null. */
    private Result decode(byte[] data, int width, int height, Rect crop) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Resetting after every attempt, found or not, leaves the shared reader ready for the
            // next frame.
            reader.reset();
        }
    }
}
