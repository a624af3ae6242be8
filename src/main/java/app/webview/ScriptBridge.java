/*
 * Exposes getSource, down and openImage to page JavaScript for a WebViewConfigurator. getSource
 * sets the global App.initialized flag when the page sends one of two decoded strings. down hands
 * a download to the activity's UI thread, because interface calls arrive on a background thread.
 * decode unpacks those strings from Base64 with its own marker.
 */
package app.webview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.util.Base64;
import android.view.VelocityTracker;
import android.webkit.JavascriptInterface;

import java.util.Calendar;
import java.util.Collections;

import app.browser2.App;
import app.browser2.BrowserActivity;

/**
 * JavaScript桥接类
 */
public final class ScriptBridge
{
    public final WebViewConfigurator host;

    public static String tag() {
        return "xu9ewqhqecxgex13h";
    }

    public static void debugLog(String label, String message) {
    }

    public ScriptBridge(WebViewConfigurator configurator) {
        this.host = configurator;
        tag();
    }

    @JavascriptInterface
    public void getSource(String htmlSourceCode) {
        tag();
        Collections.emptySet();
        String result = decode("x5rHlsSPZmbEj3RydWVmZsSPx5run4jEkQ==");
        // Matching the first decoded value sets App.initialized to true. Matching the second sets
        // it to false, because result.equals(htmlSourceCode) is false on that branch. Any other
        // source leaves the flag untouched.
        boolean result2 = result.equals(htmlSourceCode);
        if (!result2) {
            tag();
            debugLog("x5RlxJFmZsSPZmFsc2VmZsSPYseUxJM=", "x5RlxJFmZsSPZmFsc2VmZsSPYseUxJM=");

            String result3 = decode("x5RlxJFmZsSPZmFsc2VmZsSPYseUxJM=");
            boolean result4 = result3.equals(htmlSourceCode);
            if (result4) {
                boolean result5 = result.equals(htmlSourceCode);
                App.initialized = result5;
            }
        } else {
            boolean result2b = result.equals(htmlSourceCode);
            App.initialized = result2b;
        }
        tag();
    }

    @JavascriptInterface
    public void down(String str, String str2) {
        Context c = this.host.context;
        BrowserActivity ctx = (BrowserActivity) c;
        c = this.host.context;
        // The second argument is passed before the first to DownloadTask, with mode 1, and the
        // task runs on the activity's UI thread.
        ctx.runOnUiThread(new DownloadTask(c, str2, str, 1));
        tag();
    }

    @JavascriptInterface
    public void openImage(String str) {
        tag();
    }


    /**
     * Base64-decodes, splits on this class's marker and keeps the second piece, returning the
     * input unchanged if either step throws. Afterwards escaped quotes and literal backslash-n
     * sequences become real characters, and literal backslash-r sequences are removed.
     */
    public static String decode(String input) {
        String decoded;
        String pattern = "ff\u010f";
        try {
            byte[] bytes = Base64.decode(input, 0);
            Looper.getMainLooper();
            decoded = new String(bytes);
            tag();
            debugLog(pattern, pattern);
            String[] parts = decoded.split(pattern);
            Thread.yield();
            decoded = parts[1];
        } catch (Exception e) {
            tag();
            return input;
        }

        System.nanoTime();
        tag();
        debugLog("\\'", "\\'");
        tag();
        debugLog("'", "'");

        decoded = decoded.replace("\\'", "'");

        Resources.getSystem();

        tag();

        Calendar.getInstance();
        tag();

        debugLog("\n", "\n");

        decoded = decoded.replace("\\n", "\n");
        Thread.yield();
        tag();

        tag();
        VelocityTracker.obtain();

        String carriage = "";
        decoded = decoded.replace("\\r", carriage);
        Collections.emptySet();

        tag();
        return decoded;
    }
}
