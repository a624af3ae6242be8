/*
 * Runs on the main looper whatever its owner is, but acts only when the owner is a BrowserActivity
 * and drops every message otherwise. Message 1 builds the page view for the engine AppConfig
 * selects, X5 or system. It then wires the view's settings helper, long-click handler and download
 * listener, plus a page client when the top bar is hidden. Message 0 hides the loading layout, and
 * any other what value does nothing.
 */
package androidx.shrunk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.browser.BrowserWebViewClient;
import app.browser.DownloadBridge;
import app.browser.PageWebClient;
import app.browser2.BrowserActivity;
import app.browser2.web.SystemWebView;
import app.browser2.web.X5WebView;
import app.config.AppConfig;
import app.listener.ImageLongClickHandler;
import app.listener.LinkLongClickHandler;
import app.webview.WebController;
import app.webview.WebViewConfigurator;
import r71l.bldu.R;

// Main-thread handler of its owner: what 1 builds the web view and loads home (the ad/agreement screen,
// when up, leads home itself), what 0 hides the loading layout
public final class DelayHandler extends Handler
{
    public final Activity owner;

    public DelayHandler(Activity owner)
    {
        // The main looper lets handleMessage touch views even when the handler is created or sent
        // to from another thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (!(owner instanceof BrowserActivity))
        {
            return;
        }
        BrowserActivity activity = (BrowserActivity) owner;
        switch (msg.what)
        {
            case 0:
                activity.loadingLayout.setVisibility(View.GONE);
                break;
            case 1:
                buildWebView(activity);
                if (!AppConfig.adsEnabled)
                {
                    activity.loadHomePage();
                }
                break;
        }
    }

    // The engine's web view goes under the loading layout and the nav overlay of the web container
    private static void buildWebView(BrowserActivity activity)
    {
        // Runs before the configurators are made, because they are handed activity.progressBar.
        activity.initProgressBar();
        RelativeLayout container = activity.findViewById(R.id.ds);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (AppConfig.x5Engine)
        {
            X5WebView view = new X5WebView(activity);
            // Index 0 puts the page view first among the container's children, so the views
            // already there are drawn over it.
            container.addView(view, 0, params);
            activity.x5WebView = view;
            // NavActionListener picks x5WebView or systemWebView by testing currentView with
            // instanceof, so currentView must be set together with the matching field.
            activity.currentView = view;
            // Made only for what its constructor does; the object is not kept.
            new WebViewConfigurator(activity, view, activity.progressBar, activity);
            view.setOnLongClickListener(new ImageLongClickHandler(activity, view));
            view.setDownloadListener(new DataHolder(activity));
            // When the top bar is shown, no page client is set here.
            if (!AppConfig.showTopBar)
            {
                view.setWebViewClient(new PageWebClient(0, activity));
            }
        }
        else
        {
            SystemWebView view = new SystemWebView(activity);
            container.addView(view, 0, params);
            activity.systemWebView = view;
            activity.currentView = view;
            new WebController(activity, view, activity.progressBar, activity);
            view.setOnLongClickListener(new LinkLongClickHandler(activity, view));
            view.setDownloadListener(new DownloadBridge(activity));
            if (!AppConfig.showTopBar)
            {
                view.setWebViewClient(new BrowserWebViewClient(0, activity));
            }
        }
    }
}
