/*
 * Turns each finished auto-focus into one delayed handler message; the caller sets the handler and
 * message code before each focus request.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Auto-focus callback: 1.5 s after a focus ends, sends {@link #autoFocusMessage} (obj: success)
 * to {@link #autoFocusHandler}, once per request.
 */
public final class AutoFocusCallback implements Camera.AutoFocusCallback {
    public static final long AUTOFOCUS_INTERVAL_MS = 1500L;
    public Handler autoFocusHandler;
    public int autoFocusMessage;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTOFOCUS_INTERVAL_MS);
            // Clearing the handler makes further callbacks send nothing until a caller sets it
            // again.
            autoFocusHandler = null;
        }
    }
}
