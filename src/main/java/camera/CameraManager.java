/*
 * Keeps the scanner's camera in a static field so it can be reused and shared, and holds the
 * configuration and the two one-request callbacks built around it. startPreview opens and
 * configures the camera. getFramingRect then gives the centred aiming square from the screen size
 * that the configuration read.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the scanner: opens it, gives it the preview surface and settings, and keeps
 * the framing rect (screen pixels) and its copy in preview pixels.
 */
public final class CameraManager {
    public static CameraManager instance;
    /** Shared with FlashlightActivity.toggleFlash; onPause releases it and sets it back to null. */
    public static Camera camera;

    public final CameraConfiguration configManager;
    public final boolean useOneShotPreviewCallback;
    public final PreviewCallback previewCallback;
    public final AutoFocusCallback autoFocusCallback;
    public boolean initialized;
    public boolean previewing;
    public Rect framingRect;
    public Rect framingRectInPreview;

    public CameraManager(Context context) {
        this.configManager = new CameraConfiguration(context);
        // One-shot callbacks exist since API 3; every platform this runs on has them.
        this.useOneShotPreviewCallback = Build.VERSION.SDK_INT > 3;
        this.previewCallback = new PreviewCallback(configManager, useOneShotPreviewCallback);
        this.autoFocusCallback = new AutoFocusCallback();
    }

    /**
     * Opens the camera when it is not open yet, shows its preview on the holder's surface and sets
     * the preview size. The preview itself is started by CaptureHandler.
     */
    public void startPreview(SurfaceHolder holder) throws IOException {
        // An open camera is reused, so repeated calls never open it twice. Only a fresh open can
        // fail with IOException, when Camera.open returns no camera.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        // Screen and preview sizes are measured only on the first call; later calls reuse them and
        // only reapply the preview size.
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(camera);
        }
        configManager.setDesiredCameraParameters(camera);
    }

    /** The square the user aims at, centred on the screen; null while no camera is open. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // Without an open camera or a measured screen there is nothing to size the square
            // from, so nothing is cached yet.
            if (camera == null || configManager.screenResolution == null) {
                return null;
            }
            Point screen = configManager.screenResolution;
            // The side is three quarters of the shorter screen edge. Example: a 1080x1920 screen
            // gives side 810, left 135 and top 555, so the rect is (135, 555, 945, 1365).
            int side = Math.min(screen.x, screen.y) * 3 / 4;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
