/*
 * Sets up an X5 web view and its progress bar for a browser activity. The constructor registers a
 * script bridge, applies the stored text zoom, sets JavaScript, storage, cache and zoom options,
 * styles the bar, and installs the page and chrome clients last. animateProgress drives the bar
 * through the single ValueAnimator held in progressAnimator, replacing any one still running. The
 * page client, chrome client, script bridge and animator listeners are all built with this
 * instance, so its public mutable fields are reachable by those helpers.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;


import app.browser.PageWebClient;
import app.browser2.App;
import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.browser2.web.X5WebView;
import app.util.StatusBarUtil;
import app.config.AppConfig;

public final class WebViewConfigurator {

    public final ProgressBar progressBar;
    public final X5WebView webView;
    public final BrowserActivity bridge;
    public View customView;
    public final Context context;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public int loadState;
    public ValueAnimator progressAnimator;
    public View placeholderView;
    public WebSettings settings;

    /**
     * The page and chrome clients are created first but installed only at the end, so page
     * callbacks cannot arrive before the settings are applied. The context field comes from the
     * last argument, not from bridgeActivity.
     */
    public WebViewConfigurator(BrowserActivity bridgeActivity, X5WebView view, ProgressBar bar, BrowserActivity activity) {
        loadState = 0;
        PageWebClient pageClient = new PageWebClient(1, this);
        CustomChromeClient chromeClient = new CustomChromeClient(this);
        bridge = bridgeActivity;
        webView = view;
        progressBar = bar;
        context = activity;
        settings = view.getSettings();
        ScriptBridge scriptBridge = new ScriptBridge(this);

        view.addJavascriptInterface(scriptBridge, UrlDecoder.decodeUrl(decodeString("")));

        settings.setBlockNetworkImage(false);
        // When App.instance is null the constructor throws IllegalStateException, so the
        // application instance must exist before any configurator is built.
        Context appContext = App.instance;
        if (appContext != null) {
            int defaultZoom = StatusBarUtil.textZoom;
            if (AppConfig.preferences == null) {
                AppConfig.preferences = appContext.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
            }
            // The stored value defaults to the current StatusBarUtil.textZoom and is written back
            // into that shared static. For example, a stored 30 becomes 100, which is then
            // committed synchronously.
            StatusBarUtil.textZoom = AppConfig.preferences.getInt("", defaultZoom);
            // A stored text zoom below 50 is reset to 100 and saved back
            if (StatusBarUtil.textZoom < 50) {
                StatusBarUtil.textZoom = 100;
                Context resetContext = App.instance;
                if (resetContext != null) {
                    int resetZoom = StatusBarUtil.textZoom;
                    if (AppConfig.preferences == null) {
                        AppConfig.preferences = resetContext.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
                    }
                    AppConfig.preferences.edit().putInt("", resetZoom).commit();
                } else {
                    throw new IllegalStateException();
                }
            }
        } else {
            throw new IllegalStateException();
        }
        int textZoom = StatusBarUtil.textZoom;
        settings.setTextZoom(textZoom);
        // This local shadows the settings field. Both come from the same view's getSettings(), so
        // the options below go to the settings that received the text zoom.
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        String str = AppConfig.userAgent;
        // An empty configured user agent leaves the engine's default string in place.
        if (!"".equals(str)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }
        // -1 uses the default cache behaviour, 2 bypasses the cache
        int i = 2;
        if (AppConfig.cacheEnabled) {
            i = -1;
        }
        settings.setCacheMode(i);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setAppCacheEnabled(AppConfig.cacheEnabled);
        // The app cache has no size cap. Both storage directories come from getDir with mode 4,
        // the value of Context.MODE_MULTI_PROCESS.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(view.getContext().getApplicationContext().getDir(UrlDecoder.decodeUrl(decodeString("")), 4).getPath());
        settings.setDatabasePath(view.getContext().getDir(UrlDecoder.decodeUrl(decodeString("")), 4).getPath());
        settings.setMixedContentMode(1); // 1: no insecure content in secure pages
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // These extension-only options are skipped when getX5WebViewExtension returns null, and
        // the view then runs with the standard settings alone.
        if (view.getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")), true);
            bundle.putBoolean(UrlDecoder.decodeUrl(decodeString("")), false);
            bundle.putInt(UrlDecoder.decodeUrl(decodeString("")), 1);
            view.getX5WebViewExtension().invokeMiscMethod(UrlDecoder.decodeUrl(decodeString("")), bundle);
        }
        IX5WebViewExtension extension = view.getX5WebViewExtension();
        if (extension != null) {
            extension.setScrollBarFadingEnabled(false);
        }
        view.setEnabled(true);
        view.requestFocus();
        // 130 is View.FOCUS_DOWN. Focus is requested in several forms so that the view takes input
        // focus after configuration.
        view.requestFocus(130);
        view.requestFocusFromTouch();
        bar.setProgress(0);
        bar.setMax(100);
        bar.setBackgroundColor(Color.rgb(86, 146, 165));
        bar.setPadding(-5, 0, -5, 0);
        bar.setSecondaryProgress(0);
        view.setWebViewClient(pageClient);
        view.setWebChromeClient(chromeClient);
    }

    /**
     * A running animator has its update listeners removed before it is cancelled, so it stops
     * writing to the bar. A finished animator is simply replaced. For example, animateProgress(20,
     * 100, 300) eases the value from 20 to 100 over 300 ms and slows toward the end.
     */
    public final void animateProgress(int from, int to, int duration) {
        ValueAnimator valueAnimator = progressAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(1, this));
        progressAnimator.addListener(new ProgressAnimationListener(1, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public static String emptyString() {
        return "";
    }

    // Decodes the Base64 input and takes its second segment; returns the input unchanged if that fails
    public static String decodeString(String encode) {
        String str;
        try {
            str = new String(Base64.decode(encode, 0)).split("")[1];
        } catch (Exception unused) {
            return encode;
        }
        // On success, escaped single quotes \' are turned into plain quotes before the remaining
        // replacements.
        return str.replace("\\'", "'").replace("", "\n").replace("", "");
    }

    /**
     * Takes two strings and has no effect.
     */
    public static void ignoreCall(String s1, String s2) {
    }
}
