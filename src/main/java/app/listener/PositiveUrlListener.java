/*
 * OK-button handler for the notice dialog that loads the notice URL in the browser.
 */
package app.listener;

import android.content.DialogInterface;

import app.browser2.BrowserActivity;

// Notice dialog's OK button: opens the notice URL in the browser's view
public final class PositiveUrlListener implements DialogInterface.OnClickListener {
    public final BrowserActivity activity;
    public final String url;

    public PositiveUrlListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The AlertDialog closes itself on the button press, so only the load is needed here.
        activity.loadUrl(url);
    }
}
