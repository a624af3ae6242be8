/*
 * Forwards clicks from the toolbar's menu view to whatever listener the WidgetHost currently
 * holds.
 */
package app.dispatch;

import android.view.MenuItem;

/** The toolbar's listener for its menu view: hands clicks to the toolbar's own listener. */
public class ToolbarMenuListener implements MenuItemClickListener {
    public final WidgetHost toolbar;

    public ToolbarMenuListener(WidgetHost toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MenuItemClickListener listener = toolbar.menuItemClickListener;
        // The listener is read at click time, so replacing it on the host takes effect at once;
        // with none set, the click is reported as not handled.
        return listener != null && listener.onMenuItemClick(item);
    }
}
