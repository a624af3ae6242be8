/*
 * Configures a SystemWebView for the browser activity. The constructor registers a JsBridge, loads
 * and clamps the saved text zoom, and applies JavaScript, cache, storage and zoom settings. It
 * then prepares the progress bar and attaches the web view client and ChromeClient last.
 * animateProgress later drives progress through a single ValueAnimator held in progressAnimator,
 * replacing any run still in flight.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import java.util.Locale;
import java.util.concurrent.Executors;

import app.util.StatusBarUtil;

import app.config.AppConfig;

import app.browser.BrowserWebViewClient;
import app.browser2.App;
import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.browser2.web.SystemWebView;

public final class WebController
{
    public final BrowserActivity activity;
    public final SystemWebView webView;
    public final ProgressBar progressBar;
    public final Context context;
    public WebSettings settings;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * At most one animator is kept; animateProgress cancels a running one before replacing it.
     */
    public ValueAnimator progressAnimator;
    public int progress;
    public View videoLoadingView;

    public static String tag() {
        return "";
    }

    public static void debugLog(String label, String message) {}

    /**
     * Uses the same scheme as the bridge decoders: Base64-decode, split on the marker and keep the
     * second piece, returning the input unchanged if any of those steps throws.
     */
    public static String decode(String encoded) {
        String decoded;
        String pattern = "";
        try {
            Executors.defaultThreadFactory();
            byte[] bytes = Base64.decode(encoded, 0);
            decoded = new String(bytes);

            tag();
            Thread.yield();
            String[] parts = decoded.split(pattern);
            Parcel.obtain();
            decoded = parts[1];
        } catch (Exception e) {
            tag();
            return encoded;
        }

        SystemClock.elapsedRealtime();

        tag();
        debugLog("\\'", "\\'");
        tag();
        debugLog("'", "'");
        decoded = decoded.replace("\\'", "'");

        tag();
        debugLog("", "");
        tag();
        String newlineStr = "\n";
        debugLog(newlineStr, newlineStr);
        decoded = decoded.replace("", newlineStr);
        Locale.getDefault();

        tag();

        VelocityTracker.obtain();
        tag();
        Resources.getSystem();
        decoded = decoded.replace("", "");

        SystemClock.elapsedRealtime();
        tag();
        return decoded;
    }


    /**
     * Requires App.instance to be set; otherwise it throws IllegalStateException after registering
     * the bridge and before applying text zoom or any later setting.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public WebController(BrowserActivity activity, SystemWebView webView,
                         ProgressBar progressBar, BrowserActivity context)
    {
        this.progress = 0;
        BrowserWebViewClient webViewClient = new BrowserWebViewClient(1, this);
        ChromeClient chromeClient = new ChromeClient(this);
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        this.settings = webView.getSettings();

        JsBridge jsBridge = new JsBridge(this);

        tag();
        // The bridge is registered under a decoded name and becomes visible to scripts from the
        // next page load.
        webView.addJavascriptInterface(jsBridge, UrlDecoder.decodeUrl(decode("")));

        this.settings.setBlockNetworkImage(false);

        Context appContext = App.instance;

        if (appContext == null) {
            throw new IllegalStateException();
        }

        int defaultZoom = StatusBarUtil.textZoom;

        tag();
        debugLog("", "");

        // AppConfig.preferences is static and created on first use, so whichever caller reaches it
        // first opens it.
        if (AppConfig.preferences == null) {
            AppConfig.preferences = appContext.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
        }
        tag();
        StatusBarUtil.textZoom = AppConfig.preferences.getInt("", defaultZoom);
        // A stored zoom below 50 is treated as invalid. For example, a stored 30 becomes 100 and
        // is written back with commit, which writes synchronously. A stored 120 is used as is.
        if (StatusBarUtil.textZoom < 50) {
            StatusBarUtil.textZoom = 100;
            Context resetContext = App.instance;
            if (resetContext == null) {
                throw new IllegalStateException();
            }

            if (AppConfig.preferences == null) {
                AppConfig.preferences = resetContext.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
            }
            SharedPreferences.Editor editor = AppConfig.preferences.edit();
            editor.putInt("", StatusBarUtil.textZoom).commit();
        }
        this.settings.setTextZoom(StatusBarUtil.textZoom);
        WebSettings settings = webView.getSettings();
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
        tag();
        // The user agent is replaced only when the configured value is not the empty string;
        // otherwise the engine default is kept.
        if (!"".equals(AppConfig.userAgent)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }

        int cacheMode;
        // With caching off, LOAD_NO_CACHE sends every load to the network.
        if (AppConfig.cacheEnabled) {
            cacheMode = WebSettings.LOAD_DEFAULT;
        } else {
            cacheMode = WebSettings.LOAD_NO_CACHE;
        }

        settings.setCacheMode(cacheMode);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        tag();
        debugLog("", "");

        // getDir creates the named directory if it does not exist. The database path below asks
        // for the same decoded name on the web view's own context.
        webView.getContext().getApplicationContext().getDir(UrlDecoder.decodeUrl(decode("")), Context.MODE_MULTI_PROCESS);

        tag();


        settings.setDatabasePath(webView.getContext().getDir(UrlDecoder.decodeUrl(decode("")), Context.MODE_MULTI_PROCESS).getPath());
        // Mixed content is never allowed, so an https page will not load http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setEnabled(true);

        webView.requestFocus();

        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();
        progressBar.setProgress(0);
        // The bar runs from 0 to 100, matching the percentages that progress callbacks report.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        // The clients are attached only after every setting above is in place.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        tag();
    }



    /**
     * Removing update listeners before cancelling keeps the old animator from pushing stale
     * values. cancel still delivers cancel and end events to the listener added with addListener.
     * The new animator runs from progressFrom to progressTo over duration milliseconds and slows
     * toward the end.
     */
    public final void animateProgress(int progressFrom, int progressTo, int duration) {
        if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }
        this.progressAnimator = ValueAnimator.ofInt(progressFrom, progressTo);
        this.progressAnimator.addUpdateListener(new ProgressUpdateListener(0, this));
        this.progressAnimator.addListener(new ProgressAnimationListener(0, this));
        this.progressAnimator.setDuration((long) duration);
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.start();
        tag();
    }
}
