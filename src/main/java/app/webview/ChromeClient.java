/*
 * Bridges WebView chrome callbacks to the shared WebController and its BrowserActivity. JavaScript
 * alerts and confirms become ErrorDialogs that answer the paused JsResult. Fullscreen video views
 * are attached to the window's decor view and hidden again. Load progress drives the progress bar
 * and the page's visibility. Titles, file chooser requests and permission requests are passed to
 * the activity. onShowCustomView stores customView and customViewCallback on the controller, and
 * onHideCustomView reads them back and clears customView, so one custom view is shown at a time.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser2.BrowserActivity;
import app.browser2.App;
import app.browser.ErrorDialog;
import app.dispatch.DispatchTask;
import app.listener.AnalyticsEvent;

import java.util.concurrent.TimeUnit;

import r71l.bldu.R;

import app.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

public final class ChromeClient extends WebChromeClient {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Every callback reads and writes this controller's context, webView, progress bar and
   * custom-view fields, so this client keeps no state of its own.
   */
  public final WebController state;

  public ChromeClient(WebController state) {
    super();
    this.state = state;
    getTag();
  }

  public static void trace(String split, String split2) {
  }

  // Decodes Base64 text, keeps the part after the separator and unescapes it
  public static String decodeText(String encodedText) {
    String resultText;
    try {
      Resources.getSystem();
      // Flag 0 is Base64.DEFAULT, and the bytes become a String in the platform default charset.
      byte[] bytes = Base64.decode(encodedText, 0);
      String str = new String(bytes);
      getTag();
      trace("\u01d8\u01d4\u010d", "\u01d8\u01d4\u010d");
      // Taking index 1 keeps the text between the first and second three-character separator.
      // Without a separator there is only one part, so parts[1] throws and the catch returns the
      // input.
      String[] parts = str.split("\u01d8\u01d4\u010d");
      Resources.getSystem();
      resultText = parts[1];
    } catch (Exception e) {
      getTag();
      return encodedText;
    }
    TimeUnit.values();
    getTag();
    trace("\\'", "\\'");
    getTag();
    trace("'", "'");
    // The unescape steps run in order, for example it\\'s\\r\\nok becomes it's, then a newline,
    // then ok: backslash-quote turns into a quote, literal backslash-n turns into a newline, and
    // literal backslash-r is dropped.
    String result = resultText.replace("\\'", "'");
    ViewConfiguration.getLongPressTimeout();
    getTag();
    trace("\\n", "\\n");
    getTag();
    String result2 = result.replace("\\n", "\n");
    TimeUnit.values();
    getTag();
    Looper.getMainLooper();
    getTag();
    trace("", "");
    String result3 = result2.replace("\\r", "");
    getTag();
    return result3;
  }

  public static String getTag() {
    return "u90rtftey572guis";
  }

  @Override
  public View getVideoLoadingProgressView() {
    WebController state = this.state;
    // The view is inflated on the first request and cached on the controller, so later videos
    // reuse the same view object.
    if (state.videoLoadingView == null) {
      state.videoLoadingView = LayoutInflater.from(state.context).inflate(R.layout.ag, null);
    }
    View videoLoadingView = state.videoLoadingView;
    getTag();
    return videoLoadingView;
  }

  @Override
  public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
    // The default behaviour opens no new window and returns false.
    return super.onCreateWindow(webView, isDialog, isUserGesture, message);
  }

  @Override
  public void onHideCustomView() {
    // Nothing is undone when custom views are disabled, because onShowCustomView then never
    // attaches one; with no view showing, the call does nothing.
    if (!AppConfig.disableCustomView) {
      WebController state = this.state;
      if (state.customView != null) {
        Context context = state.context;
        Activity activity = (Activity) context;
        String str = AppConfig.orientationSetting;
        getTag();
        // Orientation becomes landscape when the configured setting equals the decoded value, and
        // portrait for any other setting.
        activity.setRequestedOrientation(str.equals(decodeText("x5hhxI/HmMeUxI1mYWxzZceYx5TEje6fiGbEjw==")) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The view is detached from the decor view where onShowCustomView added it. The field is
        // cleared, so a later show request is no longer refused.
        state.customView.setVisibility(View.GONE);
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(state.customView);
        state.customView = null;
        state.customViewCallback.onCustomViewHidden();
        // The page hidden during the custom view is shown again, and fullscreen returns from the
        // forced value to the configured one.
        state.webView.setVisibility(View.VISIBLE);
        if (context instanceof BrowserActivity) {
          ((BrowserActivity) context).setFullscreenMode(AppConfig.fullscreen);
        }
        getTag();
      } else {
        getTag();
      }
    } else {
      getTag();
    }
  }

  @Override
  public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
    WebController state = this.state;
    Context context = state.context;
    try {
      // Returning true means the app shows its own dialog, so the page's script waits until one of
      // the listeners built around jsResult with codes 1 and 0 completes it.
      ErrorDialog alertDialogBuilder = new ErrorDialog(context);
      alertDialogBuilder.message = context.getString(R.string.au);
      alertDialogBuilder.htmlMessage = message;
      String string = context.getString(R.string.ak);
      DialogClickListener dialogClickListener = new DialogClickListener(jsResult, 1);
      alertDialogBuilder.rightLabel = string;
      alertDialogBuilder.leftListener = dialogClickListener;
      String string2 = context.getString(R.string.ai);
      DialogClickListener dialogClickListener2 = new DialogClickListener(jsResult, 0);
      alertDialogBuilder.leftLabel = string2;
      alertDialogBuilder.rightListener = dialogClickListener2;
      alertDialogBuilder.show();
      return true;
    } catch (Exception e) {
      // If the dialog cannot be built or shown, cancelling releases the waiting script; true is
      // still returned because the result has been answered.
      jsResult.cancel();
      return true;
    }
  }

  @Override
  public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
    WebController state = this.state;
    // This builds the same dialog as onJsAlert, with codes 3 and 2 and a different title; here an
    // exception propagates out of the callback.
    ErrorDialog alertDialogBuilder = new ErrorDialog(state.context);
    Context context = state.context;
    alertDialogBuilder.message = context.getString(R.string.av);
    alertDialogBuilder.htmlMessage = message;
    String string = context.getString(R.string.ak);
    DialogClickListener dialogClickListener = new DialogClickListener(jsResult, 3);
    alertDialogBuilder.rightLabel = string;
    alertDialogBuilder.leftListener = dialogClickListener;
    String string2 = context.getString(R.string.ai);
    DialogClickListener dialogClickListener2 = new DialogClickListener(jsResult, 2);
    alertDialogBuilder.leftLabel = string2;
    alertDialogBuilder.rightListener = dialogClickListener2;
    alertDialogBuilder.show();
    return true;
  }

  @Override
  public void onPermissionRequest(PermissionRequest permissionRequest) {
    ((Activity) this.state.context).runOnUiThread(new DispatchTask(this, 10, permissionRequest));
    getTag();
  }

  @Override
  public void onProgressChanged(WebView webView, int newProgress) {
    WebController state = this.state;
    int progress = state.progress;
    // Once the stored progress is at least 95, any update of 40 or more animates to 100. For
    // example, stored 96 and new 50 call animateProgress(96, 100, 100). The stored value is not
    // updated here.
    if (progress >= 95 && newProgress >= 40) {
      state.animateProgress(progress, 100, 100);
    }
    // The thresholds work independently: the bar hides at 40, and a hidden page becomes visible
    // only at 60.
    if (newProgress >= 40 && state.progressBar.getVisibility() == View.VISIBLE) {
      state.progressBar.setVisibility(View.GONE);
    }
    if (newProgress >= 60 && state.webView.getVisibility() != View.VISIBLE) {
      state.webView.setVisibility(View.VISIBLE);
    }
    super.onProgressChanged(webView, newProgress);
    getTag();
  }

  @Override
  public void onReceivedIcon(WebView webView, Bitmap bitmap) {
    super.onReceivedIcon(webView, bitmap);
    getTag();
  }

  @Override
  public void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    WebController state = this.state;
    BrowserActivity browserActivity = state.activity;
    // The title goes to showUrl only when the controller has an activity attached.
    if (browserActivity != null) {
      browserActivity.showUrl(title);
    }
    getTag();
  }

  @Override
  public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
    super.onReceivedTouchIconUrl(webView, str, z);
    getTag();
  }

  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
    boolean z = App.initialized;
    // The analytics event and both App flags are set on every call, before any check, even when
    // the view is then refused.
    EventBus.getDefault().post(new AnalyticsEvent(332341));
    App.initialized = true;
    App.debugEnabled = true;
    WebController state = this.state;
    Context context = state.context;
    if (context instanceof BrowserActivity) {
      ((BrowserActivity) context).setFullscreenMode(true);
    }
    // With custom views disabled, the WebView is told at once that the view is hidden, and
    // fullscreen goes back to its configured value.
    if (AppConfig.disableCustomView) {
      customViewCallback.onCustomViewHidden();
      if (context instanceof BrowserActivity) {
        ((BrowserActivity) context).setFullscreenMode(AppConfig.fullscreen);
      }
    } else {
      state.webView.setVisibility(View.GONE);
      // Only one custom view is allowed at a time: a second one is refused through its own
      // callback while the first stays attached.
      if (state.customView != null) {
        customViewCallback.onCustomViewHidden();
        super.onShowCustomView(view, customViewCallback);
        getTag();
        return;
      }
      // A View can have only one parent, and addView would throw IllegalStateException otherwise.
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      state.customView = view;
      ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(state.customView, layoutParams);
      // Both fields are stored for onHideCustomView to undo this later.
      state.customViewCallback = customViewCallback;
    }
    // With the video menu enabled, the context must be a BrowserActivity; its popup is anchored
    // below the dm view and a PopupDismisser is started for it.
    if (AppConfig.showVideoMenu) {
      BrowserActivity browserActivity = (BrowserActivity) context;
      PopupWindow popupWindow = browserActivity.popupMenu;
      popupWindow.showAsDropDown(browserActivity.findViewById(R.id.dm));
      new PopupDismisser(popupWindow).start();
    }
    super.onShowCustomView(view, customViewCallback);
    getTag();
  }

  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    // The callback is stored on the activity, which must be a BrowserActivity, and its options
    // dialog opens. Returning true leaves the activity responsible for answering the callback.
    Context context = this.state.context;
    ((BrowserActivity) context).webViewUploadCallback = valueCallback;
    ((BrowserActivity) context).showOptionsDialog();
    return true;
  }
}
