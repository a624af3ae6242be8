/*
 * Looks up the hidden flash service and its setter once, when the class loads. It uses a chain of
 * helpers that each pass null on when the step before failed, so a missing class or method ends in
 * null fields rather than an exception.
 */
package camera;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The old hardware service's flashlight switch, found by reflection. Both fields are null where
 * the platform has no such service (every platform since Android 2.x).
 */
public final class FlashController {
    public static final Object service = getService();
    /**
     * Must stay after service, because static fields initialise in order and this one reads
     * service.
     */
    public static final Method setFlashMethod = getSetFlashMethod(service);

    private FlashController() {
    }

    public static Object getService() {
        Method getService = getMethod(forName("android.os.ServiceManager"), "getService", String.class);
        // The instance is null because getService and asInterface are static methods.
        Object binder = invoke(getService, null, "hardware");
        if (binder == null) {
            return null;
        }
        Method asInterface = getMethod(forName("android.os.IHardwareService$Stub"), "asInterface", IBinder.class);
        return invoke(asInterface, null, binder);
    }

    public static Method getSetFlashMethod(Object service) {
        return service == null ? null : getMethod(service.getClass(), "setFlashlightEnabled", boolean.class);
    }

    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    public static Method getMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        if (type == null) {
            return null;
        }
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    /** Calls the method; null when there is none or the call fails. */
    public static Object invoke(Method method, Object instance, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(instance, args);
        } catch (Exception e) {
            return null;
        }
    }
}
