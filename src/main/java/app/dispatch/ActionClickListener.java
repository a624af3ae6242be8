/*
 * Click handler that, in mode 2, loads its stored value as a URL in the given BrowserActivity and
 * otherwise does nothing.
 */
package app.dispatch;

import android.view.View;

import app.browser2.BrowserActivity;

// mode 2: the footer's first button (WebUtils.bindButtons) loads its value in the browser
public final class ActionClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final String value;
    public final int mode;

    public ActionClickListener(BrowserActivity activity, String value, int mode) {
        this.activity = activity;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Only mode 2 acts; any other mode makes the click a no-op.
        if (mode == 2) {
            activity.loadUrl(value);
        }
    }
}
