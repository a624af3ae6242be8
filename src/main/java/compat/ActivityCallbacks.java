/*
 * Tracks one activity through the application's lifecycle callbacks. Only events for current set
 * the started or stopped flags, and each flag stays true once set. The other callbacks do nothing.
 */
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that follow one activity ({@link #current}, set by DispatchTask 1) and note
 * when it starts and stops; it lets go of the activity once destroyed. DispatchTask 2 unregisters them.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object current;
    public boolean started;
    public boolean stopped;

    public ActivityCallbacks(Object current) {
        this.current = current;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The match is by reference, so another instance of the same activity class never matches.
        if (activity == current) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == current) {
            stopped = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After this, current is null and no later activity matches, so the flags stop changing
        // and the activity is no longer referenced here.
        if (activity == current) {
            current = null;
        }
    }
}
