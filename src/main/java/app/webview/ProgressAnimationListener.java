/*
 * Hides a web page's progress bar when its progress animation ends, using the last progress value
 * that ProgressUpdateListener stored on the same target. The mode decides which of the two owner
 * types the target is cast to and which fields are read.
 */
package app.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

/**
 * End of the progress animation of WebController (mode 0) or WebViewConfigurator (mode 1):
 * once the progress has reached 100 the bar is hidden.
 */
public final class ProgressAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;

    public ProgressAnimationListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int progress;
        ProgressBar bar;
        // Any mode other than 0 is treated as a WebViewConfigurator, and a target of the other
        // type throws ClassCastException here.
        if (mode == 0) {
            WebController controller = (WebController) target;
            progress = controller.progress;
            bar = controller.progressBar;
        } else {
            WebViewConfigurator configurator = (WebViewConfigurator) target;
            progress = configurator.loadState;
            bar = configurator.progressBar;
        }
        if (progress >= 100) {
            bar.setVisibility(View.GONE);
        }
    }
}
