/*
 * The fields are public and set directly before show. Each show call creates and shows a new
 * platform AlertDialog and returns it, so the caller can dismiss it; unset fields are passed as
 * null.
 */
package app.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// Fields of a two-button alert; show() builds and shows it
public final class AlertDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
        dialog.show();
        return dialog;
    }
}
