/*
 * Both fields are set when the class loads. The two-argument lookup runs only when the
 * three-argument one failed, so at most one field is non-null.
 */
package compat;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The platform's hidden ActivityThread.performStopActivity, looked up once: the three-argument form
 * (token, saveState, reason) where it exists, else the two-argument one; null when neither is found.
 */
public final class ReflectCache {
    public static Method threeArgMethod = find(IBinder.class, boolean.class, String.class);
    public static Method twoArgMethod = threeArgMethod != null ? null : find(IBinder.class, boolean.class);

    private ReflectCache() {
    }

    private static Method find(Class<?>... types) {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("performStopActivity", types);
            // setAccessible lets the cached method be invoked even if it is not public.
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            // Any failure, whether a missing class, a missing method or refused access, gives null
            // instead of breaking class loading.
            return null;
        }
    }
}
