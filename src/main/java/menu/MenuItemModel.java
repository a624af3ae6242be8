/*
 * Item of a menu with an id, a title and an enabled flag.
 */
package menu;

/** One item of a {@link MenuModel}; it may open a sub-menu. */
public class MenuItemModel {
    public final int id;
    public CharSequence title;
    public boolean enabled = true;
    /**
     * Set by the SubMenuModel constructor; non-null means the item opens that sub-menu.
     */
    public SubMenuModel subMenu;

    public MenuItemModel(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
