/*
 * Holds one DialogParams, typed as Object, so each setter casts it back. The setters return this
 * for chaining, and every create call builds a new AppDialog from the same params.
 */
package androidx.shrunk;

import android.content.Context;
import android.content.DialogInterface;

// Alert builder: callers fill params (a DialogParams), then create() gives the dialog
public final class DialogBuilder {
    public final Object params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public DialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
        ((DialogParams) params).onCancelListener = listener;
        return this;
    }

    // called whenever the dialog goes away
    public DialogBuilder setListener(DialogInterface.OnDismissListener listener) {
        ((DialogParams) params).onDismissListener = listener;
        return this;
    }

    public AppDialog create() {
        return new AppDialog((DialogParams) params);
    }
}
