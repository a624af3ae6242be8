/*
 * Deny handler for the location prompt that only closes the dialog.
 */
package app.webview;

import android.content.DialogInterface;

/**
 * Deny button of CustomChromeClient's location prompt (mode 0). It is given no callback, so it
 * grants nothing: the request stays unanswered, i.e. refused, and the dialog closes.
 */
public final class GeoDenyListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CustomChromeClient client;

    public GeoDenyListener(int mode, CustomChromeClient client) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No callback is invoked, so location access is never granted from this button.
        dialog.dismiss();
    }
}
