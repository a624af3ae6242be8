/*
 * Holds the app's settings as mutable static fields and runs the device licence check. cSDevice
 * starts a background thread that calls isLicensed. isLicensed sends one HTTP GET carrying this
 * device's id from getDeviceId and the product number. If the answer is anything other than the
 * body "allowed", showLicenseDialog puts up a blocking dialog on the UI thread, and
 * LicenseButtonListener asks the server again from that dialog. appContext and preferences are
 * shared with other classes; ConfigStore reads appContext when it loads, so appContext must be set
 * before then.
 */
package app.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import app.license.LicenseButtonListener;
import r71l.bldu.R;

// The app's settings: read as they are; a run or a test may change them
public final class AppConfig
{
    // engine: true the X5 stand-in, false the system web view
    public static boolean x5Engine = true;
    // home page(s), comma separated (one is picked at random)
    public static String homeUrls = "";
    public static boolean homeLocked = false;

    // bars and window
    public static boolean showTopBar = true;
    public static boolean showBottomBar = true;
    public static boolean fullscreen = false;
    public static String statusBarColor = "";
    public static String orientationSetting = "";
    public static boolean secureWindow = false;
    public static boolean showExitConfirm = false;
    public static boolean backHandling = false;

    // web view
    public static String userAgent = "";
    public static boolean cacheEnabled = false;
    public static String pageScript = "";
    public static boolean disableBuiltinScript = false;
    public static boolean appendExtraScript = false;
    public static String internalUrlFilters = "";
    public static boolean urlInterceptEnabled = false;
    public static boolean disableCustomView = false;
    public static boolean showVideoMenu = false;
    public static boolean longPressMenuEnabled = false;

    // agreement / ad screen
    public static boolean adsEnabled = false;
    public static boolean agreementRequired = false;
    public static boolean showCountdown = false;

    // notice dialog
    public static boolean showNotice = false;
    public static String noticeMessage = "";
    public static String noticeUrl = "";
    public static boolean noticeCancelable = false;

    // background request
    public static boolean backgroundEnabled = false;
    public static String backgroundUrl = "";
    public static boolean backgroundFlag = false;

    // permissions and analytics
    public static boolean permissionSplit = false;
    public static String permissionList = "";
    public static String umengKey = "";

    // licence check
    public static boolean expiryCheck = true;
    /**
     * Base address for isLicensed; the device and product parameters are appended to it, with a
     * query separator chosen by whether it already has one.
     */
    public static String serverUrl = "http://127.0.0.1:18080/license";
    public static String productNo = "";

    /**
     * ConfigStore's static initializer calls getSharedPreferences on this, so it must be assigned
     * before ConfigStore is first touched or that class fails to load.
     */
    public static Context appContext;
    public static SharedPreferences preferences;

    // Hook run before the file-upload options are shown; the default build adds nothing
    public static void setupOptions(Activity activity)
    {
    }

    // Hook run before a long-press menu is shown; the default build adds nothing
    public static void beforeLongPressMenu(Activity activity)
    {
    }

    // This device's id: MD5 (hex) of its Android id and the package name
    public static String getDeviceId(Context context)
    {
        // The string concatenation turns a null Android id into the text "null", so the hash still
        // gets an input.
        String source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + context.getPackageName();
        try
        {
            // MD5 always yields 16 bytes, so a successful result is always 32 lowercase hex
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
            {
                // Masking with 0xFF keeps negative bytes from sign-extending, so a byte of -1
                // prints as "ff" rather than a long negative value.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        }
        catch (Exception e)
        {
            // If hashing fails, the raw Android id plus the package name is returned unhashed, so
            // the id sent to the server then has a different form.
            return source;
        }
    }

    // Asks the licence server (off the UI thread); refused or no answer locks the screen
    public static void cSDevice(final Activity activity, final String serverUrl, final String productNo)
    {
        // isLicensed does blocking network I/O for up to about 10 s (two 5 s timeouts), so it runs
        // off the UI thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isLicensed(activity, serverUrl, productNo))
                {
                    // Dialogs may only be built and shown on the UI thread, so the refusal is
                    // posted back there.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showLicenseDialog(activity, serverUrl, productNo);
                        }
                    });
                }
            }
        }).start();
    }

    // One request to the licence server: GET serverUrl?device=..&product=..;
    // allowed only by an answer 200 whose body is "allowed"
    public static boolean isLicensed(Context context, String serverUrl, String productNo)
    {
        HttpURLConnection connection = null;
        try
        {
            // Both values are URL-encoded so that characters such as & or spaces in the product
            // number cannot break the query.
            String query = "device=" + URLEncoder.encode(getDeviceId(context), "UTF-8")
                    + "&product=" + URLEncoder.encode(productNo, "UTF-8");
            // A serverUrl that already has a query (contains "?") gets "&device=…" appended;
            // otherwise "?device=…" starts the query.
            URL url = new URL(serverUrl + (serverUrl.contains("?") ? "&" : "?") + query);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200, including redirects and server errors, counts as refused
            // without the body being read.
            if (connection.getResponseCode() != 200)
            {
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                body.write(buffer, 0, n);
            }
            in.close();
            // Trimming lets "allowed\n" pass, but the comparison is case-sensitive, so "Allowed"
            // is refused.
            return "allowed".equals(body.toString("UTF-8").trim());
        }
        catch (Exception e)
        {
            // Network failures, timeouts and bad URLs all count as refused, so a device with no
            // connection is locked as well.
            return false;
        }
        finally
        {
            if (connection != null)
            {
                // Disconnect runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }

    // The lock: a dialog that can't be cancelled; its button asks again
    public static void showLicenseDialog(Activity activity, String serverUrl, String productNo)
    {
        // Showing a dialog for an activity that is finishing or destroyed would fail because its
        // window is gone, so the lock is skipped then.
        if (activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.b6))
                .setMessage("This device may not run this app.")
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ak), new LicenseButtonListener(activity, serverUrl, productNo))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Decodes base64 text and writes the bytes to the file at path
    public static void writeBase64ToFile(String base64, String path) throws IOException
    {
        // Base64.DEFAULT accepts line breaks in the input; text that is not valid base64 throws
        // IllegalArgumentException before the file is opened.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Opening the stream creates the file or truncates an existing one at path.
        FileOutputStream out = new FileOutputStream(path);
        try
        {
            out.write(bytes);
        }
        finally
        {
            out.close();
        }
    }
}
