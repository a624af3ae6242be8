/*
 * Runnable that, in mode 3, loads its URL in the browser activity; any other mode does nothing.
 */
package app.task;

import android.app.Activity;

import app.browser2.BrowserActivity;

// Run on the UI thread by BrowserActivity.openUrl; mode 3: load the URL it has checked
public final class OpenUrlTask implements Runnable {
    public final BrowserActivity activity;
    /**
     * Stored but not read by run.
     */
    public final Activity baseContext;
    public final String url;
    public final int mode;

    public OpenUrlTask(BrowserActivity activity, Activity baseContext, String url, int mode) {
        this.activity = activity;
        this.baseContext = baseContext;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Other modes leave the task as a no-op.
        if (mode == 3) {
            activity.loadUrl(url);
        }
    }
}
