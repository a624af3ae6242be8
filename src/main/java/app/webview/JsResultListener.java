/*
 * The X5 counterpart of DialogClickListener: it answers the page's alert or confirm through an X5
 * JsResult based on the parity of the mode.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Answer of CustomChromeClient's alert/confirm dialog to the page (X5 JsResult): an even mode
 * confirms (0 alert, 2 confirm), an odd mode cancels (1 alert, 3 confirm).
 */
public final class JsResultListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int mode;

    public JsResultListener(JsResult result, int mode) {
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Even modes confirm and odd modes cancel; for example, mode 0 confirms an alert and mode
        // 1 cancels it.
        if (mode % 2 == 0) {
            result.confirm();
        } else {
            result.cancel();
        }
    }
}
