/*
 * Works out, once per camera, the screen size and the supported preview size closest to it, and
 * reads the camera's preview format. initFromCameraParameters must run before
 * setDesiredCameraParameters, which applies the chosen cameraResolution; CameraManager calls them
 * in that order.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Screen size, the preview size picked for it and the preview format of the camera.
 */
public final class CameraConfiguration {
    public final Context context;
    public Point screenResolution;
    public Point cameraResolution;
    public int previewFormat;
    public String previewFormatString;

    public CameraConfiguration(Context context) {
        this.context = context;
    }

    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // The camera delivers landscape frames; the screen is held upright.
        Point screenForCamera = new Point(screenResolution);
        // Example: a 1080x1920 screen is matched as 1920x1080, while a landscape or square screen
        // is used unchanged.
        if (screenForCamera.x < screenForCamera.y) {
            screenForCamera = new Point(screenResolution.y, screenResolution.x);
        }
        cameraResolution = findBestPreviewSize(parameters, screenForCamera);
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Needs the cameraResolution set by initFromCameraParameters; if this is called first, it
        // throws NullPointerException.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        // Portrait screen: DecodeHandler turns the frames the same way.
        camera.setDisplayOrientation(90);
    }

    /** The supported preview size nearest to the screen (landscape). */
    public static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Falls back to the current preview size when the camera lists no supported sizes.
        Camera.Size best = parameters.getPreviewSize();
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // The score is the sum of the width and height differences. For a 1920x1080
                // target, 1920x1080 scores 0 and 1280x720 scores 1000. On equal scores the earlier
                // size in the list wins, because only a strictly smaller score replaces it.
                int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return new Point(best.width, best.height);
    }
}
