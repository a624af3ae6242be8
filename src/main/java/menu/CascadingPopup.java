/*
 * Tracks the stack of shown cascading menus in show order, each recorded with its index in that
 * stack.
 */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Menus shown one beside the other (each sub-menu next to its parent); hover actions run on {@link #handler}. */
public class CascadingPopup {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<MenuInfo> showingMenus = new ArrayList<>();
    /** True while a hover closes the menus after the hovered one. */
    public boolean closeImmediately;

    public MenuInfo show(MenuModel menu) {
        // The position is the list size before adding, so the first menu shown gets 0 and the next
        // gets 1.
        MenuInfo info = new MenuInfo(menu, showingMenus.size());
        showingMenus.add(info);
        return info;
    }
}
