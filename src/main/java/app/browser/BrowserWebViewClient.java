/*
 * Gives a WebView its page callbacks, with behavior chosen by mode and a target whose type depends
 * on that mode. Mode 0 treats target as a BrowserActivity: on page finish it schedules a handler
 * message, refreshes navigation buttons and injects script text built from AppConfig and decoded
 * payloads. On navigation it sends non-web URLs to intents and keeps web URLs inside only when
 * they match the configured filters. Other modes treat target as a WebController: they drive its
 * progress bar, report titles and URLs to its activity, and hand URLs with a matching scheme to
 * another app through an Intent. Passing a target of the wrong type for the mode makes the casts
 * throw ClassCastException.
 */
package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Calendar;
import java.util.Collections;

import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.config.AppConfig;
import app.webview.WebController;

public final class BrowserWebViewClient extends WebViewClient {
    /**
     * Picks the branch in every callback; 0 pairs with a BrowserActivity target, other values with
     * a WebController.
     */
    public final int mode;
    public final Object target;

    public BrowserWebViewClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        methodTag();
    }

    public static String methodTag() {
        return "";
    }

    public static void noopPair(String first, String second) {
    }

    // Base64-decodes the payload and keeps its second split segment; returns the input if that fails.
    public static String decodeScript(String encoded) {
        String segment;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            methodTag();
            noopPair("", "");
            String[] parts = decoded.split("");
            System.currentTimeMillis();
            // If the decoded text yields fewer than two split pieces, parts[1] throws and the
            // catch returns the input unchanged, as does invalid Base64.
            segment = parts[1];
        } catch (Exception e) {
            methodTag();
            return encoded;
        }
        ViewConfiguration.getPressedStateDuration();
        methodTag();
        methodTag();
        noopPair("'", "'");
        String result = segment.replace("\\'", "'");
        ViewConfiguration.getPressedStateDuration();
        methodTag();
        methodTag();
        result = result.replace("", "\n");
        ViewConfiguration.getLongPressTimeout();
        methodTag();
        System.nanoTime();
        methodTag();
        noopPair("", "");
        result = result.replace("", "");
        Runtime.getRuntime();
        methodTag();
        return result;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Both branches defer to the framework, so every mode behaves the same here.
        switch (mode) {
            default: {
                super.onLoadResource(view, url);
                methodTag();
            }

            break;

            case 1: {
                super.onLoadResource(view, url);
                methodTag();
            }

            break;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0: {
                super.onPageFinished(view, url);
                BrowserActivity activity = (BrowserActivity) target;
                // Posts message 0 to the activity's delayedHandler 5000 ms after each finished
                // page, so every load schedules another message.
                activity.delayedHandler.sendEmptyMessageDelayed(0, 5000L);
                // Build.VERSION.SDK is the API level as a string, so it is parsed before
                // comparison; navigation buttons update only on level 16 and above.
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    activity.updateNavButtons();
                }

                String pageScript = AppConfig.pageScript;
                methodTag();
                String optionalScript = "";
                // A non-empty AppConfig.pageScript is run on every finished page, and its result
                // is discarded because the callback is null.
                if (!"".equals(pageScript)) {
                    activity.systemWebView.evaluateJavascript(AppConfig.pageScript, null);
                }

                // The built-in script runs unless AppConfig.disableBuiltinScript turns it off.
                if (!AppConfig.disableBuiltinScript) {
                    methodTag();
                    Collections.emptyList();
                    activity.systemWebView.evaluateJavascript(UrlDecoder.decodeUrl(decodeScript("")), null);
                }

                methodTag();
                // Prefix, optional middle and suffix are joined into one script and evaluated in a
                // single call. optionalScript stays empty unless AppConfig.appendExtraScript is
                // set.
                StringBuilder builder = new StringBuilder(UrlDecoder.decodeUrl(decodeScript("")));
                if (AppConfig.appendExtraScript) {
                    methodTag();
                    optionalScript = UrlDecoder.decodeUrl(decodeScript(""));
                }
                builder.append(optionalScript);
                methodTag();
                noopPair("", "");
                activity.systemWebView.evaluateJavascript(builder.append(UrlDecoder.decodeUrl(decodeScript(""))).toString(), null);
                methodTag();
            }

            break;

            // Reached for every mode except 0: it hides the progress bar, shows the WebView and
            // passes the page title to the activity, if the controller has one.
            default: {
                WebController controller = (WebController) target;
                controller.progressBar.setVisibility(View.GONE);
                controller.webView.setVisibility(View.VISIBLE);
                BrowserActivity activity = controller.activity;
                if (activity != null) {
                    activity.showUrl(view.getTitle());
                }

                super.onPageFinished(view, url);
                methodTag();
            }
            break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            default: {
                super.onPageStarted(view, url, favicon);
                methodTag();
            }

            break;

            // Mode 1 shows the new URL in the activity's address display as soon as loading
            // begins, and skips the framework's own handling.
            case 1: {
                BrowserActivity activity = ((WebController) target).activity;
                if (activity != null) {
                    activity.showUrl(url);
                }

                methodTag();
            }

            break;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            default: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                methodTag();
            }

            break;

            case 1: {
                super.onReceivedError(view, errorCode, description, failingUrl);
                methodTag();
            }
            break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            default: {
                super.onReceivedSslError(view, handler, error);
                methodTag();
            }

            break;

            case 1: {
                // Mode 1 cancels on any certificate error, so the page does not load; other modes
                // leave the decision to the framework.
                handler.cancel();
                methodTag();
            }

            break;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (mode) {
            default: {
                WebResourceResponse result = super.shouldInterceptRequest(view, url);
                methodTag();
                return result;
            }

            case 1: {
                methodTag();
                // Returning null lets the WebView fetch the resource itself over the network.
                return null;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            default: {
                return super.shouldOverrideUrlLoading(view, request);
            }

            case 1: {
                // Mode 1 routes the request form through the string overload, so both entry points
                // share the scheme checks below.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {

            case 0: {
                BrowserActivity activity = (BrowserActivity) target;
                // URLs that are not web URLs go to openIntentUrl, and returning true stops the
                // WebView from loading them.
                if (!BrowserActivity.isWebUrl(activity, url.toLowerCase())) {
                    BrowserActivity.openIntentUrl(activity, url);
                    return true;
                }

                // An empty filter list keeps every web URL inside the WebView.
                String filters = AppConfig.internalUrlFilters;
                methodTag();
                if (!filters.equals("")) {
                    methodTag();
                    noopPair(",", ",");

                    String[] patterns = AppConfig.internalUrlFilters.split(",");

                    boolean flag = false;
                    for (String item : patterns) {
                        flag = url.toLowerCase().contains(item.trim().toLowerCase());
                        if (flag) {
                            break;
                        }
                    }

                    // URLs matching none of the patterns leave the app
                    if (!flag) {
                        BrowserActivity.openWithExternalApp(activity.activity, url);
                        return true;
                    }
                }

                // Returning false lets the WebView load the URL itself.
                return false;
            }

            default: {
                // Every break to this label skips the external-app path and falls through to the
                // progress-bar setup and in-WebView load after the block.
                loadInWebView:
                {
                    Uri parsedUri;
                    boolean firstScheme;
                    try {
                        methodTag();
                        if (url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                            break loadInWebView;
                        }
                        methodTag();
                        if (url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                            break loadInWebView;
                        }
                        methodTag();
                        // FTP URLs, URLs with no scheme, and any exception while checking them all
                        // load inside the WebView.
                        if (url.startsWith("ftp")) {
                            break loadInWebView;
                        }
                        parsedUri = Uri.parse(url);
                        if (TextUtils.isEmpty(parsedUri.getScheme())) {
                            break loadInWebView;
                        }
                        methodTag();
                        // When this first prefix matches, the nested checks below are skipped and
                        // the URL goes straight to the Intent.
                        firstScheme = url.startsWith(UrlDecoder.decodeUrl(decodeScript("")));
                    } catch (Exception e) {
                        break loadInWebView;
                    }
                    methodTag();
                    noopPair("", "");
                    String lastScheme = UrlDecoder.decodeUrl(decodeScript(""));
                    try {
                        // URLs matching none of the known schemes are consumed without loading
                        if (!firstScheme) {
                            methodTag();
                            noopPair("", "");
                            if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                                methodTag();
                                if (!url.startsWith("")) {
                                    methodTag();
                                    noopPair("", "");
                                    if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                                        methodTag();
                                        if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                                            methodTag();
                                            noopPair("", "");
                                            if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                                                methodTag();
                                                noopPair("", "");
                                                if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                                                    methodTag();
                                                    Calendar.getInstance();
                                                    if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))
                                                            && !url.startsWith(lastScheme)) {
                                                        methodTag();
                                                        if (!url.startsWith(UrlDecoder.decodeUrl(decodeScript("")))) {
                                                            // Returning true tells the WebView the URL was
                                                            // handled, so it is dropped without loading or
                                                            // launching anything.
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(lastScheme);
                        methodTag();
                        String action = UrlDecoder.decodeUrl(decodeScript(""));
                        // The Intent uses a decoded action and the parsed URI, and is started from
                        // the controller's context. A failure to start it, such as no app
                        // accepting it, lands in the catch and the URL loads in the WebView
                        // instead.
                        Intent intent = new Intent(action, parsedUri);
                        ((WebController) target).context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // fall back to loading the URL in the WebView
                    }
                }
                WebController controller = (WebController) target;
                // Resets the stored progress and the bar to 0 before showing it, so an earlier
                // page's value does not flash. animateProgress is given 0, 95 and 400.
                controller.progress = 0;
                controller.progressBar.setProgress(0);
                controller.progressBar.setVisibility(View.VISIBLE);
                controller.animateProgress(0, 95, 400);
                return false;
            }
        }
    }
}
