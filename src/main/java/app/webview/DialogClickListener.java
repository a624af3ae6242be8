/*
 * Button handler for the web page alert and confirm dialogs that answers the platform JsResult
 * based on whether the mode is even or odd.
 */
package app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answer of ChromeClient's alert/confirm dialog to the page: an even mode confirms the JsResult
 * (0 alert, 2 confirm), an odd mode cancels it (1 alert, 3 confirm).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int mode;

    public DialogClickListener(JsResult result, int mode) {
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parity of the mode decides the answer; for example, mode 2 confirms and mode 3
        // cancels, whatever which is.
        if (mode % 2 == 0) {
            result.confirm();
        } else {
            result.cancel();
        }
    }
}
