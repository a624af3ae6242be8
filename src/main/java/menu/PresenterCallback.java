/*
 * Presenter-side hooks for a menu closing and a sub-menu opening.
 */
package menu;

/** Told by a menu presenter when a menu closes or a sub-menu opens. */
public interface PresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    /**
     * Returns whether this presenter opened the sub-menu.
     */
    boolean onOpenSubMenu(MenuModel menu);
}
