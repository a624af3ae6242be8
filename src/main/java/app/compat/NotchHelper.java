/*
 * Only changes the passed params. The field exists from API 28, so callers must check the version
 * and apply the params to the window themselves.
 */
package app.compat;

import android.view.WindowManager;

// Lays the window out into the display cutout (API 28+)
public final class NotchHelper
{
    public static void setCutoutMode(WindowManager.LayoutParams attributes)
    {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
