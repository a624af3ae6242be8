/*
 * Posted on a CascadingPopup's handler to carry out a delayed hover. It closes the menu that
 * follows the hovered one, if any, and then opens the hovered item's sub-menu.
 */
package menu;

import androidx.shrunk.DataHolder;

/**
 * Runs a hover on an item of a cascading menu: closes the menu shown after it, then opens the
 * item's sub-menu (keeping the menu open).
 */
public class HoverRunnable implements Runnable {
    public final DataHolder holder;
    public final MenuInfo next;
    public final MenuItemModel item;
    public final MenuModel menu;

    public HoverRunnable(DataHolder holder, MenuInfo next, MenuItemModel item, MenuModel menu) {
        this.holder = holder;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // The holder's delegate must be a CascadingPopup, or the cast throws.
        CascadingPopup popup = (CascadingPopup) holder.delegate;
        if (next != null) {
            // The flag is true only while the following menu is closing and is cleared right
            // after, so popup code that reads it during that close sees the hover case.
            popup.closeImmediately = true;
            next.menu.close(false);
            popup.closeImmediately = false;
        }
        // Disabled items and items without a sub-menu just close the next menu; FLAG_KEEP_OPEN
        // stops the parent from closing.
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, MenuModel.FLAG_KEEP_OPEN);
        }
    }
}
