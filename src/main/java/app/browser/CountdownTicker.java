/*
 * Extends CountDownTimer. In mode 0 each tick shows the whole seconds left, and the end loads
 * home. In mode 1 ticks do nothing, and the end forces landscape only if App.debugEnabled is still
 * set.
 */
package app.browser;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

import app.browser2.App;
import app.browser2.BrowserActivity;

// mode 0: counts the agreement/ad screen down in statusView, then goes home (which hides it);
// mode 1: started when a page's video went full screen: still full screen at the end, turn to landscape
public final class CountdownTicker extends CountDownTimer {
    public final BrowserActivity activity;
    public final int mode;

    public CountdownTicker(BrowserActivity activity, long millis, long interval, int mode) {
        super(millis, interval);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mode == 0 && activity.statusView != null) {
            // Adding 999 before dividing rounds up: 4001 ms left shows 5 and 1 ms shows 1, so 0 is
            // never shown.
            activity.statusView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (mode == 0) {
            activity.loadHomePage();
        } else if (App.debugEnabled) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
