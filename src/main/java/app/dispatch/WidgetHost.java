/*
 * Holds a menu's provider list and the click listener that ToolbarMenuListener forwards to.
 */
package app.dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

/** A toolbar-like host of a menu: its menu providers and its item click listener. */
public class WidgetHost {
    public final MenuHost menuHost = new MenuHost();
    public MenuItemClickListener menuItemClickListener;

    /** The providers that add items to the host's menu. */
    public static class MenuHost {
        /**
         * A copy-on-write list lets callers iterate over the providers while others are added or
         * removed, without a ConcurrentModificationException.
         */
        public final CopyOnWriteArrayList<Object> providers = new CopyOnWriteArrayList<>();
    }
}
