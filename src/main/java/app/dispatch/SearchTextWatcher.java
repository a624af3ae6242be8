/*
 * Text watcher for the address field in mode 1: when a line break appears in the text, it cuts the
 * text at that break and loads what came before it.
 */
package app.dispatch;

import android.text.Editable;
import android.text.TextWatcher;

import app.browser2.BrowserActivity;

// mode 1: typing in the URL bar; a line break typed as text (keyboards that send no enter key)
// loads what stands before it, as the enter key does
public final class SearchTextWatcher implements TextWatcher {
    public final BrowserActivity activity;
    public final int mode;

    public SearchTextWatcher(BrowserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mode != 1) {
            return;
        }
        String text = s.toString();
        // For example, "abc\ndef" gives end 3, so "abc" is loaded and " def" after the break is
        // discarded.
        int end = text.indexOf('\n');
        if (end >= 0) {
            String url = text.substring(0, end).trim();
            // Replacing the text fires afterTextChanged again, but the new text has no line break,
            // so that second call stops at the indexOf check and does not recurse.
            s.replace(0, s.length(), url);
            activity.loadUrl(url);
        }
    }
}
