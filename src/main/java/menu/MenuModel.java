/*
 * Holds the items of a menu and the presenters that are told about it. close notifies every
 * presenter once, guarded against re-entry. performItemAction asks the presenters to open an
 * item's sub-menu, or closes the menu depending on the flags.
 */
package menu;

import java.util.ArrayList;
import java.util.List;

/** A menu: items, and the presenters told when it closes or one of its sub-menus opens. */
public class MenuModel {
    /** performItemAction flag: keep the menu open after the action. */
    public static final int FLAG_KEEP_OPEN = 4;

    public final List<MenuItemModel> items = new ArrayList<>();
    public final List<PresenterCallback> presenters = new ArrayList<>();
    /**
     * Re-entry guard: a presenter that calls close again while being told returns at once instead
     * of recursing.
     */
    public boolean closing;

    public MenuItemModel add(int id, CharSequence title) {
        MenuItemModel item = new MenuItemModel(id, title);
        items.add(item);
        return item;
    }

    public SubMenuModel addSubMenu(int id, CharSequence title) {
        MenuItemModel item = add(id, title);
        return new SubMenuModel(this, item);
    }

    public void addPresenter(PresenterCallback presenter) {
        presenters.add(presenter);
    }

    /** The top menu (this one; a sub-menu answers its parent's). */
    public MenuModel getRootMenu() {
        return this;
    }

    /** Tells every presenter the menu closed. */
    public void close(boolean allMenusAreClosing) {
        if (closing) {
            return;
        }
        closing = true;
        // Iterates over a copy, so a presenter may add or remove presenters during the callback
        // without a ConcurrentModificationException.
        for (PresenterCallback presenter : new ArrayList<>(presenters)) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
        closing = false;
    }

    /** Runs the item: opens its sub-menu through the presenters, else closes unless FLAG_KEEP_OPEN. */
    public boolean performItemAction(MenuItemModel item, int flags) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        if (item.hasSubMenu()) {
            boolean opened = false;
            for (PresenterCallback presenter : new ArrayList<>(presenters)) {
                // |= does not short-circuit, so every presenter is asked even after one has
                // already opened the sub-menu.
                opened |= presenter.onOpenSubMenu(item.subMenu);
            }
            // When no presenter opened it, the whole menu closes and false is returned.
            if (!opened) {
                close(true);
            }
            return opened;
        }
        // Example: flags 4 keeps the menu open, while flags 0 closes it; the result is true either
        // way.
        if ((flags & FLAG_KEEP_OPEN) == 0) {
            close(true);
        }
        return true;
    }
}
