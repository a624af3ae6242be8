/*
 * Wraps a PopupWindow around a content view and shows it as a drop-down below a changeable anchor
 * view.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** An overflow popup: a PopupWindow with its content, dropped down from {@link #anchor}. */
public class Popup {
    public final PopupWindow window;
    public View anchor;

    public Popup(View content, View anchor) {
        // The size follows the content, and the last argument makes the window focusable, so it
        // takes input focus from the window beneath while it is shown.
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Shows the popup under the anchor; with offsets it moves by (x, y). */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        // Without offsets the popup sits directly under the anchor's bottom-left corner; with them
        // it shifts by x and y pixels from there.
        if (useOffsets) {
            window.showAsDropDown(anchor, x, y);
        } else {
            window.showAsDropDown(anchor);
        }
    }
}
