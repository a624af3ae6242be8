/*
 * Touch listener that, in mode 1, focuses the touched view and selects all its text when the
 * finger lifts, without consuming the event.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.browser2.BrowserActivity;

// mode 1: a touched address field takes the focus with its text selected; the touch goes on to the view
public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;
    public final BrowserActivity activity;

    public TouchDispatcher(int mode, BrowserActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acting only on ACTION_UP means down and move events, such as a scroll starting on the
        // field, leave focus and selection alone.
        if (mode == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            view.requestFocus();
            if (view instanceof EditText) {
                ((EditText) view).selectAll();
            }
        }
        // Returning false lets the view run its own touch handling too, such as placing the cursor
        // and raising the keyboard.
        return false;
    }
}
