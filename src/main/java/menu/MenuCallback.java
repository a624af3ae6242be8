/*
 * Callback for item selection and mode changes on a MenuModel.
 */
package menu;

import android.view.MenuItem;

/** Told when an item of a menu is picked and when the menu's mode changes. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem);

    void onMenuModeChange(MenuModel menu);
}
