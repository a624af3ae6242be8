package text;

import android.widget.TextView;

/** Helper bound to one TextView (kind 17 DataHolder): reads and sets its text. */
public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
