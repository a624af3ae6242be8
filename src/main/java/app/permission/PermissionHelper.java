/*
 * Thin wrappers over the platform's runtime permission check and request.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

// Runtime permissions: check (0 granted) and request (request code 1)
public final class PermissionHelper
{
    public static int check(Context context, String permission)
    {
        // Checks against this process's pid and uid, and returns PackageManager.PERMISSION_GRANTED
        // (0) or PERMISSION_DENIED (-1).
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void request(Activity activity, String[] permissions)
    {
        // Below API 23 permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= 23)
        {
            // The answer arrives in the activity's onRequestPermissionsResult with request code 1.
            activity.requestPermissions(permissions, 1);
        }
    }
}
