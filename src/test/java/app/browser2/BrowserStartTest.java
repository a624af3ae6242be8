/*
 * Robolectric tests that start BrowserActivity with each engine choice and check its start-up
 * behaviour: home page loading, the URL bar, toolbar, back key, start options, the agreement and
 * ad screen, the licence check and openUrl. Each test resets shared state through Host.reset, sets
 * static AppConfig fields before launching, then drives the activity with clicks, key events and
 * Host.idle so that posted work runs. Results are read from Robolectric shadows of the inner
 * WebView, dialogs and toasts. AppConfig is static, so a value set for one launch stays set for
 * later launches in the same test. Every launched activity is recorded in opened and closed in
 * tearDown.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser2.web.X5WebView;
import app.config.AppConfig;
import app.listener.ConfigStore;
import com.umeng.commonsdk.UMConfigure;
import flashlight.activity.FlashlightActivity;
import r71l.bldu.R;
import support.Host;

// Start, home page, URL bar, toolbar, back key, start-up options,
// agreement/ad screen, licence check, openUrl, menu button
@RunWith(RobolectricTestRunner.class)
public class BrowserStartTest
{
    /**
     * Looping tests run their body once with the X5 engine and once with the system WebView, in
     * that order.
     */
    private static final boolean[] ENGINES = {true, false};
    /**
     * Activities created by launch, kept so tearDown can close all of them even when an assertion
     * fails partway through a test.
     */
    private final List<BrowserActivity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        // Clears static configuration and recorded requests left by an earlier test; looping tests
        // call it again for each engine when they need a fresh state.
        Host.reset();
    }

    @After
    public void tearDown()
    {
        // Only activities created through launch are tracked here, so each one is closed once.
        opened.forEach(Host::close);
    }

    private BrowserActivity launch(boolean x5, Intent intent)
    {
        // Set before the activity is built so that setup sees the engine choice; it stays set for
        // any later launch in the same test.
        AppConfig.x5Engine = x5;
        // setup drives create, start and resume, so the activity is showing before anything is
        // checked.
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        opened.add(a);
        // Lets posted start-up work run before the caller inspects the activity.
        Host.idle(20);
        return a;
    }

    // Launches and lets the licence stand-in answer (its lock dialog is then behind everything)
    private BrowserActivity start(boolean x5, Intent intent) throws Exception
    {
        // Snapshot of the licence request counter taken before launch; awaitLicence then waits
        // until the counter reaches one more, so the check started by this launch has been
        // answered.
        int asked = Host.license.requests.get();
        BrowserActivity a = launch(x5, intent);
        Host.awaitLicence(asked + 1);
        return a;
    }

    private static WebView inner(BrowserActivity a)
    {
        // For the system engine currentView is the WebView itself; for X5 the wrapped view is
        // reached through getView, so shadowOf receives a Robolectric WebView in both cases.
        return a.currentView instanceof WebView ? (WebView) a.currentView : (WebView) a.x5WebView.getView();
    }

    private static String loaded(BrowserActivity a)
    {
        // Null until something has been loaded, which the agreement test relies on.
        return shadowOf(inner(a)).getLastLoadedUrl();
    }

    // loadHomePage's URL: separator, hidden parameter "", device part (digest "" is unknown: the raw id)
    private static String home(BrowserActivity a, String path)
    {
        // Rebuilds the URL that loadHomePage is expected to load: "/a" gets "?" and "/b?x=1" gets
        // "&", followed by the Settings.Secure lookup, the package name and Build.SERIAL joined
        // without separators.
        return Host.url(path) + (path.contains("?") ? "&" : "?")
                + Settings.Secure.getString(a.getContentResolver(), "") + a.getPackageName() + Build.SERIAL;
    }

    private static void back(BrowserActivity a)
    {
        // A down event followed by an up event makes a full press, as a real back key would
        // deliver.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
    }

    private static AlertDialog dialog(String message)
    {
        // Searches every dialog shown so far, so a lock dialog still open underneath is skipped
        // unless its message matches.
        for (Dialog d : ShadowDialog.getShownDialogs())
        {
            TextView text = d.findViewById(android.R.id.message);
            // contentEquals compares the text as a CharSequence, so styled message text still
            // matches plain text.
            if (d.isShowing() && d instanceof AlertDialog && text != null && message.contentEquals(text.getText()))
            {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    // Bounded wait for what another thread brings about (runs what it posted)
    private static boolean await(BooleanSupplier done) throws InterruptedException
    {
        // Up to 200 rounds of a 25 ms sleep, about 5 s, each also running main-looper work so
        // results posted back from a background thread are applied.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(25);
            Host.idle(10);
        }
        // Checked again after the loop so the caller gets the final state whether the condition
        // was met or the limit ran out.
        return done.getAsBoolean();
    }

    private static void press(AlertDialog d, int which)
    {
        // Clicking goes through the dialog's own listener; the idle afterwards lets dismissal and
        // posted work finish.
        d.getButton(which).performClick();
        Host.idle(10);
    }

    private static void click(BrowserActivity a, int id)
    {
        // Throws NullPointerException if the id is not in the current layout, which fails the
        // test.
        a.findViewById(id).performClick();
        Host.idle(10);
    }

    // The chosen engine loads one of the home URLs; what 0 hides the loading layout; Intent URLs
    @Test
    public void startLoadsHomePage() throws Exception
    {
        for (boolean x5 : ENGINES)
        {
            Host.reset();
            // Two comma-separated home URLs; loadHomePage picks one of them, so the loop below
            // repeats the load until both have been seen.
            AppConfig.homeUrls = Host.url("/a") + "," + Host.url("/b?x=1");
            BrowserActivity a = start(x5, null);
            assertEquals(x5, a.currentView instanceof X5WebView);
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, inner(a).getSettings().getMixedContentMode());
            Set<String> seen = new HashSet<>(Arrays.asList(loaded(a)));
            // Capped at 60 extra loads, so a URL that is never chosen makes the set comparison
            // fail instead of hanging the test.
            for (int i = 0; i < 60 && seen.size() < 2; i++)
            {
                a.loadHomePage();
                seen.add(loaded(a));
            }
            assertEquals(new HashSet<>(Arrays.asList(home(a, "/a"), home(a, "/b?x=1"))), seen);
            assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
            // Message 0 on delayedHandler is the one that hides the loading layout; it is sent
            // directly so the test does not have to wait for it.
            a.delayedHandler.sendEmptyMessage(0);
            Host.idle(10);
            assertEquals(View.GONE, a.loadingLayout.getVisibility());

            // A URL in an ACTION_VIEW Intent is loaded exactly as given, without the extra parts
            // that home URLs get.
            BrowserActivity b = start(x5, new Intent(Intent.ACTION_VIEW, Uri.parse(Host.url("/deep"))));
            assertEquals(Host.url("/deep"), loaded(b));
            // A running activity loads the data URL of a new Intent in the same view.
            b.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Host.url("/new"))));
            assertEquals(Host.url("/new"), loaded(b));
        }
    }

    // Enter loads the typed URL; a typed line break loads the text before it; focus selects all
    @Test
    public void urlBarLoadsTypedUrl() throws Exception
    {
        for (boolean x5 : ENGINES)
        {
            BrowserActivity a = start(x5, null);
            EditText bar = a.urlEditText;
            bar.setText(Host.url("/typed"));
            // Only ACTION_DOWN is dispatched, and the load already happens on that event.
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertEquals(Host.url("/typed"), loaded(a));
            // No key is pressed here: text containing a line break triggers the load by itself,
            // trimmed and cut at the break, and the bar's text is replaced with the result.
            bar.setText(" " + Host.url("/line") + " \nrest");
            assertEquals(Host.url("/line"), loaded(a));
            assertEquals(Host.url("/line"), bar.getText().toString());
            // The cursor is moved to 3 while the bar is unfocused, so the selection check after
            // requestFocus proves that gaining focus selects the whole text.
            bar.clearFocus();
            bar.setSelection(3);
            bar.requestFocus();
            assertEquals(0, bar.getSelectionStart());
            assertEquals(bar.length(), bar.getSelectionEnd());
        }
    }

    // Jobs 3 and 17: back, forward (and the buttons' alpha), refresh, home, logo, menu (the scanner, request 0)
    @Test
    public void toolbarButtons() throws Exception
    {
        for (boolean x5 : ENGINES)
        {
            BrowserActivity a = start(x5, null);
            WebView page = inner(a);
            // Two history entries give back and forward one step each.
            shadowOf(page).pushEntryToHistory("p1");
            shadowOf(page).pushEntryToHistory("p2");
            a.backButton.performClick();
            assertEquals("p1", page.getUrl());
            // 120 marks a disabled button and 255 an enabled one: after going back to p1 there is
            // nothing further back, but there is one entry forward.
            assertEquals(120, a.backButton.getImageAlpha());
            assertEquals(255, a.forwardButton.getImageAlpha());
            a.forwardButton.performClick();
            assertEquals("p2", page.getUrl());
            assertEquals(255, a.backButton.getImageAlpha());
            assertEquals(120, a.forwardButton.getImageAlpha());

            a.refreshButton.performClick();
            assertEquals(1, shadowOf(page).getReloadInvocations());
            // homeUrls is read when the button is clicked, so changing it between clicks shows
            // that each button loads the current setting.
            AppConfig.homeUrls = Host.url("/h2");
            a.homeButton.performClick();
            assertEquals(home(a, "/h2"), loaded(a));
            AppConfig.homeUrls = Host.url("/h3");
            a.logoView.performClick();
            assertEquals(home(a, "/h3"), loaded(a));

            // The menu button starts FlashlightActivity for a result with request code 0.
            a.menuButton.performClick();
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(FlashlightActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(0, started.requestCode);
        }
    }

    // Back goes back in the page; else the two-press exit, or the exit dialog; full-screen video first
    @Test
    public void backKey() throws Exception
    {
        for (boolean x5 : ENGINES)
        {
            // Reset for each engine because this test changes several static settings further
            // down.
            Host.reset();
            BrowserActivity a = start(x5, null);
            WebView page = inner(a);
            shadowOf(page).pushEntryToHistory("p1");
            shadowOf(page).pushEntryToHistory("p2");
            ShadowToast.reset();
            // With history available, back moves to the previous page and shows no toast.
            back(a);
            assertEquals("p1", page.getUrl());
            assertEquals(0, ShadowToast.shownToastCount());

            // Zeroed so that the next press counts as a first press, which shows the hint toast
            // instead of exiting.
            BrowserActivity.lastBackPress = 0;
            back(a);
            assertEquals(a.getString(R.string.b3), ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            // a second press within 2 s would finish and System.exit(0) the test JVM: only its timestamp here
            assertTrue(System.currentTimeMillis() - BrowserActivity.lastBackPress < 2000);

            // video full screen: orientation (setting given, not the hidden portrait ""), bars back, then the page
            App.debugEnabled = true;
            // These settings make the back handler leave full-screen mode and apply the
            // orientation setting, which the test expects as 0.
            AppConfig.orientationSetting = "portrait";
            AppConfig.backHandling = true;
            // Hiding e2 and adding FLAG_FULLSCREEN produce the state that the next back press is
            // expected to undo.
            a.findViewById(R.id.e2).setVisibility(View.GONE);
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // With p3 added, the same press that leaves full screen also goes back a page, to p1.
            shadowOf(page).pushEntryToHistory("p3");
            back(a);
            assertFalse(App.debugEnabled);
            assertEquals(0, a.getRequestedOrientation());
            assertEquals(View.VISIBLE, a.findViewById(R.id.e2).getVisibility());
            assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
            assertEquals("p1", page.getUrl());

            // With showExitConfirm set, the next press opens the exit dialog instead.
            AppConfig.showExitConfirm = true;
            back(a);
            AlertDialog exit = dialog(a.getString(R.string.an));
            // The negative button only closes the dialog; the activity keeps running.
            press(exit, AlertDialog.BUTTON_NEGATIVE);
            assertFalse(exit.isShowing());
            assertFalse(a.isFinishing());
            back(a);
            exit = dialog(a.getString(R.string.an));
            assertEquals(a.getString(R.string.az), exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // The positive button finishes the activity.
            press(exit, AlertDialog.BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
        }
    }

    // Notice dialog, background request, status bar colour, orientation, fullscreen, secure window, Umeng
    @Test
    public void startOptions() throws Exception
    {
        // All start options are set before a single launch so each one is checked on the same
        // activity.
        AppConfig.showNotice = true;
        AppConfig.noticeMessage = "notice";
        AppConfig.noticeUrl = Host.url("/notice");
        AppConfig.backgroundEnabled = true;
        AppConfig.backgroundUrl = Host.url("/bg");
        AppConfig.statusBarColor = "#ff0000";
        AppConfig.orientationSetting = "portrait";
        AppConfig.fullscreen = true;
        AppConfig.secureWindow = true;
        AppConfig.umengKey = "key";
        // initCount is a static counter that keeps growing across tests, so only the change is
        // compared.
        int inits = UMConfigure.initCount;
        BrowserActivity a = start(true, null);
        AlertDialog notice = dialog("notice");
        // The notice cannot be cancelled, and its positive button loads noticeUrl.
        assertFalse(shadowOf(notice).isCancelable());
        press(notice, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Host.url("/notice"), loaded(a));
        // The background request is made from another thread, so await keeps polling the requests
        // Host has recorded.
        assertTrue(await(() -> Host.requests.contains("GET /bg")));
        assertEquals(Arrays.asList("", ""), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals(Color.RED, a.getWindow().getStatusBarColor());
        assertEquals(0, a.getRequestedOrientation());
        WindowManager.LayoutParams window = a.getWindow().getAttributes();
        // The fullscreen setting shows up as FLAG_LAYOUT_NO_LIMITS together with short-edges
        // cutout mode.
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(inits + 1, UMConfigure.initCount);

        // defaults: secure window, no orientation, no Umeng; a notice that may not be cancelled: close leaves
        Host.reset();
        // After reset only the notice is configured, so every other option takes its default.
        AppConfig.showNotice = true;
        AppConfig.noticeMessage = "closing";
        BrowserActivity b = start(false, null);
        assertTrue((b.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED: without a setting, no orientation is requested.
        assertEquals(-1, b.getRequestedOrientation());
        // Without a key the init counter stays where the first launch left it.
        assertEquals(inits + 1, UMConfigure.initCount);
        // On a notice that cannot be cancelled, the negative button finishes the activity.
        press(dialog("closing"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(b.isFinishing());
        // With noticeCancelable set, the negative button only closes the notice.
        AppConfig.noticeCancelable = true;
        AppConfig.noticeMessage = "stays";
        BrowserActivity c = start(false, null);
        AlertDialog stays = dialog("stays");
        press(stays, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(stays.isShowing());
        assertFalse(c.isFinishing());
    }

    // The ad screen counts down and goes home; its buttons; agreement not yet accepted keeps the container
    @Test
    public void agreementScreen() throws Exception
    {
        // With ads and the countdown enabled, start-up shows the status view counting down from
        // "3" while the web container stays hidden.
        AppConfig.adsEnabled = true;
        AppConfig.showCountdown = true;
        BrowserActivity a = start(true, null);
        assertEquals(View.VISIBLE, a.statusView.getVisibility());
        assertEquals("3", a.statusView.getText().toString());
        assertEquals(View.GONE, a.webContainer.getVisibility());
        // Partway through the countdown the nav bar is showing and nothing has been loaded yet.
        Host.idle(500);
        assertEquals(View.VISIBLE, a.navBar.getVisibility());
        assertEquals(View.VISIBLE, a.statusView.getVisibility());
        assertEquals(null, loaded(a));
        // homeUrls is changed during the countdown; the home URL is read when the countdown ends,
        // so "/after" is the one loaded.
        AppConfig.homeUrls = Host.url("/after");
        // 3100 idle units cover the rest of the countdown.
        Host.idle(3100);
        assertEquals(home(a, "/after"), loaded(a));
        assertEquals(View.GONE, a.navBar.getVisibility());

        // df shows the container and loads the first preset into a.webView, which is a separate
        // view from the page's inner WebView.
        click(a, R.id.df);
        assertEquals(View.VISIBLE, a.webContainer.getVisibility());
        assertEquals(BrowserActivity.PRESET_STRINGS[0], shadowOf(a.webView).getLastLoadedUrl());
        AppConfig.homeUrls = Host.url("/agreed");
        // e4 stores its value in ConfigStore, hides the container and loads home with the current
        // homeUrls.
        click(a, R.id.e4);
        assertEquals("", ConfigStore.values.get(""));
        assertEquals(View.GONE, a.webContainer.getVisibility());
        assertEquals(home(a, "/agreed"), loaded(a));
        AppConfig.homeUrls = Host.url("/enter");
        // cw loads home; dg shows the container with the second preset; dd hides it and loads
        // home; e3 finishes the activity.
        click(a, R.id.cw);
        assertEquals(home(a, "/enter"), loaded(a));
        click(a, R.id.dg);
        assertEquals(View.VISIBLE, a.webContainer.getVisibility());
        assertEquals(BrowserActivity.PRESET_STRINGS[1], shadowOf(a.webView).getLastLoadedUrl());
        AppConfig.homeUrls = Host.url("/skip");
        click(a, R.id.dd);
        assertEquals(View.GONE, a.webContainer.getVisibility());
        assertEquals(home(a, "/skip"), loaded(a));
        click(a, R.id.e3);
        assertTrue(a.isFinishing());

        // state stored but not the accepted one: the agreement stays up, no countdown, home only on a button
        AppConfig.agreementRequired = true;
        // A stored value that is not the accepted one, together with agreementRequired, keeps the
        // agreement up: no countdown, and home loads only when e4 is clicked.
        ConfigStore.values.put("", "other");
        BrowserActivity b = start(false, null);
        assertEquals(View.VISIBLE, b.webContainer.getVisibility());
        assertEquals(View.GONE, b.statusView.getVisibility());
        AppConfig.homeUrls = Host.url("/later");
        Host.idle(3100);
        assertEquals(null, loaded(b));
        click(b, R.id.e4);
        assertEquals(home(b, "/later"), loaded(b));
    }

    // The stand-in refuses: a lock that can't be cancelled; its button asks again and leaves
    @Test
    public void licenceRefusedLocks() throws Exception
    {
        // start waits for the licence answer; the refusal then shows the lock dialog from another
        // thread, so the test polls for it.
        BrowserActivity a = start(true, null);
        assertTrue(await(() -> dialog(Host.LOCK) != null));
        AlertDialog lock = dialog(Host.LOCK);
        // Neither the back key nor a touch outside the dialog dismisses the lock.
        assertFalse(shadowOf(lock).isCancelable());
        assertFalse(shadowOf(lock).isCancelableOnTouchOutside());
        int asked = Host.license.requests.get();
        // The button sends exactly one more licence request and finishes the activity.
        press(lock, AlertDialog.BUTTON_POSITIVE);
        assertTrue(await(a::isFinishing));
        assertEquals(asked + 1, Host.license.requests.get());
    }

    // Stored expiry date (key "") past: the expired dialog instead of the check; future: the toast
    @Test
    public void licenceExpiryDate() throws Exception
    {
        // The preferences file is named after the activity's class name, which is where the
        // activity reads the stored date.
        String prefs = BrowserActivity.class.getName();
        // A past date is stored; commit writes synchronously, so the value is in place before
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).edit().putString("", "Jan 1, 2000").commit();
        int asked = Host.license.requests.get();
        // launch is used instead of start because the expired dialog replaces the licence check at
        // start-up.
        BrowserActivity a = launch(true, null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(expired).isCancelable());
        // The negative button finishes the activity and triggers one licence request, yet no lock
        // dialog follows.
        press(expired, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(await(a::isFinishing));
        assertEquals(asked + 1, Host.license.requests.get());
        assertEquals(null, dialog(Host.LOCK));

        // A date far in the future: start-up shows a single toast, then the normal check runs and
        // the refusal brings up the lock.
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).edit().putString("", "Jan 1, 2100").commit();
        ShadowToast.reset();
        start(false, null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(await(() -> dialog(Host.LOCK) != null));
    }

    // With the setting, the hidden prefix "" matches every URL: the message, then url+url loaded
    // (no header request); without it, the refusal message
    @Test
    public void openUrlIntercept() throws Exception
    {
        // Registers an answer for "/h", so a header request would succeed; the last assertion
        // shows that none is made.
        Host.answers.put("/h", new String[] {"text/html", "x", "X-Param", "a=\"b\""});
        for (boolean x5 : ENGINES)
        {
            // Cleared for each engine so the final check sees only the requests from this pass.
            Host.requests.clear();
            AppConfig.urlInterceptEnabled = false;
            BrowserActivity a = start(x5, null);
            String url = Host.url("/h");
            // With intercepting off, openUrl returns false and shows the ax toast.
            assertFalse(a.openUrl(a, url));
            Host.idle(10);
            assertEquals(a.getString(R.string.ax), ShadowToast.getTextOfLatestToast());
            AppConfig.urlInterceptEnabled = true;
            // With intercepting on, it returns true, shows the bb toast and loads the URL joined
            // to itself.
            assertTrue(a.openUrl(a, url));
            Host.idle(10);
            assertEquals(a.getString(R.string.bb), ShadowToast.getTextOfLatestToast());
            assertEquals(url + url, loaded(a));
            assertFalse(Host.requests.contains("GET /h"));
        }
    }
}
