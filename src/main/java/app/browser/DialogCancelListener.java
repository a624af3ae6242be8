/*
 * Reacts only to a cancel, such as the back key or a tap outside, and holds nothing besides the
 * activity it reports to.
 */
package app.browser;

import android.content.DialogInterface;

import app.browser2.BrowserActivity;

// The file-upload options were cancelled: the page's file callbacks get no file
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BrowserActivity activity;

    public DialogCancelListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelFileCallbacks();
    }
}
