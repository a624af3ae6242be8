/*
 * Handles page-level browser events from the X5 web view for a WebViewConfigurator, which owns the
 * context, web view, progress bar and custom-view slot that these callbacks read and write.
 * Full-screen video comes in through onShowCustomView, which attaches the player view to the
 * window's decor view and stores its callback. It goes out through onHideCustomView, which removes
 * the player and shows the web view again; the two methods use host.customView to tell whether a
 * player is showing. JavaScript dialogs and the geolocation prompt become ErrorDialog instances
 * whose button listeners finish the pending result. File choosers and permission requests are
 * handed to the hosting activity.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.ErrorDialog;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import r71l.bldu.R;

import app.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import app.browser2.App;
import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.dispatch.DispatchTask;
import app.listener.AnalyticsEvent;

/**
 * X5浏览器内核的WebChromeClient实现类，这里重写了网页相关事件方法
 */
public final class CustomChromeClient extends WebChromeClient
{
    /**
     * Shared state holder for every callback; several paths cast its context to Activity or
     * BrowserActivity, so it must be one of those for them to work.
     */
    public final WebViewConfigurator host;

    public static String tag() {
        return "";
    }


    public static void debugLog(String label, String message) {
    }


    /**
     * Base64-decodes the input, splits it on the marker and keeps the second piece, then turns
     * escaped quotes into plain ones and applies the remaining replacements. Bad Base64, or a
     * split with fewer than two pieces, throws, and the input comes back unchanged. The
     * surrounding tag, debugLog and platform getter calls have their results discarded and do not
     * affect the output.
     */
    public static String decode(String str) {
        String output;
        try {
            String decoded = new String(Base64.decode(str, 0));
            tag();
            debugLog("", "");
            String[] parts = decoded.split("");
            TimeUnit.values();
            output = parts[1];
         } catch (Exception e) {
            tag();
            return str;
        }

        VelocityTracker.obtain();
        tag();
        Collections.emptyList();

        tag();
        Parcel.obtain();
        output = output.replace("\\'", "'");
        Collections.emptyList();
        tag();
        String newline = "\n";
        Runtime.getRuntime();
        tag();
        debugLog(newline, newline);
        output = output.replace("", newline);
        Collections.emptyList();
        tag();
        debugLog("", "");

        tag();
        Collections.emptyList();
        output = output.replace("", "");
        Calendar.getInstance();

        tag();
        return output;
    }

    public CustomChromeClient(WebViewConfigurator configurator) {
        super();
        this.host = configurator;
        ArrayList<String> arrayList = new ArrayList<>();
        tag();
    }

    @Override
    public final boolean onCreateWindow(com.tencent.smtt.sdk.WebView view, boolean isDialog,
                                  boolean isUserGesture, android.os.Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onHideCustomView() {
        // Nothing is undone when custom views are disabled, because onShowCustomView then never
        // attaches a player.
        if (!AppConfig.disableCustomView) {
            WebViewConfigurator configurator = this.host;
            // A null slot means no player is showing, so a repeated hide call returns here.
            if (configurator.customView == null) {
                tag();
                return;
            }
            Context context = configurator.context;
            Activity activity = (Activity) context;
            String orientation = AppConfig.orientationSetting;
            tag();
            ViewConfiguration.getPressedStateDuration();
            // Portrait is requested unless the orientation setting equals the decoded value, in
            // which case landscape is requested.
            activity.setRequestedOrientation(!orientation.equals(decode("")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            configurator.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(configurator.customView);
            // Clearing the slot lets the next onShowCustomView attach a new player instead of
            // taking its early-return branch. customViewCallback stays set until the next show
            // overwrites it.
            configurator.customView = null;
            configurator.customViewCallback.onCustomViewHidden();
            configurator.webView.setVisibility(View.VISIBLE);
            // Fullscreen returns to the configured default rather than simply turning off, which
            // undoes the switch that onShowCustomView forced on.
            if (context instanceof BrowserActivity) {
                ((BrowserActivity) context).setFullscreenMode(AppConfig.fullscreen);
            }
        }
        tag();
    }

    /**
     * Returning true tells the engine that the alert is handled here, so the JsResult stays
     * pending until a dialog listener or the catch block finishes it. The listeners carry codes 1
     * and 0, which JsResultListener interprets.
     */
    @Override
    public final boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message,
                             JsResult result) {
        try {
            Context context = this.host.context;
            ErrorDialog confirmationDialog = new ErrorDialog(context);
            confirmationDialog.message = context.getString(R.string.au);
            confirmationDialog.htmlMessage = message;
            confirmationDialog.rightLabel = context.getString(R.string.ak);
            confirmationDialog.leftListener = new JsResultListener(result, 1);
            confirmationDialog.leftLabel = context.getString(R.string.ai);
            confirmationDialog.rightListener = new JsResultListener(result, 0);
            confirmationDialog.show();
        } catch (Exception ignored) {
            // If building or showing the dialog fails, cancelling releases the page, which would
            // otherwise keep waiting on its result.
            result.cancel();
        }
        return true;
    }

    /**
     * Uses the same dialog layout as onJsAlert, with its own title string and listener codes 3 and
     * 2. Returning true leaves the result to those listeners.
     */
    @Override
    public final boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, String message,
                               JsResult result) {
        Context context = this.host.context;
        ErrorDialog confirmationDialog = new ErrorDialog(context);
        confirmationDialog.message = context.getString(R.string.av);
        confirmationDialog.htmlMessage = message;
        confirmationDialog.rightLabel = context.getString(R.string.ak);
        confirmationDialog.leftListener = new JsResultListener(result, 3);
        confirmationDialog.leftLabel = context.getString(R.string.ai);
        confirmationDialog.rightListener = new JsResultListener(result, 2);
        confirmationDialog.show();
        return true;
    }

    @Override
    public final void onReceivedIcon(com.tencent.smtt.sdk.WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        tag();
    }

    @Override
    public final void onReceivedTouchIconUrl(com.tencent.smtt.sdk.WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        tag();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        boolean initialized = App.initialized;

        // The analytics event and both global App flags are set on every show, before the disabled
        // check, so they change even when the player is refused.
        AnalyticsEvent event = new AnalyticsEvent(332341);
        EventBus bus = EventBus.getDefault();
        bus.post(event);
        App.initialized = true;
        App.debugEnabled = true;
        Context context = this.host.context;
        if (context instanceof BrowserActivity) {
            ((BrowserActivity) context).setFullscreenMode(true);
        }
        // With custom views disabled, the player is dismissed at once through its callback and
        // fullscreen reverts to the configured default.
        if (AppConfig.disableCustomView) {
            callback.onCustomViewHidden();
            if (context instanceof BrowserActivity) {
                ((BrowserActivity) context).setFullscreenMode(AppConfig.fullscreen);
            }
        } else {
            this.host.webView.setVisibility(View.GONE);
            // If a player is already attached, the new one is declined through its callback. The
            // method then returns before the video menu is shown.
            if (this.host.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                tag();
                return;
            } else {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the player is detached first.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                this.host.customView = view;
                ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                decorView.addView(this.host.customView, layParams);
                // The callback is kept so that onHideCustomView can notify the engine when the
                // player closes.
                this.host.customViewCallback = callback;
            }
        }
        // This branch casts the context to BrowserActivity and shows its popup menu below the view
        // with id dm. PopupDismisser is started with that window.
        if (AppConfig.showVideoMenu) {
            BrowserActivity activity = (BrowserActivity) context;
            PopupWindow window = activity.popupMenu;
            View anchorView = activity.findViewById(R.id.dm);
            window.showAsDropDown(anchorView);
            new PopupDismisser(window).start();
        }

        super.onShowCustomView(view, callback);
        tag();
    }

    /**
     * Stores the single-file callback on the activity so that its options dialog can deliver the
     * chosen Uri later. The context must be a BrowserActivity.
     */
    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Context context = this.host.context;
        ((BrowserActivity) context).uploadCallback = uploadMsg;
        ((BrowserActivity) context).showOptionsDialog();
        tag();
    }

    /**
     * Returning true commits the activity to calling filePathCallback later; the activity holds it
     * in uploadCallbackUris.
     */
    @Override
    public final boolean onShowFileChooser(com.tencent.smtt.sdk.WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Context context = this.host.context;
        ((BrowserActivity) context).uploadCallbackUris = filePathCallback;
        ((BrowserActivity) context).showOptionsDialog();
        return true;
    }

    @Override
    public final void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
        WebViewConfigurator configurator = this.host;
        int progress = configurator.loadState;
        // Once the stored loadState has reached 95, any update of 40 or more asks the configurator
        // to animate from loadState to 100, passing 100 as the last argument. For example,
        // loadState 97 with newProgress 50 animates 97 to 100.
        if (progress >= 95 && newProgress >= 40) {
            configurator.animateProgress(progress, 100, 100);
        }
        // Visibility 0 is View.VISIBLE, so the bar is hidden at the first update of 40 or more,
        // and nothing in this method shows it again.
        if (newProgress >= 40 && this.host.progressBar.getVisibility() == 0) {
            this.host.progressBar.setVisibility(View.GONE);
        }
        // The page is revealed only at 60 percent, so an earlier hidden web view stays hidden
        // through the 40 to 59 range.
        if (newProgress >= 60 && this.host.webView.getVisibility() != 0) {
            this.host.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
        tag();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        tag();
        // The dialog text is built as a decoded prefix, then the host of the current page, then a
        // decoded suffix.
        String emptyPrefix = UrlDecoder.decodeUrl(decode(""));
        try {
            Context context = this.host.context;
            ErrorDialog confirmationDialog = new ErrorDialog(context);
            confirmationDialog.message = context.getString(R.string.au);
            String template = emptyPrefix;

            // new URL throws when the web view has no valid URL, which sends control to the catch
            // block that denies the request.
            URL urla = new URL(this.host.webView.getUrl());
            String host = urla.getHost();

            StringBuilder htmlBuilder = new StringBuilder(template);
            htmlBuilder.append(host);
            tag();
            htmlBuilder.append(UrlDecoder.decodeUrl(decode("")));
            confirmationDialog.htmlMessage = htmlBuilder.toString();
            tag();
            debugLog("", "");
            String seventeen = UrlDecoder.decodeUrl(decode(""));
            confirmationDialog.rightLabel = seventeen;
            // Only the left button grants access; it gets the callback and origin so that it can
            // answer the engine.
            confirmationDialog.leftListener = new GeoPermissionListener(this, callback, origin);
            tag();
            emptyPrefix = UrlDecoder.decodeUrl(decode(""));
            confirmationDialog.leftLabel = emptyPrefix;
            confirmationDialog.rightListener = new GeoDenyListener(0, this);
            confirmationDialog.show();
        } catch (Exception ignored) {
            // invoke(origin, false, false) denies access without retaining the decision.
            callback.invoke(origin, false, false);
        }
        // The superclass handler runs afterwards whether the dialog was shown or the request was
        // denied.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        tag();
    }

    @Override
    public final void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
        super.onReceivedTitle(view, title);
        BrowserActivity b = this.host.bridge;
        if (b != null) {
            // The page title, not its URL, is passed to showUrl, and only when the configurator
            // has a bridge activity.
            b.showUrl(title);
        }
        tag();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // The loading view is inflated once with no parent and cached on the configurator, so each
        // later call returns the same instance.
        if (this.host.placeholderView == null) {
            WebViewConfigurator configurator = this.host;
            LayoutInflater inflater = LayoutInflater.from(configurator.context);
            configurator.placeholderView = inflater.inflate(R.layout.ag, null);
        }
        View view = this.host.placeholderView;
        tag();
        return view;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        Context context = this.host.context;
        // The request is not answered here. A DispatchTask with code 11 carries it to the
        // activity's UI thread, where that task handles it.
        DispatchTask task = new DispatchTask(this, 11, request);
        ((Activity) context).runOnUiThread(task);
        tag();
    }
}
