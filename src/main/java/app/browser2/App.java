/*
 * Sets process-wide statics in onCreate before any activity runs: the instance, a main-looper
 * handler for posting to the UI thread, the main thread's id and the app context in AppConfig. All
 * fields are plain statics with no locking.
 */
package app.browser2;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.config.AppConfig;

// The application: keeps the globals the screens and web clients read
public class App extends Application
{
    public static App instance;
    public static Handler mainHandler;
    public static int mainThreadId;
    // set by the chrome clients (video full screen) and the script bridges
    public static boolean initialized;
    // true while a page's video is full screen; the back key clears it
    public static boolean debugEnabled;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadId = android.os.Process.myTid();
        AppConfig.appContext = this;
    }
}
