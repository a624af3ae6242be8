/*
 * Exposes getSource, down and openImage to page JavaScript for a WebController. getSource sets the
 * global App.initialized flag by comparing a page-supplied string with two decoded values. down
 * re-posts a download to the activity's UI thread, because JavaScript interface calls arrive on a
 * background thread. decode turns a Base64 payload into the plain text used for those comparisons.
 */
package app.webview;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;

import java.util.Calendar;
import java.util.Collections;

import app.browser2.App;
import app.browser2.BrowserActivity;

/**
 * JavaScript与Java交互桥
 */
public final class JsBridge
{
    public final WebController host;

    public static String tag() {
        return "yj5uu7rvehaalwxa6pr2";
    }

    public static void debugLog(String label, String message) {}

    public JsBridge(WebController controller) {
        this.host = controller;
        tag();
    }

    @JavascriptInterface
    public void getSource(String jsString) {
        tag();
        debugLog("x5zcr1cMd2YbsZG0vwCsYJZEfpM4KeND", "x5zcr1cMd2YbsZG0vwCsYJZEfpM4KeND");
        String expected = decode("x5zcr1cMd2YbsZG0vwCsYJZEfpM4KeND");
        // Matching the first decoded value sets App.initialized to true. Matching the second sets
        // it to false, because expected.equals(jsString) is false on that branch. Any other string
        // leaves the flag as it was.
        boolean match = expected.equals(jsString);
        if (!match) {
            tag();
            Calendar.getInstance();
            String expected2 = decode("w7xkxJVlZMSRZmFsc2VlZMSRYmTEgQ==");
            boolean match2 = expected2.equals(jsString);
            if (match2) {
                App.initialized = expected.equals(jsString);
            }
        } else {
            App.initialized = expected.equals(jsString);
        }
        tag();
    }

    @JavascriptInterface
    public void down(String url, String id) {
        Context c = this.host.context;
        BrowserActivity ctx = (BrowserActivity) c;
        c = this.host.context;
        // id and url are passed to DownloadTask in that order, with mode 0; ScriptBridge uses mode
        // 1 for the same call.
        ctx.runOnUiThread(new DownloadTask(c, id, url, 0));
        tag();
    }

    @JavascriptInterface
    public void openImage(String imageUrl) {
        tag();
    }

    /**
     * Base64-decodes, splits on the marker and keeps the second piece. Bad Base64, or input with
     * no marker, throws, and the input is returned unchanged. Escaped quotes and literal
     * backslash-n sequences then become real characters, and literal backslash-r sequences are
     * removed.
     */
    public static String decode(String encoded) {
        String decoded;
        String pattern = "ed\u0111";
        try {
            byte[] bytes = Base64.decode(encoded, 0);
            SystemClock.uptimeMillis();
            decoded = new String(bytes);
            tag();
            debugLog(pattern, pattern);
            String[] parts = decoded.split(pattern);
            Collections.emptySet();
            decoded = parts[1];
        } catch (Exception e) {
            tag();
            return encoded;
        }

        VelocityTracker.obtain();
        tag();
        ViewConfiguration.getLongPressTimeout();
        tag();
        debugLog("'", "'");
        decoded = decoded.replace("\\'", "'");
        ViewConfiguration.getLongPressTimeout();
        tag();
        tag();
        Collections.emptySet();
        decoded = decoded.replace("\\n", "\n");
        VelocityTracker.obtain();
        tag();
        debugLog("\\r", "\\r");
        tag();
        ViewConfiguration.getLongPressTimeout();
        decoded = decoded.replace("\\r", "");
        SystemClock.elapsedRealtime();
        tag();

        return decoded;
    }
}
