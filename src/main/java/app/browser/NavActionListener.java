/*
 * One listener class serves many views: the mode fixed at construction selects what a click does,
 * so each button gets its own instance. Actions that depend on the engine test the type of
 * activity.currentView. They use x5WebView for X5 and systemWebView otherwise, and do nothing
 * while currentView is still null, before DelayHandler has built the page view.
 */
package app.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import java.util.Hashtable;

import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.browser2.web.X5WebView;
import app.listener.ConfigStore;
import flashlight.activity.FlashlightActivity;

// Clicks of the browser screen, by mode:
// 0 enter from the ad screen, 1/2 footer buttons, 3/6 video popup (landscape/portrait),
// 4 back, 5 forward, 7 menu (scanner), 8 home, 9 refresh, 10 logo,
// 11 agreement accepted, 12 refused, 13/14 the two agreement pages
public final class NavActionListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final int mode;

    public NavActionListener(BrowserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // leave the ad screen as the countdown's end does (loadHomePage hides it)
                activity.loadHomePage();
                break;
            case 1:
                // footer: close it and go home
                activity.footerView.setVisibility(View.GONE);
                activity.loadHomePage();
                break;
            case 2:
                // footer: close it
                activity.footerView.setVisibility(View.GONE);
                break;
            case 3:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // popupMenu must be non-null for modes 3 and 6, since it is dismissed without a
                // check.
                activity.popupMenu.dismiss();
                break;
            case 6:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.popupMenu.dismiss();
                break;
            case 4:
                if (activity.currentView instanceof X5WebView) {
                    if (activity.x5WebView.canGoBack()) {
                        activity.x5WebView.goBack();
                    }
                } else if (activity.currentView != null && activity.systemWebView.canGoBack()) {
                    activity.systemWebView.goBack();
                }
                if (activity.currentView != null) {
                    // Refreshes the back and forward buttons after the step; skipped while there
                    // is no page view.
                    activity.updateNavButtons();
                }
                break;
            case 5:
                if (activity.currentView instanceof X5WebView) {
                    if (activity.x5WebView.canGoForward()) {
                        activity.x5WebView.goForward();
                    }
                } else if (activity.currentView != null && activity.systemWebView.canGoForward()) {
                    activity.systemWebView.goForward();
                }
                if (activity.currentView != null) {
                    activity.updateNavButtons();
                }
                break;
            case 7:
                // the scanner; its text comes back as event 33221
                activity.startActivityForResult(new Intent(activity, FlashlightActivity.class), 0);
                break;
            case 8:
            case 10:
                activity.loadHomePage();
                break;
            case 9:
                if (activity.currentView instanceof X5WebView) {
                    activity.x5WebView.reload();
                } else if (activity.currentView != null) {
                    activity.systemWebView.reload();
                }
                break;
            case 11: {
                // accepted: keep the state BrowserActivity.onCreate checks, then go home
                Hashtable values = ConfigStore.values;
                // ConfigStore.values is a Hashtable, which throws NullPointerException on a null
                // key or value, so both decoded strings must be non-null.
                String key = UrlDecoder.decodeUrl(BrowserActivity.decodeString(""));
                values.put(key, BrowserActivity.decodeString(""));
                // onCreate asks for the permissions once the agreement is accepted
                activity.requestPermissions();
                // Hides the agreement page view that modes 13 and 14 make visible.
                activity.webContainer.setVisibility(View.GONE);
                activity.loadHomePage();
                break;
            }
            case 12:
                // refused: leave
                activity.finish();
                break;
            case 13:
            case 14:
                // the agreement's two pages (BrowserActivity.PRESET_STRINGS) in the agreement view
                activity.webContainer.setVisibility(View.VISIBLE);
                // mode - 13 maps 13 to index 0 and 14 to index 1.
                activity.webView.loadUrl(BrowserActivity.PRESET_STRINGS[mode - 13]);
                break;
            default:
                break;
        }
    }
}
