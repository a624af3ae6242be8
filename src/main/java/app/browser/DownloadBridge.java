/*
 * Forwards each WebView download start to the shared main dispatcher as a task carrying this
 * bridge, the code 9 and the URL. It also offers a static helper that turns an encoded string into
 * plain text, or hands the input back unchanged when it cannot.
 */
package app.browser;

import android.os.Parcel;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.browser2.BrowserActivity;
import app.listener.MainDispatcher;
import app.dispatch.DispatchTask;

public final class DownloadBridge implements DownloadListener {
    public final BrowserActivity host;

    public DownloadBridge(BrowserActivity host) {
        this.host = host;
        filler();
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only the URL travels with the task; the user agent, content disposition, MIME type and
        // length stop here, so the handler for code 9 cannot see them.
        MainDispatcher.getInstance().post(new DispatchTask(this, 9, url));
        filler();
    }

    // Returns a fixed value; callers ignore it.
    public static String filler() {
        return "g1woommsse";
    }

    // Does nothing.
    public static void noop(String first, String second) {
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        String payload;
        try {
            System.nanoTime();
            byte[] bytes = Base64.decode(encoded, 0);
            ViewConfiguration.getLongPressTimeout();
            String decoded = new String(bytes);
            filler();
            noop("c\u01da\u010b", "c\u01da\u010b");
            String[] parts = decoded.split("c\u01da\u010b");
            Executors.defaultThreadFactory();
            // Taking index 1 keeps only the text between the first and second separator. Decoded
            // text without a separator throws here, and the catch then returns the encoded input
            // unchanged.
            payload = parts[1];
        } catch (Exception exception) {
            filler();
            return encoded;
        }
        filler();
        noop("\\'", "\\'");
        filler();
        // The replacements are literal, not regex, and run in this order. For a payload it\'s\r\n
        // the steps give it's\r\n, then it's\r followed by a newline, then it's followed by a
        // newline.
        String unquoted = payload.replace("\\'", "'");
        Parcel.obtain();
        filler();
        Collections.emptyList();
        filler();
        Locale.getDefault();
        String withNewlines = unquoted.replace("\\n", "\n");
        Thread.currentThread();
        filler();
        filler();
        noop("", "");
        String result = withNewlines.replace("\\r", "");
        Thread.yield();
        filler();
        return result;
    }
}
