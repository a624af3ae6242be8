/*
 * Plain mutable holder read once by the AppDialog constructor. Only the context is fixed; every
 * other field starts null. A null text or item array leaves that part out of the dialog, while the
 * two listeners are applied even when null.
 */
package androidx.shrunk;

import android.content.Context;
import android.content.DialogInterface;

// What a DialogBuilder puts into its dialog
public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
