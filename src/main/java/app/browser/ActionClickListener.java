/*
 * Handles taps that send the browser back to its home page. In mode 0, and in any other mode
 * because the default label shares that case, it hides the owner's web container and calls
 * loadHomePage. That only happens when AppConfig.homeLocked is false or the listener was built as
 * forced. A static helper turns a Base64 payload into script text by keeping the segment after a
 * fixed separator and unescaping quotes and newlines.
 */
package app.browser;

import android.content.res.Resources;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;

import app.browser2.BrowserActivity;
import app.config.AppConfig;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; every value reaches the same home-page branch, since default
     * falls into case 0.
     */
    public final int mode;
    /**
     * When true, the click goes home even while AppConfig.homeLocked is set.
     */
    public final boolean forced;
    public final BrowserActivity owner;

    public ActionClickListener(BrowserActivity owner, boolean forced, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.forced = forced;
        markerTag();
    }

    public static String markerTag() {
        return "yf56rqkpdr05g";
    }

    public static void noopPair(String first, String second) {
    }

    // Base64-decodes the payload, keeps the part after the separator and unescapes it; returns the input if that fails.
    public static String decodeClickScript(String encoded) {
        String js;
        try {
            Resources.getSystem();
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            String text = new String(data);
            markerTag();
            noopPair("d\u01d4\u0109", "d\u01d4\u0109");
            String[] parts = text.split("d\u01d4\u0109");
            ViewConfiguration.getPressedStateDuration();
            // A decoded text without the separator splits into one element, so parts[1] throws and
            // the catch returns the input unchanged; invalid Base64 ends there too.
            js = parts[1];
        } catch (Exception e) {
            markerTag();
            return encoded;
        }
        VelocityTracker.obtain();
        markerTag();
        noopPair("\\'", "\\'");
        markerTag();
        noopPair("'", "'");
        js = js.replace("\\'", "'");
        Collections.emptyList();
        markerTag();
        noopPair("\\n", "\\n");
        markerTag();
        Thread.currentThread();
        // Turns each backslash-n pair into a real newline, after escaped quotes were already
        // restored.
        js = js.replace("\\n", "\n");
        System.nanoTime();
        markerTag();
        noopPair("\\r", "\\r");
        markerTag();
        // Removes a backslash followed by r, not real carriage returns; a text holding that pair
        // between two letters ends up with just the two letters.
        js = js.replace("\\r", "");
        Thread.yield();
        markerTag();
        return js;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {
            default:
            case 0: {
                if (!AppConfig.homeLocked || forced) {
                    owner.webContainer.setVisibility(View.GONE);
                    owner.loadHomePage();
                }

                markerTag();
            }
            break;
        }
    }
}
