/*
 * Close-button handler for the notice dialog; it always dismisses, and when the notice is not
 * cancelable it also finishes the activity that owns the dialog.
 */
package app.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

// Notice dialog's close button: closes it; a notice that may not be cancelled leaves the app
public final class NegativeListener implements DialogInterface.OnClickListener {
    public final boolean cancelable;

    public NegativeListener(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity can only be found through a Dialog's context.
        if (cancelable || !(dialog instanceof Dialog)) {
            return;
        }
        Context context = ((Dialog) dialog).getContext();
        // Dialog contexts are often wrappers such as ContextThemeWrapper, so base contexts are
        // unwrapped until an Activity is found or the chain ends.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found in the chain, only the dialog closes.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
