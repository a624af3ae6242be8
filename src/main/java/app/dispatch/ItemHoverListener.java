/*
 * Callback pair that menu hover tracking calls on entering an item and on leaving it.
 */
package app.dispatch;

import android.view.MenuItem;

import menu.MenuItemModel;
import menu.MenuModel;

/** Hover on menu items: entering one schedules its action, leaving cancels what is pending. */
public interface ItemHoverListener {
    void onItemHoverEnter(MenuModel menu, MenuItemModel menuItem);

    void cancelPending(MenuModel menu, MenuItem menuItem);
}
