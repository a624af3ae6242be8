/*
 * Static helpers for colouring the status bar and writing debug logs, plus the shared text-zoom
 * value.
 */
package app.util;

import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

// Status bar colour, the web views' text zoom, and a debug log
public final class StatusBarUtil
{
    // text zoom of the web views in percent (stored in AppConfig.preferences)
    public static int textZoom = 100;

    public static void setColor(Activity activity, int color)
    {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws the system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void log(Object source, String message, Object... args)
    {
        // With a null source the tag falls back to "StatusBarUtil"; otherwise it is the caller's
        // simple class name.
        String tag = source == null ? "StatusBarUtil" : source.getClass().getSimpleName();
        // Formatting happens only when arguments are given, so a message with a "%" and no
        // arguments is logged as is instead of throwing.
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }
}
