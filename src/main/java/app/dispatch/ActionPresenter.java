/*
 * Ties a MenuModel to an optional PresenterCallback that is set after construction.
 */
package app.dispatch;

import menu.MenuModel;
import menu.PresenterCallback;

/** Presents a menu in an action bar; {@link #callback} is told when menus close or sub-menus open. */
public class ActionPresenter {
    public final MenuModel menu;
    public PresenterCallback callback;

    public ActionPresenter(MenuModel menu) {
        this.menu = menu;
    }
}
