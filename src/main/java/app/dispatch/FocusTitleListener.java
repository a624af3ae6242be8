/*
 * Focus listener that selects the whole text of an EditText when it gains focus, in mode 1 only.
 */
package app.dispatch;

import android.view.View;
import android.widget.EditText;

import app.browser2.BrowserActivity;

// mode 1: the URL bar got the focus: select all its text, ready to be typed over
public final class FocusTitleListener implements View.OnFocusChangeListener {
    public final BrowserActivity activity;
    public final int mode;

    public FocusTitleListener(BrowserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus loss, views that are not EditText and other modes are all ignored.
        if (mode == 1 && hasFocus && view instanceof EditText) {
            ((EditText) view).selectAll();
        }
    }
}
