/*
 * Screen lifecycle callbacks that mirror the Activity methods of the same names.
 */
package app.listener;

import android.os.Bundle;

/**
 * The screen callbacks FlashlightActivity implements.
 */
public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();
}
