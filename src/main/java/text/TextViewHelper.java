/*
 * Wraps a single TextView for later text work.
 */
package text;

import android.widget.TextView;

/** Helper bound to one TextView (kind 17 DataHolder). */
public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
