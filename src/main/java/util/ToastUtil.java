/*
 * Shows a short toast with the given text.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/** Short messages on screen. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
