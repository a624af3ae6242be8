/*
 * Stateless; it ignores which button was pressed, so one instance can serve any button of any
 * dialog.
 */
package app.browser;

import android.content.DialogInterface;

/**
 * Button of ErrorDialog.showErrorDialog's alert: closes it.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
