// Stand-in for androidx.appcompat.widget.ActionMenuView: only the two fields DataHolder reads
// (E: the item click listener, v: the menu callback).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.dispatch.MenuItemClickListener;
import menu.MenuCallback;

/**
 * Unlike androidx's, this ActionMenuView builds no menu: it only holds E and v.
 */
public class ActionMenuView extends LinearLayout {
    public MenuItemClickListener E;
    public MenuCallback v;

    public ActionMenuView(Context context) {
        super(context);
    }
}
