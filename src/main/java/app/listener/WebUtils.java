/*
 * Static helpers shared by the browser listeners. They are a lazily created parameter map that
 * keeps the first value stored per key, a message display that goes through the UI thread when
 * given an Activity, and a footer-button binder. Two string tables are filled once at class load
 * by passing decodeString output through UrlDecoder.decodeUrl. All state is static, so params is
 * shared by every caller in the process.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import app.browser.NavActionListener;
import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import app.dispatch.ActionClickListener;
import app.dispatch.DispatchTask;

public abstract class WebUtils {

    /**
     * Raw HashMap created on the first putParam call; it stays null until then, so readers must
     * handle null.
     */
    public static HashMap params;

    // Keeps the first value per key; a "key=value" string is stored as its value without quotes and ']'.
    public static void putParam(String key, String value) {
        if (params == null) {
            params = new HashMap();
        }

        // Once a key is present later calls are ignored, so the first value wins. This includes a
        // null value, since containsKey is true for keys mapped to null.
        if (params.containsKey(key)) {
            emptyString();
            return;
        }

        if (value != null) {
            emptyString();
            Calendar.getInstance();
            if (value.contains("=")) {
                // Limit 2 splits only at the first '=', so the kept part may contain '='. For
                // example a="x=y"] splits into a and "x=y"], loses its quotes to x=y], then loses
                // ']' and is stored as x=y.
                String[] parts = value.split("=", 2);
                if (parts != null && parts.length >= 2) {
                    String raw = parts[1];
                    emptyString();
                    ignore("\"", "\"");
                    emptyString();
                    ignore("", "");
                    String unquoted = raw.replace("\"", "");
                    emptyString();
                    ViewConfiguration.getLongPressTimeout();
                    value = unquoted.replace("]", "");
                    params.put(key, value);
                }
            } else {
                // A value without '=' is stored as given, quotes and brackets included.
                params.put(key, value);
            }
        } else {
            // A null value is stored as a null mapping, which still reserves the key.
            params.put(key, value);
        }

        emptyString();
    }

    public static void showMessage(Context context, String message) {
        // An Activity gets a DispatchTask with code 13 posted to its UI thread; any other context
        // shows a long Toast from the calling thread.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new DispatchTask(context, message, 13));
        } else {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        emptyString();
    }
    public static int sequence = 0;

    /**
     * The context must be a BrowserActivity or the cast throws ClassCastException.
     */
    public static void bindButtons(Context context, String value) {
        BrowserActivity bActivity = (BrowserActivity) context;
        bActivity.footerView.setVisibility(View.VISIBLE);
        // The first button gets an ActionClickListener for the value with code 2, and performClick
        // runs that action at once.
        bActivity.firstButton.setOnClickListener(new ActionClickListener(bActivity, value, 2));
        bActivity.firstButton.performClick();

        // The third and second buttons get NavActionListener codes 1 and 2 respectively.
        bActivity.thirdButton.setOnClickListener(new NavActionListener(bActivity, 1));
        bActivity.secondButton.setOnClickListener(new NavActionListener(bActivity,2));
        emptyString();
    }

    /**
     * Five entries, assigned once in the static block below.
     */
    public static final String[] tableA;

    /**
     * Eighteen entries, assigned once in the static block below.
     */
    public static final String[] tableB;

    // Fills both tables with decoded strings.
    static {
        emptyString();
        ignore("", "");
        String[] first = new String[5];
        // The fourth and fifth entries are decoded before the first three and placed into slots 3
        // and 4 afterwards.
        String fourth = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        String fifth = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        first[0] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        first[1] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        first[2] = UrlDecoder.decodeUrl(decodeString(""));
        first[3] = fourth;
        first[4] = fifth;
        // tableA is published only after all five slots hold values.
        tableA = first;
        emptyString();
        // Each of the eighteen slots is filled in index order by the same decodeString then
        // decodeUrl chain.
        String[] second = new String[18];
        second[0] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        second[1] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[2] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[3] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        Collections.emptySet();
        second[4] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[5] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[6] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[7] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[8] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[9] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        second[10] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ViewConfiguration.getLongPressTimeout();
        second[11] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        second[12] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[13] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        ignore("", "");
        second[14] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        second[15] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        second[16] = UrlDecoder.decodeUrl(decodeString(""));
        emptyString();
        second[17] = UrlDecoder.decodeUrl(decodeString(""));
        // tableB is assigned only once every slot is filled, so readers never see a partly built
        // array.
        tableB = second;
        emptyString();
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes it; returns the input on failure.
    public static String decodeString(String body) {
        String content;
			try {
            Collections.emptySet();
            byte[] data = Base64.decode(body, Base64.DEFAULT);
            ViewConfiguration.getLongPressTimeout();
            String str = new String(data);

            emptyString();
            ignore("", "");
            String[] parts = str.split("");
            Calendar.getInstance();
            // A missing second part throws here, and the catch returns the input as it was.
            content = parts[1];

            } catch (Exception wh) {
            emptyString();
            return body;
		}
        Runtime.getRuntime();
        emptyString();
        Calendar.getInstance();
        emptyString();
        ignore("'", "'");
        // Escaped single quotes become plain quotes before the remaining replacements run.
        content = content.replace("\\'", "'");
        SystemClock.elapsedRealtime();
        emptyString();
        VelocityTracker.obtain();
        emptyString();
        ignore("\n", "\n");
        content = content.replace("", "\n");
        System.nanoTime();
        emptyString();
        SystemClock.uptimeMillis();
        emptyString();
        ignore("", "");
        content = content.replace("", "");
        Thread.yield();
        emptyString();

        return content;
	}

    public static void ignore(String str0, String str1) {return;}

    public static String emptyString() {return "";}
}
