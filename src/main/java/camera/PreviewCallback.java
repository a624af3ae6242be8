/*
 * Passes one preview frame at a time to whichever handler the caller armed. Each frame is tagged
 * with the preview size chosen by CameraConfiguration, so the receiver knows its width and height.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Preview callback: hands the next frame to {@link #previewHandler} as {@link #previewMessage}
 * (arg1/arg2: frame width and height, obj: the bytes), once per request.
 */
public final class PreviewCallback implements Camera.PreviewCallback {
    public final CameraConfiguration configManager;
    public final boolean useOneShotPreviewCallback;
    public Handler previewHandler;
    public int previewMessage;

    public PreviewCallback(CameraConfiguration configManager, boolean useOneShotPreviewCallback) {
        this.configManager = configManager;
        this.useOneShotPreviewCallback = useOneShotPreviewCallback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = configManager.cameraResolution;
        // With a repeating callback, unregistering it here stops further frames until a callback
        // is installed again.
        if (!useOneShotPreviewCallback) {
            camera.setPreviewCallback(null);
        }
        if (previewHandler != null) {
            previewHandler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
            // Dropping the handler means extra frames are ignored until the caller arms it again.
            previewHandler = null;
        }
    }
}
