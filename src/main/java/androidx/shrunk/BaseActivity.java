package androidx.shrunk;

import android.app.Activity;

/**
 * The scanner screen's base: a plain Activity.
 */
public class BaseActivity extends Activity {
}
