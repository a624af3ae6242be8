/*
 * Turns a DialogParams into an AlertDialog in the constructor and applies only the parts that are
 * set: title, message, a list of items, and up to two buttons. Items are shown in a ListView set
 * as the dialog's custom view rather than as the builder's item list, so its click handler must
 * call the item listener and dismiss the dialog itself.
 */
package androidx.shrunk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// The alert a DialogBuilder makes; items go into a list, picking one closes the dialog
public class AppDialog extends AlertDialog {
    /**
     * Null unless the params had items.
     */
    public ListView listView;

    public AppDialog(DialogParams p) {
        super(p.context);
        if (p.title != null) {
            setTitle(p.title);
        }
        if (p.message != null) {
            setMessage(p.message);
        }
        if (p.items != null) {
            // The listener is read once here, so changing p.itemsListener after the dialog is
            // built has no effect.
            final DialogInterface.OnClickListener itemsListener = p.itemsListener;
            listView = new ListView(p.context);
            listView.setAdapter(new ArrayAdapter<CharSequence>(p.context, android.R.layout.simple_list_item_1, p.items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemsListener != null) {
                        itemsListener.onClick(AppDialog.this, position);
                    }
                    // Dismisses even when there is no listener, so picking an item always closes
                    // the dialog.
                    dismiss();
                }
            });
            setView(listView);
        }
        if (p.negativeText != null) {
            setButton(BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        }
        if (p.positiveText != null) {
            setButton(BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        }
        // Null listeners are passed as well, which leaves the dialog with no cancel or dismiss
        // callback.
        setOnCancelListener(p.onCancelListener);
        setOnDismissListener(p.onDismissListener);
    }

    public void close() {
        dismiss();
    }
}
