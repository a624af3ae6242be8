/*
 * Neither listener is checked for null, so ErrorDialog must set the listener for each button that
 * uses this class, or a click throws NullPointerException. The dialog is dismissed only after the
 * listener returns, and any mode other than 0 acts as the right button.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click on one of ErrorDialog's two buttons: mode 0 the left one, mode 1 the right one.
 * Calls the dialog's listener for that button, then dismisses the dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ErrorDialog dialog;
    public final int mode;

    public ButtonClickListener(ErrorDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            dialog.leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dialog.rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
