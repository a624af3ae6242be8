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

import app.image.ImageConfig;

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

    public ValueAnimator progressAnimator;
    public int progress;
    public View videoLoadingView;

    public static String tag() {
        return "";
    }

    public static void debugLog(String label, String message) {}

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


    @SuppressLint({"SetJavaScriptEnabled"})
    public WebController(BrowserActivity activity, SystemWebView webView,
                         ProgressBar progressBar, BrowserActivity context)
    {
        this.progress = 0;
        BrowserWebViewClient disposition = new BrowserWebViewClient(1, this);
        ChromeClient chromeClient = new ChromeClient(this);
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        this.settings = webView.getSettings();

        JsBridge interface2 = new JsBridge(this);

        tag();
        webView.addJavascriptInterface(interface2, UrlDecoder.decodeUrl(decode("")));

        WebSettings set = this.settings;
        int val = ImageConfig.mode;
        set.setBlockNetworkImage(false);

        Context context6 = App.instance;

        if (context6 == null) {
            throw new IllegalStateException();
        }

        int i2 = StatusBarUtil.textZoom;

        SharedPreferences pref10 = AppConfig.preferences;
        tag();
        debugLog("", "");

        if (pref10 == null) {
            AppConfig.preferences = context6.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences pref11 = AppConfig.preferences;
        tag();
        StatusBarUtil.textZoom = pref11.getInt("", i2);
        int i3;
        if (StatusBarUtil.textZoom < 50) {
            StatusBarUtil.textZoom = 100;
            Context context10 = App.instance;
            if (context10 == null) {
                throw new IllegalStateException();
            }

            i3 = StatusBarUtil.textZoom;

            if (AppConfig.preferences == null) {
                AppConfig.preferences = context10.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
            }
            SharedPreferences.Editor editor1 = AppConfig.preferences.edit();
            editor1.putInt("", i3).commit();
        }
        i3 = StatusBarUtil.textZoom;
        WebSettings set4 = this.settings;
        set4.setTextZoom(i3);
        WebSettings set2 = webView.getSettings();
        set2.setJavaScriptEnabled(true);
        set2.setJavaScriptCanOpenWindowsAutomatically(true);
        set2.setAllowFileAccess(true);

        set2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        set2.setSupportZoom(false);
        set2.setBuiltInZoomControls(false);
        set2.setDisplayZoomControls(false);
        set2.setUseWideViewPort(true);
        set2.setSupportMultipleWindows(false);
        set2.setLoadWithOverviewMode(true);
        String str = AppConfig.userAgent;
        String str2 = "";
        tag();
        if (!str2.equals(str)) {
            set2.setUserAgentString(AppConfig.userAgent);
        }

        int cacheMode;
        if (AppConfig.cacheEnabled) {
            cacheMode = WebSettings.LOAD_DEFAULT;
        } else {
            cacheMode = WebSettings.LOAD_NO_CACHE;
        }

        set2.setCacheMode(cacheMode);
        set2.setDatabaseEnabled(true);
        set2.setDomStorageEnabled(true);
        set2.setGeolocationEnabled(true);
        set2.setPluginState(WebSettings.PluginState.ON_DEMAND);
        Context context4 = webView.getContext();
        Context context4b = context4.getApplicationContext();
        tag();
        debugLog("", "");

        context4b.getDir(UrlDecoder.decodeUrl(decode("")), 4).getPath();

        Context context9 = webView.getContext();
        tag();


        set2.setDatabasePath(context9.getDir(UrlDecoder.decodeUrl(decode("")), 4).getPath());
        set2.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        set2.setLoadsImagesAutomatically(true);
        set2.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setEnabled(true);

        webView.requestFocus();

        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        webView.setWebViewClient(disposition);
        webView.setWebChromeClient(chromeClient);

        tag();
    }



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
