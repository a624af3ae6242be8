/*
 * Gives page JavaScript four entry points. Each one acts only when the host WebView exposes an X5
 * extension; it then shows a long toast, fills a Bundle with two boolean flags and one int, and
 * passes the Bundle to the extension's invokeMiscMethod. Every toast text, key and method name
 * goes through decodeString and then UrlDecoder.decodeUrl. The four differ only in their values:
 * true, false, 2 for the custom button; false, true, 2 for the lite window; false, false, 1 for
 * page video; and false, false, 2 for the X5 button.
 */
package app.browser;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Locale;

import app.browser2.UrlDecoder;
import app.browser2.WebViewActivity;

public final class X5JsBridge {
    public final WebViewActivity host;

    @JavascriptInterface
    public void onCustomButtonClicked() {
        // With no extension, the method does nothing and gives the page no result.
        if (host.webView.getX5WebViewExtension() != null) {
            filler();
            noop("",
                    "");
            Toast.makeText(host,
                    UrlDecoder.decodeUrl(decodeString("")),
                    Toast.LENGTH_LONG).show();
            // The two boolean keys and the int key are decoded at call time. Their order in the
            // Bundle has no effect; only the key names and values matter.
            Bundle bundle = new Bundle();
            filler();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    true);
            filler();
            noop("",
                    "");
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    false);
            filler();
            noop("",
                    "");
            bundle.putInt(UrlDecoder.decodeUrl(decodeString("")),
                    2);
            // The extension is fetched again rather than reused from the check. invokeMiscMethod
            // then receives the bundle under the decoded method name.
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            filler();
            x5WebViewExtension.invokeMiscMethod(UrlDecoder.decodeUrl(decodeString("")),
                    bundle);
        }
        filler();
    }

    // Returns a fixed value; callers ignore it.
    public static String filler() {
        return "";
    }

    // Does nothing.
    public static void noop(String first, String second) {
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        // On a Base64 failure or a missing second segment, the catch returns the input unchanged.
        // The steps after the try only run on a payload that split successfully.
        String payload;
        try {
            byte[] bytes = Base64.decode(encoded, 0);
            Thread.currentThread();
            String decoded = new String(bytes);
            filler();
            String[] parts = decoded.split("");
            ViewConfiguration.getLongPressTimeout();
            payload = parts[1];
        } catch (Exception exception) {
            filler();
            return encoded;
        }
        Locale.getDefault();
        filler();
        filler();
        System.nanoTime();
        // Escaped quotes become plain quotes before the line-break steps.
        String unquoted = payload.replace("\\'", "'");
        filler();
        ViewConfiguration.getLongPressTimeout();
        filler();
        noop("\n", "\n");
        String withNewlines = unquoted.replace("", "\n");
        SystemClock.uptimeMillis();
        filler();
        Runtime.getRuntime();
        filler();
        noop("", "");
        String result = withNewlines.replace("", "");
        SystemClock.uptimeMillis();
        filler();
        return result;
    }

    @JavascriptInterface
    public void onLiteWndButtonClicked() {
        if (host.webView.getX5WebViewExtension() != null) {
            filler();
            noop("",
                    "");
            Toast.makeText(host,
                    UrlDecoder.decodeUrl(decodeString("")),
                    Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            filler();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    false);
            filler();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    true);
            filler();
            bundle.putInt(UrlDecoder.decodeUrl(decodeString("")),
                    2);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            filler();
            noop("",
                    "");
            x5WebViewExtension.invokeMiscMethod(UrlDecoder.decodeUrl(decodeString("")),
                    bundle);
        }
        filler();
    }

    @JavascriptInterface
    public void onPageVideoClicked() {
        if (host.webView.getX5WebViewExtension() != null) {
            filler();
            ViewConfiguration.getLongPressTimeout();
            Toast.makeText(host,
                    UrlDecoder.decodeUrl(decodeString("")),
                    Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            filler();
            ViewConfiguration.getPressedStateDuration();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    false);
            filler();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    false);
            filler();
            noop("",
                    "");
            bundle.putInt(UrlDecoder.decodeUrl(decodeString("")),
                    1);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            filler();
            x5WebViewExtension.invokeMiscMethod(UrlDecoder.decodeUrl(decodeString("")),
                    bundle);
        }
        filler();
    }

    /**
     * Every entry point dereferences host.webView, so the host's WebView must be set before page
     * script can call in.
     */
    public X5JsBridge(WebViewActivity webViewActivity) {
        host = webViewActivity;
        filler();
    }

    @JavascriptInterface
    public void onX5ButtonClicked() {
        if (host.webView.getX5WebViewExtension() != null) {
            filler();
            Toast.makeText(host,
                    UrlDecoder.decodeUrl(decodeString("")),
                    Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            filler();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    false);
            filler();
            noop("",
                    "");
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")),
                    false);
            filler();
            bundle.putInt(UrlDecoder.decodeUrl(decodeString("")),
                    2);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            filler();
            noop("",
                    "");
            x5WebViewExtension.invokeMiscMethod(UrlDecoder.decodeUrl(decodeString("")),
                    bundle);
        }
        filler();
    }
}
