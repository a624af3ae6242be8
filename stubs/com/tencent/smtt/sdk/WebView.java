// Stand-in for the X5 web engine (not the real engine). A FrameLayout holding an android.webkit.WebView
// (getView()) that does the loading, history, JavaScript and settings. It keeps the clients and the
// download listener it is given (getters, so a run can drive their callbacks as the engine would) and
// hands the inner view's page-load callbacks on to them. getX5WebViewExtension() gives an Extension
// that keeps the calls it gets.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.ArrayList;
import java.util.List;

public class WebView extends FrameLayout {

    // What is under a long press: type (5 image, 8 image in a link, ...) and extra (its URL).
    public static class HitTestResult {
        private final int type;
        private final String extra;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    // Keeps every extension call: methods.get(i) is its name, bundles.get(i) its bundle
    // (null for setScrollBarFadingEnabled).
    public static class Extension implements IX5WebViewExtension {
        public final List<String> methods = new ArrayList<>();
        public final List<Bundle> bundles = new ArrayList<>();
        public boolean scrollBarFadingEnabled = true;

        @Override
        public Object invokeMiscMethod(String method, Bundle bundle) {
            methods.add(method);
            bundles.add(bundle);
            return null;
        }

        @Override
        public void setScrollBarFadingEnabled(boolean enabled) {
            scrollBarFadingEnabled = enabled;
            methods.add("setScrollBarFadingEnabled");
            bundles.add(null);
        }
    }

    private final android.webkit.WebView inner;
    private final WebSettings settings;
    private final Extension extension = new Extension();
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private DownloadListener downloadListener;
    private HitTestResult hitTestResult;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inner = new android.webkit.WebView(context);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(inner.getSettings());
    }

    // The inner android.webkit.WebView.
    public View getView() {
        return inner;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return extension;
    }

    public void loadUrl(String url) {
        inner.loadUrl(url);
    }

    public void reload() {
        inner.reload();
    }

    public boolean canGoBack() {
        return inner.canGoBack();
    }

    public boolean canGoForward() {
        return inner.canGoForward();
    }

    public void goBack() {
        inner.goBack();
    }

    public void goForward() {
        inner.goForward();
    }

    public String getUrl() {
        return inner.getUrl();
    }

    public String getTitle() {
        return inner.getTitle();
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        inner.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        inner.addJavascriptInterface(object, name);
    }

    public void destroy() {
        inner.destroy();
    }

    // A long press lands on the inner view, so the listener goes there as well.
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        inner.setOnLongClickListener(l);
    }

    // The result a run set with setHitTestResult, else the inner view's (type 0, no extra when it has none).
    public HitTestResult getHitTestResult() {
        if (hitTestResult != null) {
            return hitTestResult;
        }
        android.webkit.WebView.HitTestResult r = inner.getHitTestResult();
        return r == null ? new HitTestResult(0, null) : new HitTestResult(r.getType(), r.getExtra());
    }

    public void setHitTestResult(HitTestResult result) {
        hitTestResult = result;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        inner.setWebViewClient(client == null ? null : new PageCallbacks());
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        inner.setWebChromeClient(client == null ? null : new ChromeCallbacks());
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        inner.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    // Hands the inner view's page-load callbacks to the WebViewClient, with this view as the view.
    private final class PageCallbacks extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            webViewClient.onLoadResource(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }
    }

    // Hands the inner view's progress and title to the WebChromeClient.
    private final class ChromeCallbacks extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }
    }
}
