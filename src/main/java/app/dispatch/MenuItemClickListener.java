/*
 * Single-method click callback for menu items; returning true means the click was handled.
 */
package app.dispatch;

import android.view.MenuItem;

/** Told when a menu item is clicked. */
public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
