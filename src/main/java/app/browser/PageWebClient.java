/*
 * Directs page events from a Tencent X5 web view to one of two owners chosen by `mode`: 0 works
 * with a `BrowserActivity`, 1 with a `WebViewConfigurator`. The callbacks cast `target` to the
 * type that matches the mode, so the pair passed to the constructor must agree. For the activity,
 * finished pages get a status bar colour and injected scripts, and links are split by configured
 * filters into in-view or external loads. For the configurator, the progress bar, the web view's
 * visibility and the bridge activity's address text follow the load, and known URL prefixes are
 * sent to other apps through an intent.
 */
package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Collections;
import java.util.concurrent.Executors;

import app.util.StatusBarUtil;

import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.webview.WebViewConfigurator;
import app.config.AppConfig;

public final class PageWebClient extends WebViewClient {
    /**
     * Most callbacks test for 1 and treat every other value like 0. `onPageFinished` and the
     * string `shouldOverrideUrlLoading` test for 0 and treat every other value like 1.
     */
    public final int mode;
    public final Object target;

    public PageWebClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        blank();
    }

    // Base64-decodes the input; returns the input itself when it cannot be decoded.
    public static String decode(String input) {
        String converted;
        try {
            byte[] bytes = Base64.decode(input, Base64.DEFAULT);
            ViewConfiguration.getPressedStateDuration();
            String raw = new String(bytes);
            blank();
            ViewConfiguration.getLongPressTimeout();
            String[] parts = raw.split("");
            Executors.defaultThreadFactory();
            converted = parts[1];
        } catch (Exception e) {
            blank();
            return input;
        }
        Runtime.getRuntime();
        blank();
        VelocityTracker.obtain();
        blank();
        Executors.defaultThreadFactory();
        // Turns escaped single quotes (backslash, quote) back into plain quotes before the
        // remaining replacements run in order.
        String processed = converted.replace("\\'", "'");
        blank();
        trace("", "");
        blank();
        trace("\n", "\n");
        String retorno = processed.replace("", "\n");
        SystemClock.elapsedRealtime();
        blank();
        Runtime.getRuntime();
        blank();
        trace("", "");
        String finalStr = retorno.replace("", "");
        blank();

        return finalStr;
    }

    public static void trace(String s, String s1) {}

    public static String blank() { return ""; }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Both branches hand the error to the superclass, so the mode changes nothing here.
        switch (mode) {
            case 1:
                super.onReceivedError(view, errorCode, description, failingUrl);
                blank();
                return;
            case 0:
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                blank();
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Mode 1 cancels the load on any certificate error. Other modes keep the superclass
        // behaviour.
        switch (mode) {
            case 1:
                handler.cancel();
                blank();
                return;
            case 0:
            default:
                super.onReceivedSslError(view, handler, error);
                blank();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        BrowserActivity activity;
        switch (mode) {
            case 1:
                // The bridge activity may be absent, hence the null check. When present, it shows
                // each URL as soon as loading starts.
                activity = ((WebViewConfigurator) target).bridge;
                if (activity != null) {
                    activity.showUrl(url);
                }
                blank();
                return;
            case 0:
            default:
                super.onPageStarted(view, url, favicon);
                blank();
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null in mode 1 lets the web view fetch every resource itself without asking
        // the superclass.
        switch (mode) {
            case 1:
                blank();
                return null;
            case 0:
            default:
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                blank();
                return response;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (mode) {
            case 1:
                super.onLoadResource(view, url);
                blank();
                return;
            case 0:
            default:
                super.onLoadResource(view, url);
                blank();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(view, url);
                BrowserActivity activity = (BrowserActivity) target;

                String statusBarColor = AppConfig.statusBarColor;
                blank();
                // Without a configured colour, take the status bar colour from the rendered page.
                if ("".equals(statusBarColor)) {
                    // The drawing cache can be null, for example before anything has been drawn.
                    // The sampled pixel at (100, 3) needs a bitmap at least 101 px wide and 4 px
                    // tall.
                    Bitmap cache = view.getDrawingCache();
                    if (cache != null) {
                        int colorTop = cache.getPixel(100, 3);
                        StatusBarUtil.setColor(activity, colorTop);
                    }
                }

                // Queues an empty message with `what` 0 on the activity's handler, delivered 5000
                // ms after the page finishes.
                activity.delayedHandler.sendEmptyMessageDelayed(0, 5000);
                // `Build.VERSION.SDK` is the API level as a string. The navigation buttons are
                // refreshed only on level 16 or later.
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    activity.updateNavButtons();
                }
                // The user script from the configuration runs first, and only when it is not
                // empty.
                if (!"".equals(AppConfig.pageScript)) {
                    activity.x5WebView.evaluateJavascript(AppConfig.pageScript, null);
                }
                if (!AppConfig.disableBuiltinScript) {
                    WebView x5 = activity.x5WebView;
                    blank();
                    x5.evaluateJavascript(UrlDecoder.decodeUrl(decode("")), null);
                }

                // A second script is always run. Its first piece comes first, the extra piece is
                // added when `appendExtraScript` is set, and the last piece always comes last. All
                // pieces go to the page in a single `evaluateJavascript` call, so they run in that
                // order.
                WebView x5 = activity.x5WebView;
                blank();
                String decoded = UrlDecoder.decodeUrl(decode(""));
                StringBuilder sb = new StringBuilder(decoded);

                if (AppConfig.appendExtraScript) {
                    blank();
                    sb.append(UrlDecoder.decodeUrl(decode("")));
                }
                blank();
                trace("", "");
                sb.append(UrlDecoder.decodeUrl(decode("")));
                x5.evaluateJavascript(sb.toString(), null);
                blank();
                return;
            default:
                // Any mode other than 0 lands here. The progress bar is hidden, the web view is
                // shown, and the bridge gets the page title rather than the URL.
                WebViewConfigurator config = (WebViewConfigurator) target;
                config.progressBar.setVisibility(View.GONE);
                config.webView.setVisibility(View.VISIBLE);
                BrowserActivity bridge = config.bridge;
                if (bridge != null) bridge.showUrl(view.getTitle());
                super.onPageFinished(view, url);
                blank();
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Mode 1 sends request-based calls through the string overload, so both entry points
        // follow the same routing.
        if (mode == 1) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // `result` starts as true, which tells the web view the URL was handled and must not be
        // loaded. Only paths that return false let the view load it.
        Object target = this.target;
        boolean result = true;
        boolean startsWith;
        switch (mode) {
            default:
                // Leaving this block loads the URL in the web view; known schemes are handed to other apps.
                launch: {
                    Uri parsedUri;
                    try {
                        blank();

                        // URLs that start with either of two decoded prefixes, start with "ftp",
                        // or have no scheme leave the block and load in the view. Any exception
                        // while testing them does the same.
                        String prefix1 = UrlDecoder.decodeUrl(decode(""));
                        if (url.startsWith(prefix1)) {
                            break launch;
                        }
                        blank();
                        trace("", "");
                        String prefix2 = UrlDecoder.decodeUrl(decode(""));
                        if (url.startsWith(prefix2)) {
                            break launch;
                        }
                        blank();
                        trace("ftp", "ftp");
                        if (url.startsWith("ftp")) {
                            break launch;
                        }
                        parsedUri = Uri.parse(url);
                        if (TextUtils.isEmpty(parsedUri.getScheme())) {
                            break launch;
                        }
                        blank();

                        String prefix3 = UrlDecoder.decodeUrl(decode(""));
                        // A match on this prefix skips the chain below and goes straight to
                        // launching an intent.
                        startsWith = url.startsWith(prefix3);
                    } catch (Exception e) {
                        break launch;
                    }
                    blank();

                    String prefix4 = UrlDecoder.decodeUrl(decode(""));
                    try {
                        // The URL is handed to another app if it matches any prefix tested in this
                        // chain. If it matches none, the innermost test returns true, and the URL
                        // is neither loaded nor launched.
                        if (!startsWith) {
                            blank();
                            Collections.emptySet();

                            String prefix5 = UrlDecoder.decodeUrl(decode(""));
                            if (!url.startsWith(prefix5)) {
                                blank();
                                trace("", "");
                                if (!url.startsWith("")) {
                                    blank();

                                    String prefix6 = UrlDecoder.decodeUrl(decode(""));
                                    if (!url.startsWith(prefix6)) {
                                        blank();
                                        trace("", "");
                                        String prefix7 = UrlDecoder.decodeUrl(decode(""));
                                        if (!url.startsWith(prefix7)) {
                                            blank();
                                            trace("", "");
                                            prefix7 = UrlDecoder.decodeUrl(decode(""));
                                            if (!url.startsWith(prefix7)) {
                                                blank();
                                                prefix7 = UrlDecoder.decodeUrl(decode(""));
                                                if (!url.startsWith(prefix7)) {
                                                    blank();

                                                    prefix7 = UrlDecoder.decodeUrl(decode(""));
                                                    if (!url.startsWith(prefix7) && !url.startsWith(prefix4)) {
                                                        blank();
                                                        trace("", "");
                                                        prefix7 = UrlDecoder.decodeUrl(decode(""));
                                                        if (!url.startsWith(prefix7)) {
                                                            return result;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(prefix4);
                        blank();
                        trace("", "");

                        // The intent pairs a decoded action with the parsed URI and starts from
                        // the configurator's context. When no app can take it, `startActivity`
                        // throws, and the catch lets the code below load the URL in the view.
                        String action = UrlDecoder.decodeUrl(decode(""));
                        Intent intent = new Intent(action, parsedUri);
                        ((WebViewConfigurator) target).context.startActivity(intent);
                        return result;
                    } catch (Exception e) {
                        // fall through and load the URL in the web view
                    }
                }
                // Resets the load state and restarts the progress bar from 0, animating toward 95.
                // Returning false lets the web view load the URL itself.
                WebViewConfigurator config = (WebViewConfigurator) target;
                config.loadState = 0;
                config.progressBar.setProgress(0);
                config.progressBar.setVisibility(View.VISIBLE);
                config.animateProgress(0, 95, 400);
                return false;

            case 0:
                BrowserActivity activity = (BrowserActivity) target;
                // The URL is lowercased before the web-URL test, so the scheme's case does not
                // matter.
                boolean isWeb = BrowserActivity.isWebUrl(activity, url.toLowerCase());

                if (isWeb) {
                    String filters = AppConfig.internalUrlFilters;
                    blank();
                    Collections.emptyList();

                    // With no filters configured, every web URL stays in the view.
                    if (!filters.equals("")) {
                        filters = AppConfig.internalUrlFilters;
                        blank();

                        // Only URLs matching one of the configured patterns stay in the web view.
                        String[] splitFilters = filters.split(",");
                        int length = splitFilters.length;
                        int i = 0;

                        while (true) {
                            if (i >= length) {
                                result = true;
                                break;
                            }

                            String trimmed = splitFilters[i].trim();
                            if (url.toLowerCase().contains(trimmed.toLowerCase())) {
                                result = false;
                                break;
                            }

                            i++;
                        }
                    } else {
                        result = false;
                    }

                    if (result) {
                        // A web URL that matched no filter goes to an external app. The true
                        // result keeps the view from also loading it.
                        BrowserActivity.openWithExternalApp(activity.activity, url);
                    }
                } else {
                    // Non-web URLs go to the intent handler. `result` is still true here, so the
                    // view does not load them.
                    BrowserActivity.openIntentUrl(activity, url);
                }

                return result;
        }
    }
}
