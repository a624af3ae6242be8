/*
 * Links itself into the item that opens it. getRootMenu walks up the parents to the top menu.
 */
package menu;

/** A menu opened from an item of its parent menu. */
public class SubMenuModel extends MenuModel {
    public final MenuModel parent;
    public final MenuItemModel item;

    public SubMenuModel(MenuModel parent, MenuItemModel item) {
        this.parent = parent;
        this.item = item;
        // Marks the item as having a sub-menu, which hasSubMenu and performItemAction rely on.
        item.subMenu = this;
    }

    @Override
    public MenuModel getRootMenu() {
        return parent.getRootMenu();
    }
}
