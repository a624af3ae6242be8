/*
 * Menu handler for the system web view's image long press, with the same items as
 * ImageMenuListener.
 */
package app.listener;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * The long-press image menu of the system view (LinkLongClickHandler): the same items as
 * ImageMenuListener (0 save, 1 copy link, 2 open, 3 cancel).
 */
public final class LinkMenuListener implements DialogInterface.OnClickListener {
    public final LinkLongClickHandler handler;
    public final WebView.HitTestResult result;

    public LinkMenuListener(LinkLongClickHandler handler, WebView.HitTestResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the same onItem as the X5 menu, so both menus behave the same for each index.
        ImageMenuListener.onItem(handler.activity, result.getExtra(), which, dialog);
    }
}
