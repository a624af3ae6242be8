/*
 * Handles file-input requests from pages in the X5 WebView. It stores the WebView's result
 * callback on the host activity and asks that activity to open its chooser, so the activity can
 * later answer through the stored callback. It also carries a string-decoding helper like the one
 * in the download bridge, with its own separator.
 */
package app.browser;

import android.net.Uri;
import android.util.Base64;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.browser2.FileChooserActivity;

public final class FileChooserClient extends WebChromeClient {
    public final FileChooserActivity host;

    public FileChooserClient(FileChooserActivity host) {
        this.host = host;
        filler();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // On this newer path, the array callback goes to its own field. Returning true claims the
        // request, so the WebView waits on that callback for an answer.
        host.filePathCallbacks = valueCallback;
        FileChooserActivity.openFileChooser(host);
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // This older single-file path keeps its callback in a separate field; acceptType and
        // capture are not passed on.
        host.filePathCallback = valueCallback;
        FileChooserActivity.openFileChooser(host);
        filler();
    }

    // Does nothing.
    public static void noop(String first, String second) {
    }

    // Returns a fixed value; callers ignore it.
    public static String filler() {
        return "g9fcb5ag7azu3ans09h2n0ghvqnqawh31gf";
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        String payload;
        try {
            ViewConfiguration.getPressedStateDuration();
            byte[] bytes = Base64.decode(encoded, 0);
            Thread.yield();
            String decoded = new String(bytes);
            filler();
            Collections.emptySet();
            String[] parts = decoded.split("b\u01da\u010b");
            Thread.yield();
            // A missing second segment or bad Base64 lands in the catch, which returns the input
            // as it came.
            payload = parts[1];
        } catch (Exception exception) {
            filler();
            return encoded;
        }
        Collections.emptySet();
        filler();
        noop("\\'", "\\'");
        filler();
        noop("'", "'");
        String unquoted = payload.replace("\\'", "'");
        Executors.defaultThreadFactory();
        filler();
        noop("\\n", "\\n");
        filler();
        noop("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        filler();
        Locale.getDefault();
        filler();
        Thread.currentThread();
        // The replacements are literal and run in order: escaped quotes first, then \n to a
        // newline, then \r removed.
        String result = withNewlines.replace("\\r", "");
        filler();
        return result;
    }
}
