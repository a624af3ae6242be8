/*
 * Shared fixture for the Robolectric tests: one loopback HTTP server answers any path from the
 * answers map, or with a small page naming the path, and logs each request, with the LicenseServer
 * started beside it. reset restores AppConfig's static primitive and String fields to the values
 * snapshot at class load, clears app statics and the maps, starts both servers on first use and
 * points homeUrls and serverUrl at them. It must run before url, launch or any test traffic.
 * launch builds BrowserActivity and waits, by idling the main looper and polling, until the
 * licence answer has locked the screen; close unregisters a test object from the default EventBus.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.browser2.App;
import app.browser2.BrowserActivity;
import app.config.AppConfig;
import app.listener.ConfigStore;
import license.LicenseServer;

// The tests' host: pages, downloads and the licence stand-in on loopback, settings put back before each test
public final class Host
{
    /**
     * Per path: [content type, body, then optional header name/value pairs]; read by the server on
     * each request, cleared by reset.
     */
    public static final Map<String, String[]> answers = Collections.synchronizedMap(new HashMap<>());
    /**
     * One "METHOD uri" entry per request in arrival order; the server thread writes it, hence the
     * synchronized list.
     */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public static final LicenseServer license = new LicenseServer();
    /**
     * The message text lockShown looks for in a showing dialog.
     */
    public static final String LOCK = "This device may not run this app.";
    private static HttpServer server;
    /**
     * Taken once, when Host is first loaded, so it holds AppConfig's values from before any test
     * changed them.
     */
    private static final Map<Field, Object> DEFAULTS = snapshot();

    private static Map<Field, Object> snapshot()
    {
        Map<Field, Object> values = new HashMap<>();
        try
        {
            for (Field field : AppConfig.class.getFields())
            {
                // Only static fields of primitive or String type are saved; arrays and other
                // objects keep whatever a test left in them.
                if (Modifier.isStatic(field.getModifiers()) && (field.getType().isPrimitive() || field.getType() == String.class))
                {
                    values.put(field, field.get(null));
                }
            }
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
        return values;
    }

    // Settings (flags and texts) back to their defaults, home on loopback, the licence stand-in as server; servers started once
    public static void reset() throws Exception
    {
        for (Map.Entry<Field, Object> entry : DEFAULTS.entrySet())
        {
            entry.getKey().set(null, entry.getValue());
        }
        App.debugEnabled = false;
        App.initialized = false;
        BrowserActivity.lastBackPress = 0;
        ConfigStore.values.clear();
        answers.clear();
        requests.clear();
        // The HttpServer and LicenseServer are started once per JVM and then reused; port 0 lets
        // the system pick a free port, which url reads back.
        if (server == null)
        {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                // An unknown path gets an HTML page naming it, e.g. /a gives "<html><body>page
                // /a</body></html>".
                String[] answer = answers.getOrDefault(path, new String[] {"text/html", "<html><body>page " + path + "</body></html>"});
                // ISO-8859-1 turns each char 0–255 into one byte, so a body string can carry
                // binary data.
                byte[] body = answer[1].getBytes(StandardCharsets.ISO_8859_1);
                exchange.getResponseHeaders().add("Content-Type", answer[0]);
                // Extra headers come in pairs from index 2; a trailing name with no value is
                // skipped, e.g. {type, body, "X-A", "1", "X-B"} adds only X-A.
                for (int i = 2; i + 1 < answer.length; i += 2)
                {
                    exchange.getResponseHeaders().add(answer[i], answer[i + 1]);
                }
                // Every answer is 200 with the exact body length, sent before the body is written.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody())
                {
                    out.write(body);
                }
            });
            server.start();
            license.start(0);
        }
        // Set after the defaults are restored so each test starts pointed at these servers.
        AppConfig.homeUrls = url("/home");
        AppConfig.serverUrl = "http://127.0.0.1:" + license.getPort() + "/license";
    }

    public static String url(String path)
    {
        // Needs reset to have run once, since server is null until then.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Launches the browser as the launcher would, lets DelayHandler build the web view and load home,
    // and waits for the licence stand-in's refusal to lock the screen (so no answer is left pending)
    public static BrowserActivity launch() throws InterruptedException
    {
        // Counted before launching so the wait is for this launch's own licence request.
        int asked = license.requests.get();
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        idle(20);
        awaitLicence(asked + 1);
        return activity;
    }

    public static void idle(long millis)
    {
        // Advances the paused main looper's clock by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Waits (bounded) for the licence stand-in to have answered `count` requests in all and its lock dialog to show
    public static void awaitLicence(int count) throws InterruptedException
    {
        // Up to 400 rounds of 25 ms sleep plus 10 ms looper time; on timeout it returns quietly,
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 400 && !(license.requests.get() >= count && lockShown()); i++)
        {
            Thread.sleep(25);
            idle(10);
        }
    }

    private static boolean lockShown()
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && LOCK.contentEquals(message.getText()))
            {
                return true;
            }
        }
        return false;
    }

    // Unregisters a screen from the event bus (the screens never do) so that later tests don't see it
    public static void close(Object subscriber)
    {
        // The check makes a call for a subscriber that was never registered, or was already
        // closed, do nothing.
        if (EventBus.getDefault().isRegistered(subscriber))
        {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
