/*
 * Immutable pair of a shown menu and its index in the cascade.
 */
package menu;

/** A menu shown by a {@link CascadingPopup}, with its position in the cascade. */
public class MenuInfo {
    public final MenuModel menu;
    public final int position;

    public MenuInfo(MenuModel menu, int position) {
        this.menu = menu;
        this.position = position;
    }
}
