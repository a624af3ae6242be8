/*
 * Runs on every animation frame, copying the animated int into the owner's progress field and its
 * progress bar so that ProgressAnimationListener can read the final value. Mode 0 targets a
 * WebController and any other mode a WebViewConfigurator.
 */
package app.webview;

import android.animation.ValueAnimator;

/**
 * Each frame of the progress animation: moves the progress bar and keeps the value in
 * WebController.progress (mode 0) or WebViewConfigurator.loadState (mode 1).
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public ProgressUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as an int animator does; any other value type
        // throws ClassCastException.
        int value = (Integer) animation.getAnimatedValue();
        if (mode == 0) {
            WebController controller = (WebController) target;
            controller.progress = value;
            controller.progressBar.setProgress(value);
        } else {
            WebViewConfigurator configurator = (WebViewConfigurator) target;
            configurator.loadState = value;
            configurator.progressBar.setProgress(value);
        }
    }
}
