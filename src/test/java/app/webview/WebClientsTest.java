/*
 * Robolectric tests that launch BrowserActivity on each engine and call the web view clients and
 * chrome clients directly, as the engine would, then check the UI, dialogs, started intents and
 * callbacks that follow. Rec implements every result, handler and callback type the clients
 * receive and writes each answer to the static log, so tests compare log with the answers they
 * expect and clear it between engines. The helpers pick the X5 or system member from the view the
 * current activity holds, so one loop body serves both engines. FileChooserActivity and
 * WebViewActivity are built on their own in two tests.
 */
package app.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.shrunk.AppDialog;
import app.browser.ErrorDialog;
import app.browser.PageWebClient;
import app.browser.X5JsBridge;
import app.browser2.App;
import app.browser2.BrowserActivity;
import app.browser2.FileChooserActivity;
import app.browser2.WebViewActivity;
import app.browser2.web.X5WebView;
import app.config.AppConfig;
import app.listener.AnalyticsEvent;
import com.tencent.smtt.export.external.interfaces.*;
import java.util.*;
import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import r71l.bldu.R;
import support.Host;

// The engines' clients driven as each engine calls them (X5 stand-in getters / ShadowWebView)
@RunWith(RobolectricTestRunner.class)
public class WebClientsTest
{
    /**
     * Static so Rec and anonymous callbacks can append to it; setUp clears it, and tests clear it
     * between engine passes because the order of entries is asserted.
     */
    static final List<String> log = new ArrayList<>();
    BrowserActivity a;

    // what the engines hand the clients: results, handlers, callbacks; each records the answer it gets
    static class Rec implements JsResult, SslErrorHandler, GeolocationPermissionsCallback, PermissionRequest,
        IX5WebChromeClient.CustomViewCallback, android.webkit.WebChromeClient.CustomViewCallback
    {
        public void confirm() { log.add("confirm"); }
        public void cancel() { log.add("cancel"); }
        public void proceed() { log.add("proceed"); }
        /**
         * Logs the origin and the allow flag; retain is not recorded.
         */
        public void invoke(String origin, boolean allow, boolean retain) { log.add(origin + " " + allow); }
        /**
         * Asks for one resource, so a grant logs "grant cam".
         */
        public String[] getResources() { return new String[] {"cam"}; }
        public void grant(String[] r) { log.add("grant " + r[0]); }
        public void deny() { log.add("deny"); }
        public void onCustomViewHidden() { log.add("hidden"); }
    }

    @Before
    public void setUp() throws Exception
    {
        Host.reset();
        log.clear();
    }

    @After
    public void tearDown() throws Exception
    {
        Host.close(a);
    }

    void start(boolean x5) throws Exception
    {
        Host.close(a);
        AppConfig.x5Engine = x5;
        // Unlike DownloadsTest, there is no licence wait and no storage setup.
        a = Host.launch();
    }

    /**
     * The engine is read from the view the activity shows, not from AppConfig, so the helpers
     * follow whatever the activity built.
     */
    boolean x5() { return a.currentView instanceof X5WebView; }
    WebView inner() { return x5() ? (WebView) a.x5WebView.getView() : a.systemWebView; }
    ShadowWebView sh() { return shadowOf(inner()); }
    /**
     * Casting to the app's client types fails at once if an engine installs some other client.
     */
    CustomChromeClient xc() { return (CustomChromeClient) a.x5WebView.getWebChromeClient(); }
    ChromeClient sc() { return (ChromeClient) sh().getWebChromeClient(); }
    View bar(int id) { return a.findViewById(id); }

    boolean override(String url)
    {
        // Returns the client's answer: false keeps the load in the view, and true means the client
        // handled the URL itself.
        return x5() ? a.x5WebView.getWebViewClient().shouldOverrideUrlLoading(a.x5WebView, url)
            : sh().getWebViewClient().shouldOverrideUrlLoading(a.systemWebView, url);
    }

    void finished(String url)
    {
        if (x5()) a.x5WebView.getWebViewClient().onPageFinished(a.x5WebView, url);
        else sh().getWebViewClient().onPageFinished(a.systemWebView, url);
    }

    /**
     * Casts the latest dialog; a ClassCastException here means some other dialog opened last.
     */
    ErrorDialog errorDialog() { return (ErrorDialog) ShadowDialog.getLatestDialog(); }

    void click(ErrorDialog d, int id) { d.findViewById(id).performClick(); }

    @Test
    public void pageCallbacksMode1AndSsl() throws Exception
    {
        for (boolean engine : new boolean[] {true, false})
        {
            start(engine);
            // hidden scheme prefixes are "": every URL, even tel:, stays in the view and restarts the bar
            assertFalse(override("tel:1"));
            // Each URL restarts the bar; after 500 ms of idle it has reached 95, not 100.
            assertEquals(View.VISIBLE, a.progressBar.getVisibility());
            Host.idle(500);
            assertEquals(95, a.progressBar.getProgress());
            // A progress report of 50 hides the bar at once, and 300 ms later it reads 100.
            if (x5()) xc().onProgressChanged(a.x5WebView, 50);
            else sc().onProgressChanged(a.systemWebView, 50);
            assertEquals(View.GONE, a.progressBar.getVisibility());
            Host.idle(300);
            assertEquals(100, a.progressBar.getProgress());
            String url = Host.url("/p");
            if (x5()) a.x5WebView.getWebViewClient().onPageStarted(a.x5WebView, url, null);
            else sh().getWebViewClient().onPageStarted(a.systemWebView, url, null);
            assertEquals(url, a.urlEditText.getText().toString());
            assertEquals("", sh().getLastLoadedUrl()); // showUrl loads its hidden target
            a.progressBar.setVisibility(View.VISIBLE);
            finished(url);
            assertEquals(View.GONE, a.progressBar.getVisibility());
            // After the page finishes, the address field shows the view's title instead of the
            // URL; String.valueOf turns a null title into "null" on both sides.
            assertEquals(String.valueOf(inner().getTitle()), a.urlEditText.getText().toString());
            // Both engines must cancel on an SSL error and not proceed; the error passed is null,
            // so the client may not read it.
            if (x5()) a.x5WebView.getWebViewClient().onReceivedSslError(a.x5WebView, new Rec(), null);
            else sh().getWebViewClient().onReceivedSslError(a.systemWebView, new android.webkit.SslErrorHandler() {
                public void cancel() { log.add("cancel"); }
            }, null);
            assertEquals(List.of("cancel"), log);
            log.clear();
        }
    }

    @Test
    public void pageFinishedMode0() throws Exception
    {
        // Static settings stay in force for both engine passes; start() launches with them.
        AppConfig.showTopBar = false;
        AppConfig.pageScript = "page()";
        for (boolean engine : new boolean[] {true, false})
        {
            start(engine);
            // With the top bar hidden, both clients run in mode 0, the mode the steps below
            // expect.
            assertEquals(0, x5() ? ((PageWebClient) a.x5WebView.getWebViewClient()).mode
                : ((app.browser.BrowserWebViewClient) sh().getWebViewClient()).mode);
            // Preset values show that onPageFinished changed them: alpha 0, status colour 7, and a
            // drawing cache on the shown view.
            a.backButton.setImageAlpha(0);
            a.getWindow().setStatusBarColor(7);
            a.currentView.setDrawingCacheEnabled(true);
            finished(Host.url("/home"));
            // The back button's alpha is raised to 120.
            assertEquals(120, a.backButton.getImageAlpha());
            // the page script runs first, the built-in and extra scripts (hidden: "") after it
            assertEquals("", sh().getLastEvaluatedJavascript());
            // On X5 the status bar takes the colour of pixel (100, 3) in the view's drawing cache;
            // the system engine leaves the preset 7.
            assertEquals(x5() ? a.currentView.getDrawingCache().getPixel(100, 3) : 7, a.getWindow().getStatusBarColor());
            // A delayed message 0 is queued while the loading layout stays visible; after 5 s of
            // idle it has run and hidden the layout.
            assertTrue(a.delayedHandler.hasMessages(0));
            assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
            Host.idle(5000);
            assertEquals(View.GONE, a.loadingLayout.getVisibility());
        }
    }

    @Test
    public void linksMode0() throws Exception
    {
        AppConfig.showTopBar = false;
        for (boolean engine : new boolean[] {true, false})
        {
            // Cleared before each launch so the first URL meets no filters.
            AppConfig.internalUrlFilters = "";
            start(engine);
            // An outside URL with no filters stays in the view.
            assertFalse(override("http://x.org/a"));
            // Filters are comma-separated; a host match and a path match that ignores case (KEEP
            // against Keep) both keep the URL in the view.
            AppConfig.internalUrlFilters = "127.0.0.1,Keep";
            assertFalse(override(Host.url("/in")));
            assertFalse(override("http://x.org/KEEP"));
            // isWebUrl is true for every URL (hidden prefixes ""): tel: goes to openWithExternalApp too
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "other.app";
            info.activityInfo.name = "other.app.Main";
            // Registers one app that resolves the tel: intent the client builds, so the package
            // manager has a match.
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent("", Uri.parse("tel:1")), info);
            // With a match, the client returns true and starts a chooser that wraps the original
            // URI.
            assertTrue(override("tel:1"));
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Uri.parse("tel:1"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
            assertTrue(override("http://x.org/b")); // no app takes it: nothing is started
            assertNull(shadowOf(a).getNextStartedActivity());
            // an intent: link names no screen of its own: it goes to whatever browsable app takes it
            BrowserActivity.openIntentUrl(a, "intent:#Intent;component=r71l.bldu/app.browser2.WebViewActivity;end");
            assertNull(shadowOf(a).getNextStartedActivity().getComponent());
        }
    }

    @Test
    public void jsAlertAndConfirm() throws Exception
    {
        for (boolean engine : new boolean[] {true, false})
        {
            start(engine);
            // Kinds 0 and 1 are alerts, 2 and 3 confirms; even kinds press d1 and must cancel, odd
            // kinds press e0 and must confirm.
            for (int kind = 0; kind < 4; kind++)
            {
                String msg = "m" + kind;
                android.webkit.JsResult r = null;
                boolean alert = kind < 2;
                if (x5())
                {
                    if (alert) xc().onJsAlert(a.x5WebView, "u", msg, new Rec());
                    else xc().onJsConfirm(a.x5WebView, "u", msg, new Rec());
                }
                else
                {
                    // The system JsResult reports through its receiver, and getResult() tells a
                    // confirm from a cancel.
                    r = new android.webkit.JsResult(j -> log.add(j.getResult() ? "confirm" : "cancel"));
                    if (alert) sc().onJsAlert(a.systemWebView, "u", msg, r);
                    else sc().onJsConfirm(a.systemWebView, "u", msg, r);
                }
                ErrorDialog d = errorDialog();
                assertTrue(d.isShowing());
                // The dialog shows the page message in d2, and in e8 the string au for alerts or
                // av for confirms.
                assertEquals(msg, ((android.widget.TextView) d.findViewById(R.id.d2)).getText().toString());
                assertEquals(a.getString(alert ? R.string.au : R.string.av), ((android.widget.TextView) d.findViewById(R.id.e8)).getText().toString());
                click(d, kind % 2 == 0 ? R.id.d1 : R.id.e0);
                assertFalse(d.isShowing());
                if (r != null && shadowOf(r).wasCancelled()) log.add("cancel"); // Robolectric's JsResult keeps a cancel
                // remove(0) takes the answer off the log, so the next kind starts with an empty
                // log.
                assertEquals(kind % 2 == 0 ? "cancel" : "confirm", log.remove(0));
            }
        }
        ErrorDialog.showErrorDialog(a, "e"); // an app window, which needs no overlay permission
        assertEquals(android.view.WindowManager.LayoutParams.TYPE_APPLICATION, ShadowDialog.getLatestDialog().getWindow().getAttributes().type);
    }

    // picks option `item` of the file dialog and answers the request it starts
    String pick(int item, int request, int result, Intent data)
    {
        // Clicks row item, checks the request code that choice started, feeds back the result, and
        // takes the callback's log entry.
        AppDialog d = (AppDialog) ShadowDialog.getLatestDialog();
        d.listView.performItemClick(null, item, item);
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, f.requestCode);
        shadowOf(a).receiveResult(f.intent, result, data);
        return log.remove(0);
    }

    @Test
    public void fileUpload() throws Exception
    {
        // The result intent used for a successful file pick.
        Intent file = new Intent().setData(Uri.parse("content://f/1"));
        for (boolean engine : new boolean[] {true, false})
        {
            start(engine);
            // Arrays.toString gives "null" for a null array, which is how cancellations show up
            // below.
            android.webkit.ValueCallback<Uri[]> page = v -> log.add(Arrays.toString(v));
            Runnable input = () -> {
                // X5's callback type differs, so the same page callback is passed as a method
                // reference.
                if (x5()) xc().onShowFileChooser(a.x5WebView, page::onReceiveValue, null);
                else sc().onShowFileChooser(a.systemWebView, page, null);
            };
            input.run();
            // Row 1 opens a picker with request 10000.
            assertEquals("[content://f/1]", pick(1, 10000, Activity.RESULT_OK, file));
            input.run();
            // Row 0 takes a photo with request 11; with no data in the result, the page gets the
            // cameraUri the activity prepared.
            String photo = pick(0, 11, Activity.RESULT_OK, null);
            assertNotNull(a.cameraUri);
            assertEquals("[" + a.cameraUri + "]", photo);
            input.run();
            assertEquals("null", pick(1, 10000, Activity.RESULT_CANCELED, null));
            input.run();
            // Cancelling the dialog itself also answers null once the looper runs.
            ShadowDialog.getLatestDialog().cancel();
            Host.idle(1);
            assertEquals("null", log.remove(0));
            input.run();
            ((AppDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 2, 2);
            assertEquals(List.of("null"), log);
            log.clear();
        }
        start(true); // the X5 page's one-file input
        // openFileChooser hands back a single Uri, so the log holds the bare string and not an
        // array.
        xc().openFileChooser(v -> log.add("" + v), "", "");
        assertEquals("content://f/1", pick(1, 10000, Activity.RESULT_OK, file));
    }

    @Test
    public void fileChooserActivity() throws Exception
    {
        FileChooserActivity f = Robolectric.buildActivity(FileChooserActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(Host.url("/up")))).setup().get();
        assertEquals(Host.url("/up"), shadowOf((WebView) f.webView.getView()).getLastLoadedUrl());
        com.tencent.smtt.sdk.WebChromeClient c = f.webView.getWebChromeClient();
        // No choice dialog here: the chooser starts a GET_CONTENT request with code 10000
        // directly.
        c.onShowFileChooser(f.webView, v -> log.add(Arrays.toString(v)), null);
        ShadowActivity.IntentForResult r = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(10000, r.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        shadowOf(f).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/2")));
        // The one-file input answers null on a cancelled result, after the earlier array answer.
        c.openFileChooser(v -> log.add("" + v), "", "");
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("[content://f/2]", "null"), log);
    }

    @Test
    public void permissions() throws Exception
    {
        start(true);
        // the X5 request goes through DispatchTask 11 on the UI thread; hidden names: nothing to ask, granted
        xc().onPermissionRequest(new Rec());
        Host.idle(10);
        // geolocation: ErrorDialog naming the page's host; allow invokes the callback, deny only closes
        xc().onGeolocationPermissionsShowPrompt("o", new Rec());
        ErrorDialog d = errorDialog();
        assertEquals("127.0.0.1", d.htmlMessage);
        // d1 allows: the callback logs the origin with true.
        click(d, R.id.d1);
        xc().onGeolocationPermissionsShowPrompt("o", new Rec());
        // e0 only closes, so the log holds just the permission grant and the one allow.
        click(errorDialog(), R.id.e0);
        assertFalse(errorDialog().isShowing());
        assertEquals(List.of("grant cam", "o true"), log);
        // storage (API 35): no all-files access -> dialog; its button opens the app's access screen
        ShadowEnvironment.addExternalDir("sd");
        android.app.AppOpsManager ops = a.getSystemService(android.app.AppOpsManager.class);
        // With this op in MODE_IGNORED for the app's uid, checkStoragePermission fails and opens
        // the permission dialog.
        ops.setMode(92, android.os.Process.myUid(), a.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
        assertFalse(a.checkStoragePermission());
        ((AppDialog) a.permissionDialog).getButton(AppDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(1);
        Intent access = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, access.getAction());
        assertEquals("package:r71l.bldu", access.getDataString());
        assertNull(a.permissionDialog);
        // Allowing the op makes the check pass.
        ops.setMode(92, android.os.Process.myUid(), a.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        assertTrue(a.checkStoragePermission());
        // permissionList: four flags, each a group (hidden names ""), asked together with request 1
        AppConfig.permissionSplit = true;
        // Two flags ask for nothing; flags 1 and 4 set give 4 names, and all four give 6, so the
        // groups differ in size; the request code is 1.
        AppConfig.permissionList = "true,true";
        a.requestPermissions();
        assertNull(shadowOf(a).getLastRequestedPermission());
        AppConfig.permissionList = "true,false,false,true";
        a.requestPermissions();
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        AppConfig.permissionList = "true,true,true,true";
        a.requestPermissions();
        assertEquals(6, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        // system engine: DispatchTask 10
        start(false);
        log.clear();
        sc().onPermissionRequest(new android.webkit.PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return new String[] {"mic"}; }
            public void grant(String[] r) { log.add("grant " + r[0]); }
            public void deny() { log.add("deny"); }
        });
        // The system request is granted on a later looper pass, so the looper is idled before the
        // log is read.
        Host.idle(10);
        assertEquals(List.of("grant mic"), log);
    }

    @Test
    public void fullScreenVideo() throws Exception
    {
        AppConfig.showVideoMenu = true;
        for (boolean engine : new boolean[] {true, false})
        {
            start(engine);
            View video = new View(a);
            // One Rec serves both shows, so each rejected or hidden video is logged through it.
            Rec cb = new Rec();
            if (x5()) xc().onShowCustomView(video, cb);
            else sc().onShowCustomView(video, cb);
            // The video is attached to the decor view, above the page.
            assertSame(a.getWindow().getDecorView(), video.getParent());
            // Showing a video turns on debug mode, hides the e2 bar and the web view, and opens
            // the popup menu.
            assertTrue(App.debugEnabled);
            assertEquals(View.GONE, bar(R.id.e2).getVisibility());
            assertEquals(View.GONE, (x5() ? a.x5WebView : a.systemWebView).getVisibility());
            assertTrue(a.popupMenu.isShowing());
            Host.idle(1600); // event 332341 -> CountdownTicker 1: still full screen, landscape
            // 0 is SCREEN_ORIENTATION_LANDSCAPE and 1 is SCREEN_ORIENTATION_PORTRAIT.
            assertEquals(0, a.getRequestedOrientation());
            if (x5())
            {
                // On X5 the menu's e6 button switches to portrait and closes the menu.
                a.popupMenu.getContentView().findViewById(R.id.e6).performClick();
                assertEquals(1, a.getRequestedOrientation());
            }
            else
            {
                // The system engine closes its menu from a PopupDismisser thread, found among live
                // threads, interrupted and joined for up to 5 s before the looper runs what it
                // posted.
                for (Thread t : Thread.getAllStackTraces().keySet())
                {
                    if (t instanceof PopupDismisser)
                    {
                        t.interrupt(); // its wait cut short: it closes the menu at once
                        t.join(5000);
                    }
                }
                Host.idle(10);
            }
            assertFalse(a.popupMenu.isShowing());
            // a second video while one is shown is sent back
            if (x5()) xc().onShowCustomView(new View(a), cb);
            else sc().onShowCustomView(new View(a), cb);
            // Only the second callback is told hidden; the first video stays attached.
            assertEquals(List.of("hidden"), log);
            // Hiding detaches the first video and tells its callback too, which gives two entries.
            if (x5()) xc().onHideCustomView();
            else sc().onHideCustomView();
            assertNull(video.getParent());
            assertEquals(List.of("hidden", "hidden"), log);
            assertEquals(View.VISIBLE, bar(R.id.e2).getVisibility());
            assertEquals(View.VISIBLE, (x5() ? a.x5WebView : a.systemWebView).getVisibility());
            // orientationSetting "" against the hidden values: X5 compares with "" (landscape), system with "false"
            assertEquals(x5() ? 0 : 1, a.getRequestedOrientation());
            log.clear();
        }
        AppConfig.disableCustomView = true;
        AppConfig.showVideoMenu = false;
        View other = new View(a);
        // With custom views disabled on the system engine, a show is refused at once: the view is
        // never attached and its callback is told hidden.
        sc().onShowCustomView(other, new Rec());
        assertNull(other.getParent());
        assertEquals(List.of("hidden"), log);
    }

    @Test
    public void scanResultLoadsItsText() throws Exception
    {
        for (boolean engine : new boolean[] {true, false})
        {
            start(engine);
            AnalyticsEvent e = new AnalyticsEvent(33221);
            e.payload = Host.url("/scanned");
            // An event with code 33221 carries a URL in its payload; posting it on the default
            // EventBus makes the activity load that URL in the inner view.
            EventBus.getDefault().post(e);
            assertEquals(Host.url("/scanned"), sh().getLastLoadedUrl());
        }
    }

    @Test
    public void webViewActivityBridge() throws Exception
    {
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse(Host.url("/x5")))).setup().get();
        ShadowWebView inner = shadowOf((WebView) w.webView.getView());
        assertEquals(Host.url("/x5"), inner.getLastLoadedUrl());
        // The bridge is registered as x5Bridge on the inner view.
        X5JsBridge bridge = (X5JsBridge) inner.getJavascriptInterface("x5Bridge");
        // The extension records the method name and bundle of each call, read back below.
        com.tencent.smtt.sdk.WebView.Extension ext = (com.tencent.smtt.sdk.WebView.Extension) w.webView.getX5WebViewExtension();
        bridge.onCustomButtonClicked();
        bridge.onLiteWndButtonClicked();
        bridge.onPageVideoClicked();
        bridge.onX5ButtonClicked();
        // Each of the four button calls shows one toast.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // hidden texts
        assertEquals(List.of("", "", "", ""), ext.methods);
        // hidden keys are all "": the last value put is what each call carries
        int[] last = {2, 2, 1, 2};
        // Entry i of bundles belongs to the i-th button call above.
        for (int i = 0; i < 4; i++) assertEquals(last[i], ext.bundles.get(i).getInt(""));
    }
}
