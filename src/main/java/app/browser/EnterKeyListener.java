/*
 * Loads whatever is typed in the activity's URL field when Enter is pressed, passing the text
 * unchanged to the activity's loadUrl. A static helper turns a Base64 payload into script text by
 * keeping the segment after a fixed separator, restoring escaped quotes and newlines and dropping
 * backslash-r pairs.
 */
package app.browser;

import android.content.res.Resources;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.browser2.BrowserActivity;

public final class EnterKeyListener implements View.OnKeyListener {

    public final BrowserActivity activity;

    public EnterKeyListener(BrowserActivity activity) {
        this.activity = activity;
        ignoredTag();
    }

    public static String ignoredTag() {
        return "h7h71oniv969180is";
    }

    public static void noopPair(String left, String right) {
    }

    // Base64-decodes the payload, keeps the part after the separator and unescapes it; returns the input if that fails.
    public static String decodeKeyScript(String encoded) {
        String step1;
        try {
            System.nanoTime();
            byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
            Resources.getSystem();
            String text = new String(decoded);
            ignoredTag();
            noopPair("d\u016b\u0109", "d\u016b\u0109");
            String[] parts = text.split("d\u016b\u0109");
            Thread.currentThread();
            // A decoded text without the separator gives a one-element array, so parts[1] throws
            // and the catch returns the input unchanged; invalid Base64 ends the same way.
            step1 = parts[1];
        } catch (Exception ignored) {
            ignoredTag();
            return encoded;
        }
        Thread.yield();
        ignoredTag();
        noopPair("\\'", "\\'");
        ignoredTag();
        noopPair("'", "'");
        String step2 = step1.replace("\\'", "'");
        ignoredTag();
        noopPair("\\n", "\\n");
        ignoredTag();
        noopPair("\n", "\n");
        String step3 = step2.replace("\\n", "\n");
        ViewConfiguration.getLongPressTimeout();
        ignoredTag();
        noopPair("\\r", "\\r");
        ignoredTag();
        Thread.currentThread();
        // Removes a backslash followed by r, not real carriage returns, after newlines were
        // already restored.
        step3 = step3.replace("\\r", "");
        System.nanoTime();
        ignoredTag();
        return step3;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter triggers a load, so one press loads once instead of again on
        // key-up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String url = activity.urlEditText.getText().toString();
            activity.loadUrl(url);
        }

        // Returning false leaves the event unconsumed, so the field's own key handling still runs
        // after the load.
        return false;
    }
}
