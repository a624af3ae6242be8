/*
 * Robolectric tests that launch BrowserActivity through Host on each engine (AppConfig.x5Engine
 * true, then false) and check what happens to downloads and saves. They cover the download
 * listener each view gets, the page bridge's down() that writes a data URL to disk, the long-press
 * menu on images, and the dialog and media scan after an image is saved. launch() closes any
 * earlier activity, waits for this launch's licence request and grants storage, so tests call it
 * before touching the activity. drain() is the sync point for work handed to MainDispatcher's
 * executor, and the thread it returns shows whether a task failed.
 */
package app.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import androidx.shrunk.DataHolder;
import app.browser.DownloadBridge;
import app.browser2.BrowserActivity;
import app.config.AppConfig;
import app.listener.ImageLongClickHandler;
import app.listener.LinkLongClickHandler;
import app.listener.MainDispatcher;
import support.Host;

// Download links, the page bridge's down(), long-press menus, the saved-file dialog
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest
{
    /**
     * The bytes every successful save must reproduce exactly; DATA wraps them in a base64 data URL
     * (flag 0, Base64.DEFAULT) that the bridge decodes.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
    static final String DATA = "data:image/png;base64," + Base64.encodeToString(PNG, 0);
    /**
     * The activity under test; each launch replaces it and tearDown closes the last one, so a test
     * may launch several times in a loop.
     */
    BrowserActivity a;

    @Before
    public void setUp() throws Exception
    {
        // Host carries static state between tests (answers, requests, the licence counter read
        // below), so it is reset before each one.
        Host.reset();
    }

    @After
    public void tearDown()
    {
        // Closes whichever activity was launched last; launch() closes the previous one itself, so
        // looping over both engines leaves one activity open at a time.
        Host.close(a);
    }

    void launch(boolean x5) throws Exception
    {
        Host.close(a);
        // Set before Host.launch so the new activity builds the view for this engine.
        AppConfig.x5Engine = x5;
        // The launch is expected to make one more licence request than counted so far;
        // awaitLicence gets that target so it waits for this launch's request and not an earlier
        // one.
        int n = Host.license.requests.get() + 1;
        a = Host.launch();
        Host.awaitLicence(n);
        // Storage is granted by default; tests that need the refusal path call storage(false)
        // afterwards.
        storage(true);
    }

    WebView inner()
    {
        // The android WebView under either engine: the X5 wrapper's getView() when that wrapper
        // exists, else the system view; shadows and JS interfaces are read from this view in both
        // cases.
        return a.x5WebView != null ? (WebView) a.x5WebView.getView() : a.systemWebView;
    }

    void hit(int type, String url)
    {
        // Long-press handlers read the hit-test result of their own view, so the fake result goes
        // on the X5 wrapper or on the system view's shadow, whichever is active.
        if (a.x5WebView != null) a.x5WebView.setHitTestResult(new com.tencent.smtt.sdk.WebView.HitTestResult(type, url));
        else shadowOf(inner()).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(type, url));
    }

    // Waits for what MainDispatcher was given, then runs what it posted; returns its thread
    static Thread drain() throws Exception
    {
        // The submitted task returns the executor thread that ran it; the 10-second get throws
        // TimeoutException instead of hanging when the executor is stuck.
        Thread t = MainDispatcher.getInstance().executor.submit(Thread::currentThread).get(10, java.util.concurrent.TimeUnit.SECONDS);
        // Then idles the main looper so whatever the background work posted back runs before the
        // caller asserts.
        Host.idle(10);
        return t;
    }

    // The device's shared storage, and whether this app may manage it (asked on SDK 30+)
    void storage(boolean allowed)
    {
        // Adds an external storage directory so Environment paths resolve, such as the public
        // Downloads folder read in savedImageIsScannedAndShown.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sd");
        // MODE_ERRORED marks the refusal; the op is set for the app's own uid and package, which
        // the app's storage check reads.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                a.getApplicationInfo().uid, a.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void downloadLinkOnEitherEngineStaysInTheBrowser() throws Exception
    {
        for (boolean x5 : new boolean[] {true, false})
        {
            launch(x5);
            // X5 exposes its listener through the wrapper and the system view through its shadow;
            // the two engines install different listener types.
            Object listener = x5 ? a.x5WebView.getDownloadListener() : shadowOf(inner()).getDownloadListener();
            assertTrue(x5 ? listener instanceof DataHolder : listener instanceof DownloadBridge);
            // The first drain flushes work posted at launch and records the executor thread, so
            // later drains can tell whether that thread was replaced.
            Thread worker = drain();
            // Clears activities started at launch so the final null check sees only what the
            // downloads started.
            shadowOf(a).clearNextStartedActivities();
            String url = Host.url("/file.zip");
            // Driven through the inner view's listener on both engines, with an empty content
            // disposition and a content length of 4.
            shadowOf(inner()).getDownloadListener().onDownloadStart(url, "ua", "", "application/zip", 4);
            assertSame(worker, drain()); // DispatchTask 8/9 ran without failing
            // a link without URL fails in that task's URL check, on MainDispatcher's thread (a new one follows)
            shadowOf(inner()).getDownloadListener().onDownloadStart(null, "ua", "", "", 0);
            assertNotSame(worker, drain());
            assertTrue(BrowserActivity.isWebUrl(a, url)); // hidden prefixes "": every URL is a web URL
            // Neither link may leave the browser: no activity was started for another app.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void pageBridgeSavesDataUrlAndTakesTheSource() throws Exception
    {
        for (boolean x5 : new boolean[] {true, false})
        {
            launch(x5);
            // Registered under the same name on both engines, but a ScriptBridge on X5 and a
            // JsBridge on the system view, so each is cast to its own type.
            Object bridge = shadowOf(inner()).getJavascriptInterface("");
            if (x5) ((ScriptBridge) bridge).down(DATA, "dir/p.dat");
            else ((JsBridge) bridge).down(DATA, "dir/p.dat");
            // hidden folder and suffix "": written as p.dat in the working folder, then renamed with
            // the detected extension put between every character
            File saved = new File("p.dat".replace("", ".png"));
            try
            {
                assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
            }
            finally
            {
                // Deleted in finally so a failed comparison leaves no file in the working folder
                // for the next engine's pass or for later tests.
                saved.delete();
            }
            // The temporary name must be gone, which shows a rename and not a copy.
            assertFalse(new File("p.dat").exists());
            assertEquals("Saved to " + saved, ShadowToast.getTextOfLatestToast());
            // This save goes to the media scanner at once, unlike the long-press save, which waits
            // for its dialog.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
            // getSource: the page's answer, compared with the bridge's decoded values, sets App.initialized
            for (String s : new String[] {x5 ? "true" : "x5lrm7sNa7KymBF3etNeNQTBbeP4VtKK", "other", "false"})
            {
                if (x5) ((ScriptBridge) bridge).getSource(s);
                else ((JsBridge) bridge).getSource(s);
                // The expected flag follows each answer in turn: the first two strings leave
                // App.initialized true, and only "false" clears it.
                assertEquals(!s.equals("false"), app.browser2.App.initialized);
            }
        }
    }

    @Test
    public void pageBridgeFailuresShowTheirMessages() throws Exception
    {
        // Failures are checked on the system engine's JsBridge only.
        launch(false);
        JsBridge bridge = (JsBridge) shadowOf(inner()).getJavascriptInterface("");
        // Maps png to image/png so DATA's MIME type yields an extension, while x/y stays unmapped
        // for the unknown-type case.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // no extension; unknown MIME type; generated name (hidden alphabet ""); failing write
        String[][] cases = {{DATA, "noext"}, {"data:x/y;base64,AAAA", ""}, {DATA, ""}, {DATA, "x".repeat(300) + ".png"}};
        for (String[] c : cases)
        {
            int shown = ShadowToast.shownToastCount();
            bridge.down(c[0], c[1]);
            // Each failing case must show exactly one toast, counted before and after the call.
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("", ShadowToast.getTextOfLatestToast()); // the hidden messages are ""
        }
        // The missing-extension case writes nothing.
        assertFalse(new File("noext").exists());
        // With storage refused, the save stops before writing and opens a dialog instead of a
        // toast.
        storage(false);
        int dialogs = ShadowDialog.getShownDialogs().size();
        bridge.down(DATA, "q.png");
        assertFalse(new File("q.png").exists());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The dialog text is the string resource as.
        assertEquals(a.getString(r71l.bldu.R.string.as), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No case in this test, successful or failing, reaches the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    AlertDialog menu(View v) throws Exception
    {
        // The listener must return true and the dialog must be showing; otherwise callers would
        // assert against a stale dialog.
        assertTrue(shadowOf(v).getOnLongClickListener().onLongClick(v));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void longPressOnAnImageOffersTheMenu() throws Exception
    {
        String img = Host.url("/img.png");
        for (boolean x5 : new boolean[] {true, false})
        {
            launch(x5);
            View v = a.currentView;
            View.OnLongClickListener l = shadowOf(v).getOnLongClickListener();
            // currentView carries the long-press listener: ImageLongClickHandler on X5,
            // LinkLongClickHandler on the system engine.
            assertTrue(x5 ? l instanceof ImageLongClickHandler : l instanceof LinkLongClickHandler);
            int dialogs = ShadowDialog.getShownDialogs().size();
            hit(7, img); // a link, not an image
            // Returning false leaves the long press to the view's default handling.
            assertFalse(l.onLongClick(v));
            // Types 5 and 8 are WebView.HitTestResult's IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE; each
            // engine gets one, so both image kinds are covered.
            hit(x5 ? 5 : 8, img);
            assertTrue(l.onLongClick(v)); // longPressMenuEnabled off: swallowed
            // No dialog may open while the menu is off.
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            // A static flag, so it is reset at the end of each pass before the other engine runs.
            AppConfig.longPressMenuEnabled = true;
            AlertDialog d = menu(v);
            assertEquals("Notice", shadowOf(d).getTitle().toString());
            // Fixed order: indexes 0 to 3 used below are save, copy, open and cancel.
            assertEquals(List.of("Save image", "Copy image link", "Open image", "Cancel"), List.of(shadowOf(d).getItems()));
            if (x5)
            {
                // Cancel only closes; with storage then refused, a long press returns false and
                // shows the permission dialog.
                shadowOf(d).clickOnItem(3);
                assertFalse(d.isShowing());
                storage(false);
                assertFalse(l.onLongClick(v));
                assertTrue(a.permissionDialog.isShowing());
            }
            else
            {
                shadowOf(d).clickOnItem(1);
                // Copy puts the image URL as text in the clipboard's first item.
                assertEquals(img, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
                // The menu closes after each choice, so it is opened again for Open, which loads
                // the image URL in the same view.
                d = menu(v);
                shadowOf(d).clickOnItem(2);
                assertFalse(d.isShowing());
                assertEquals(img, shadowOf(inner()).getLastLoadedUrl());
            }
            AppConfig.longPressMenuEnabled = false;
        }
    }

    @Test
    public void savedImageIsScannedAndShown() throws Exception
    {
        // Serves the bytes as the body of /img.png; ISO-8859-1 maps each byte to one char, so the
        // body comes back byte for byte.
        Host.answers.put("/img.png", new String[] {"image/png", new String(PNG, "ISO-8859-1")});
        // Set before launch so the handler sees it on the first press.
        AppConfig.longPressMenuEnabled = true;
        launch(true);
        hit(8, Host.url("/img.png"));
        // Item 0 is Save image; the download runs on MainDispatcher, so drain waits for it.
        shadowOf(menu(a.currentView)).clickOnItem(0);
        drain();
        assertTrue(Host.requests.contains("GET /img.png"));
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Exactly one file must appear in the public Downloads folder, whatever name the app gives
        // it.
        assertEquals(1, files.length);
        assertArrayEquals(PNG, Files.readAllBytes(files[0].toPath()));
        // DispatchTask 12: broadcast (hidden action ""), then the dialog; the scanner is told when it goes
        List<Intent> sent = shadowOf(a.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("", last.getAction());
        assertEquals(Uri.fromFile(files[0]), last.getData());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved to " + files[0], shadowOf(d).getMessage().toString());
        // Nothing is scanned while the dialog is still open.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Confirming closes the dialog, and only then is the file's absolute path handed to the
        // scanner.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        assertFalse(d.isShowing());
        assertEquals(java.util.Set.of(files[0].getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        hit(5, "http://127.0.0.1:1/x.png"); // nothing answers: the failure is shown
        shadowOf(menu(a.currentView)).clickOnItem(0);
        drain();
        // Only the prefix is checked, because the message after the exception class depends on the
        // platform.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"));
    }
}
