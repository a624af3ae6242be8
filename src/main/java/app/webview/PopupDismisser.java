/*
 * Thread that waits DELAY_MS and then dismisses a PopupWindow by posting the call to the main
 * looper.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/**
 * Closes the video popup menu (shown when a video goes full screen) 3 s later, on the UI thread.
 */
public final class PopupDismisser extends Thread {
    public static final long DELAY_MS = 3000;
    public final PopupWindow popup;

    public PopupDismisser(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            // An interrupt ends the wait early, and the popup is then closed at once.
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            // close it now
        }
        // PopupWindow must be changed on the UI thread, so dismiss is posted to the main looper
        // instead of being called from this thread.
        new Handler(Looper.getMainLooper()).post(popup::dismiss);
    }
}
