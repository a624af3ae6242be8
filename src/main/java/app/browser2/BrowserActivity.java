/*
 * Hosts a web page in one of two web view kinds and builds the browser chrome, permission prompts,
 * notice and expiry dialogs around it. The view kind is picked by whether currentView is an
 * X5WebView; otherwise the SystemWebView is used. onCreate reads AppConfig and ConfigStore flags
 * to decide which bars show, which runtime permissions are requested and whether the countdown
 * area starts. loadHomePage, showUrl, onNewIntent and the event subscriber then route addresses
 * through loadUrl into whichever view is current. File-chooser and camera results come back
 * through onActivityResult, handleFileResult and cancelFileCallbacks, which hand a value to the
 * pending upload callback and then clear it.
 */
package app.browser2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.ActionClickListener;
import app.browser.AlertDialogBuilder;
import app.browser.AttachmentDialogListener;
import app.browser.CountdownTicker;
import app.browser.DialogCancelListener;
import app.browser.EnterKeyListener;
import app.browser.NavActionListener;

import app.browser2.web.SystemWebView;
import app.browser2.web.X5WebView;

import app.compat.NotchHelper;

import app.config.AppConfig;

import androidx.shrunk.AppDialog;
import androidx.shrunk.DelayHandler;
import androidx.shrunk.DialogBuilder;
import androidx.shrunk.DialogParams;

import app.dispatch.DispatchTask;
import app.dispatch.FocusTitleListener;
import app.dispatch.SearchTextWatcher;
import app.dispatch.TouchDispatcher;

import app.image.ImageConfig;

import app.license.LicenseButtonListener;

import app.listener.AnalyticsEvent;
import app.listener.BackgroundTask;
import app.listener.ConfigStore;
import app.listener.NegativeListener;
import app.listener.PositiveUrlListener;
import app.listener.WebUtils;

import app.permission.PermissionHelper;

import app.task.OpenUrlTask;

import app.util.StatusBarUtil;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import r71l.bldu.R;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

// 主浏览器 Activity - 处理 WebView 和 UI
public class BrowserActivity extends Activity
{
    /**
     * Holds the time of the last back press that showed the exit toast. It is static, so it is
     * shared by every instance and starts at class-load time. A back press within 2000 ms of that
     * load therefore exits at once in handleBackExit, without a toast first.
     */
    public static long lastBackPress = System.currentTimeMillis();
    /**
     * Filled once by the static initializer with two entries, each produced by decodeString
     * followed by UrlDecoder.decodeUrl.
     */
    public static final String[] PRESET_STRINGS;

    /**
     * Assigned only in the part of onCreate that runs when AppConfig.adsEnabled is true; otherwise
     * it stays null.
     */
    public WebView webView;
    /**
     * Like webView, set only when onCreate gets past the adsEnabled early return.
     */
    public FrameLayout adContainer;
    /**
     * Made visible by loadHomePage just before the first page load is requested.
     */
    public LinearLayout loadingLayout;

    // URL bar and buttons
    public ViewGroup currentView;
    /**
     * Hidden by loadHomePage after it requests the home page, but onCreate shows or hides it again
     * according to AppConfig.adsEnabled.
     */
    public ViewGroup navBar;
    /**
     * Shown when the agreement state in ConfigStore does not match, and hidden otherwise; set only
     * on the adsEnabled path of onCreate.
     */
    public FrameLayout webContainer;
    /**
     * Shares its view with the R.id.d3 text view. It is hidden first and then made visible only
     * when the countdown starts and AppConfig.showCountdown is true.
     */
    public TextView statusView;
    public TextView infoText;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public View footerView;

    /**
     * A click on it is routed to NavActionListener with code 10.
     */
    public ImageView logoView;
    /**
     * showUrl writes its input here. The Enter key, focus changes and text changes each go to
     * their own listener, all set in onCreate.
     */
    public EditText urlEditText;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public ImageButton refreshButton;
    public ImageButton homeButton;
    public ImageButton menuButton;
    /**
     * Parsed from the launch intent's data in onCreate. When it is non-null, it takes precedence
     * over the generated home URL in loadHomePage.
     */
    public URL initialUrl;
    /**
     * Shares the application-wide main-thread handler, so anything posted here runs on the UI
     * thread.
     */
    public final Handler uiHandler = App.mainHandler;
    /**
     * After loadHomePage runs, this holds the chosen home URL with the extra query parameter and
     * the device hash appended.
     */
    public String currentUrl = "";
    public PopupWindow popupMenu;
    /**
     * At most one permission dialog is tracked. checkStoragePermission closes and clears any
     * earlier one before it builds a new one, so prompts never stack.
     */
    public AppDialog permissionDialog;

    /**
     * Stays null until initProgressBar looks it up by id.
     */
    public ProgressBar progressBar = null;

    /**
     * Every navigation method uses this field only while currentView is an X5WebView; the field
     * itself is never assigned in this class.
     */
    public X5WebView x5WebView;
    /**
     * Used by every navigation method when currentView is not an X5WebView. It must therefore be
     * set whenever currentView is non-null and of the other kind.
     */
    public SystemWebView systemWebView;


    // 文件上传相关
    public ValueCallback<Uri[]> uploadCallbackUris;
    /**
     * Pending single-URI upload callback for the X5 path. onActivityResult uses it only when
     * uploadCallbackUris is null.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Delivered as the chosen file when a result with request code 11 returns RESULT_OK.
     */
    public Uri cameraUri;


    // 回调
    public android.webkit.ValueCallback<Uri[]> webViewUploadCallback;
    /**
     * Reset to false at the start of checkStoragePermission, and updated again by
     * onRequestPermissionsResult for request code 1.
     */
    public boolean storagePermissionGranted = false;
    /**
     * Set to this at the top of onCreate. handleBackExit and setFullscreenMode dereference it, so
     * they must not run before onCreate.
     */
    public BrowserActivity activity;
    /**
     * Receives message 1 ten milliseconds after onCreate; onDestroy drops any messages it still
     * holds.
     */
    public final DelayHandler delayedHandler = new DelayHandler(this);

    /**
     * Builds the two preset strings once, when the class is loaded. Each one passes through
     * decodeString first and UrlDecoder.decodeUrl second.
     */
    static
    {
        blank();
        String[] presets = new String[2];
        presets[0] = UrlDecoder.decodeUrl(decodeString(""));
        blank();
        placeholder("", "");
        presets[1] = UrlDecoder.decodeUrl(decodeString(""));
        PRESET_STRINGS = presets;
        blank();
    }

    public BrowserActivity()
    {
        blank();
        blank();
    }

    /**
     * Returns true as soon as url starts with any of four decoded prefixes, checked in order, and
     * false only when none match. url must be non-null, because startsWith is called on it
     * directly.
     */
    public static boolean isWebUrl(BrowserActivity activity, String url)
    {
        blank();
        String firstPrefix = decodeString("");
        if (!url.startsWith(UrlDecoder.decodeUrl(firstPrefix)))
        {
            blank();
            placeholder("", "");
            String secondPrefix = decodeString("");
            if (!url.startsWith(UrlDecoder.decodeUrl(secondPrefix)))
            {
                blank();
                placeholder("", "");
                String thirdPrefix = decodeString("");
                if (!url.startsWith(UrlDecoder.decodeUrl(thirdPrefix)))
                {
                    blank();
                    String fourthPrefix = decodeString("");
                    return url.startsWith(UrlDecoder.decodeUrl(fourthPrefix));
                }
            }
        }
        // Reached when any of the first three prefixes matched, since each nested check runs only
        // after the one before it failed.
        return true;
    }

    /**
     * Turns an intent-scheme string into an Intent and starts it. If nothing on the device can
     * handle the parsed intent, it falls back to a freshly built intent that carries the raw url
     * as data. Any exception, including a parse error or a missing activity, is logged rather than
     * thrown.
     */
    public static void openIntentUrl(BrowserActivity activity, String url)
    {
        try
        {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so the string is read in the intent: URI format
            // and its extras and action are restored.
            Intent intent = Intent.parseUri(url, 1);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means the target is chosen only by action,
            // category and data matching, not by any explicit class named inside the url.
            intent.setComponent(null);
            intent.setSelector(null);
            // A null result means no activity matches the parsed intent. The fallback then picks
            // one of two decoded actions, depending on whether the url contains a decoded marker.
            if (activity.getPackageManager().resolveActivity(intent, 0) == null)
            {
                blank();
                Collections.emptyList();
                String marker = decodeString("");
                if (url.contains(UrlDecoder.decodeUrl(marker)))
                {
                    blank();
                    placeholder("", "");
                    String action = decodeString("");
                    intent = new Intent(UrlDecoder.decodeUrl(action));
                    intent.setData(Uri.parse(url));
                }
                else
                {
                    blank();
                    ViewConfiguration.getLongPressTimeout();
                    String action = decodeString("");
                    intent = new Intent(UrlDecoder.decodeUrl(action), Uri.parse(url));
                }
            }
            // Starts either the parsed intent or the fallback. If neither resolves, the resulting
            // ActivityNotFoundException lands in the catch below.
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            blank();
            Log.e("==", e.getMessage());
        }
        blank();
    }

    /**
     * Looks for an installed app whose label matches one of three candidate names and opens url in
     * the first one found. If none matches, it offers a system chooser for a plain view intent,
     * but only when some activity can handle it.
     */
    public static void openWithExternalApp(BrowserActivity activity, String url)
    {
        PackageManager pm = activity.getPackageManager();
        blank();
        placeholder("", "");
        String action = decodeString("");
        Intent tempIntent = new Intent(UrlDecoder.decodeUrl(action), null);
        blank();
        ViewConfiguration.getPressedStateDuration();
        String category = decodeString("");
        tempIntent.addCategory(UrlDecoder.decodeUrl(category));

        // 0x00010000 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
        // default category are returned.
        List<ResolveInfo> activities = pm.queryIntentActivities(tempIntent, 0x00010000);
        blank();
        String viewAction = UrlDecoder.decodeUrl(decodeString(""));
        if (activities != null && activities.size() > 0)
        {
            for (ResolveInfo info : activities)
            {
                // The label is lowercased with Locale.ROOT so the name match does not change with
                // the device language.
                String appName = pm.getApplicationLabel(info.activityInfo.applicationInfo).toString().toLowerCase(Locale.ROOT);
                blank();
                // 应用名称匹配任意一个候选名称时直接用该应用打开
                String desiredApp = decodeString("");
                // The three contains checks act as an OR: the loop skips an app only when its
                // label contains none of the candidate names.
                if (!appName.contains(UrlDecoder.decodeUrl(desiredApp)))
                {
                    blank();
                    placeholder("", "");
                    String desiredApp2 = decodeString("");
                    if (!appName.contains(UrlDecoder.decodeUrl(desiredApp2)))
                    {
                        blank();
                        placeholder("", "");
                        String desiredApp3 = decodeString("");
                        if (!appName.contains(UrlDecoder.decodeUrl(desiredApp3)))
                        {
                            continue;
                        }
                    }
                }
                Intent actionIntent = new Intent();
                actionIntent.setAction(viewAction);
                actionIntent.setData(Uri.parse(url));
                ActivityInfo activityInfo = info.activityInfo;
                // Targets the matched activity explicitly by package and class, so no chooser
                // appears.
                actionIntent.setClassName(activityInfo.packageName, activityInfo.name);
                activity.startActivity(actionIntent);
                blank();
                // Returning after the first match means at most one app is launched, even when
                // several labels match.
                return;
            }
        }

        // Reached when the query returned nothing or no label matched.
        Intent finalIntent = new Intent();
        finalIntent.setAction(viewAction);
        finalIntent.setData(Uri.parse(url));
        // When no activity resolves the view intent, nothing is started and the call ends
        // silently.
        if (finalIntent.resolveActivity(activity.getPackageManager()) != null) {
            finalIntent.resolveActivity(activity.getPackageManager());
            Intent chooser = Intent.createChooser(finalIntent, activity.getString(R.string.aj));
            activity.startActivity(chooser);
        }
        blank();
    }

    /**
     * 解码混淆字符串，解码失败时返回原值
     */
    public static String decodeString(String encoded) {
        String fixedUrl;
        try
        {
            // Base64 flag 0 is Base64.DEFAULT. The String constructor uses the platform default
            // charset to turn the bytes into text.
            String decodedBytes = new String(Base64.decode(encoded, 0));
            blank();
            placeholder("", "");
            String[] urlParts = decodedBytes.split("");
            Executors.defaultThreadFactory();
            // Index 1 throws ArrayIndexOutOfBoundsException when the split yields a single piece,
            // and the catch below then returns the input as is.
            fixedUrl = urlParts[1];
        }
        catch (Exception e)
        {
            blank();
            return encoded;
        }
        Parcel.obtain();
        blank();
        placeholder("\\'", "\\'");
        blank();
        ViewConfiguration.getLongPressTimeout();
        // Turns each escaped quote sequence back into a plain single quote before the remaining
        // replacements run.
        String unescapedUrl = fixedUrl.replace("\\'", "'");
        Executors.defaultThreadFactory();
        blank();
        placeholder("", "");
        blank();
        placeholder("\n", "\n");
        String withNewlines = unescapedUrl.replace("", "\n");
        ViewConfiguration.getLongPressTimeout();
        blank();
        placeholder("", "");
        blank();
        Locale.getDefault();
        String result = withNewlines.replace("", "");
        SystemClock.uptimeMillis();
        blank();
        return result;
    }

    // 空操作
    public static String blank(){
        return "";
    }

    // 空操作
    public static void placeholder(String a, String b){

    }

    /**
     * Dims each navigation arrow when its direction has no history and makes it fully opaque when
     * it does. The history is read from whichever view currentView currently is.
     */
    public final void updateNavButtons()
    {
        if (currentView instanceof X5WebView)
        {
            if (x5WebView.canGoBack())
            {
                // ImageView alpha runs from 0 to 255; 255 is fully opaque and 120 is roughly half
                // transparent.
                backButton.setAlpha(255);
            }
            else
            {
                backButton.setAlpha(120);
            }
            if (!x5WebView.canGoForward())
            {
                forwardButton.setAlpha(120);
            }
            else
            {
                forwardButton.setAlpha(255);
            }
        }
        else
        {
            if (systemWebView.canGoBack())
            {
                backButton.setAlpha(255);
            }
            else
            {
                backButton.setAlpha(120);
            }
            if (!systemWebView.canGoForward())
            {
                forwardButton.setAlpha(120);
            }
            else
            {
                forwardButton.setAlpha(255);
            }
        }

        blank();
    }
        /**
         * 检查存储权限，未授权时弹出提示对话框
         * @return 如果已经有权限返回true，否则返回false
         */
        public final boolean checkStoragePermission() {
            // Clearing the flag first keeps a grant from an earlier call from surviving when
            // access has since been revoked.
            storagePermissionGranted = false;
            int sdkInt = Build.VERSION.SDK_INT;
            // Android 11 及以上检查 MANAGE_EXTERNAL_STORAGE 权限
            if (sdkInt >= 30) {
                // From API 30 storage access is judged by Environment.isExternalStorageManager
                // rather than by a runtime permission check.
                if (Environment.isExternalStorageManager()) {
                    storagePermissionGranted = true;
                } else {
                    if (permissionDialog != null) {
                        permissionDialog.close();
                        permissionDialog = null;
                    }

                    DialogBuilder alertDialogBuilder = new DialogBuilder(this);
                    DialogParams titleParams = (DialogParams) alertDialogBuilder.params;
                    titleParams.title = titleParams.context.getText(R.string.b6);
                    DialogParams messageParams = (DialogParams) alertDialogBuilder.params;
                    messageParams.message = messageParams.context.getText(R.string.as);
                    // The negative button gets code 1 and the cancel listener gets code 0, so a
                    // single listener class can tell the two actions apart.
                    AttachmentDialogListener negativeListener = new AttachmentDialogListener(this, 1);
                    DialogParams buttonParams = (DialogParams) alertDialogBuilder.params;
                    buttonParams.negativeText = buttonParams.context.getText(R.string.ai);
                    ((DialogParams) alertDialogBuilder.params).negativeListener = negativeListener;
                    alertDialogBuilder.setCancelListener(new AttachmentDialogListener(this, 0));
                    AppDialog dialog = alertDialogBuilder.create();
                    permissionDialog = dialog;

                    dialog.show();
                }
            } else if (sdkInt < 23) { // Android 6.0 以下不需要动态权限
                // Below API 23 permissions are granted at install time, so no check is needed.
                storagePermissionGranted = true;
            } else {
                // Android 7 到 10 使用运行时权限
                blank();
                String permission = decodeString("");

                // A result of 0 equals PackageManager.PERMISSION_GRANTED.
                if (PermissionHelper.check(this, UrlDecoder.decodeUrl(permission)) == 0) {
                    storagePermissionGranted = true;
                } else {
                    if (permissionDialog != null) {
                        permissionDialog.close();
                        permissionDialog = null;
                    }
                    DialogBuilder alertDialogBuilder = new DialogBuilder(this);
                    DialogParams titleParams = (DialogParams) alertDialogBuilder.params;
                    titleParams.title = titleParams.context.getText(R.string.b6);
                    DialogParams messageParams = (DialogParams) alertDialogBuilder.params;
                    messageParams.message = messageParams.context.getText(R.string.as);
                    // This dialog sets only a cancel listener, with code 2, and adds no negative
                    // button.
                    alertDialogBuilder.setCancelListener(new AttachmentDialogListener(this, 2));
                    AppDialog dialog = alertDialogBuilder.create();
                    permissionDialog = dialog;

                    dialog.show();
                }
            }
            return storagePermissionGranted;
        }

    /**
     * 调用 X5 内核扩展方法
     */
    public final void invokeX5Misc()
    {
        if (x5WebView != null && x5WebView.getX5WebViewExtension() != null)
        {
            Bundle data = new Bundle();

            blank();
            String firstKey = decodeString("");
            data.putBoolean(UrlDecoder.decodeUrl(firstKey), true);

            blank();
            placeholder("", "");
            String secondKey = decodeString("");
            data.putBoolean(UrlDecoder.decodeUrl(secondKey), false);

            blank();
            String thirdKey = decodeString("");
            data.putInt(UrlDecoder.decodeUrl(thirdKey), 0x02);

            IX5WebViewExtension extension = x5WebView.getX5WebViewExtension();
            blank();
            String methodName = decodeString("");
            extension.invokeMiscMethod(UrlDecoder.decodeUrl(methodName), data);
        }

        blank();
    }
    /**
     * 处理返回键退出逻辑
     */
    public final void handleBackExit() {
        if (!AppConfig.showExitConfirm) {
            if (java.lang.System.currentTimeMillis() - lastBackPress > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.b3), Toast.LENGTH_SHORT).show();
                lastBackPress = java.lang.System.currentTimeMillis();
            } else {
                finish();
                // After finish, System.exit(0) also ends the process, so nothing else in the app
                // keeps running.
                System.exit(0);
            }
            blank();
            return;
        }

        // The negative button uses listener code 5 and the positive button code 4; what each code
        // does lives in AttachmentDialogListener.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.title = activity.getString(R.string.b6);
        builder.message = getString(R.string.an);
        String cancelText = activity.getString(R.string.ak);
        AttachmentDialogListener negativeListener = new AttachmentDialogListener(this, 5);
        builder.negativeText = cancelText;
        builder.negativeListener = negativeListener;
        String confirmText = getString(R.string.az);
        AttachmentDialogListener positiveListener = new AttachmentDialogListener(this, 4);
        builder.positiveText = confirmText;
        builder.positiveListener = positiveListener;
        builder.show();

        blank();
    }

    /**
     * 初始化统计并按配置请求运行时权限
     */
    public final void requestPermissions() {
        String umengKey = AppConfig.umengKey;
        blank();
        placeholder("", "");
        // An empty key skips analytics initialisation entirely.
        if (!umengKey.equals("")) {
            // 初始化友盟统计
            UMConfigure.init(this, 1, null);
        }

        if (AppConfig.permissionSplit && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String config = AppConfig.permissionList;
            blank();
            String[] permissions = config.split(",");
            List<String> permissionList = new ArrayList();
            boolean shouldRequest = false;

            // 配置为四个布尔值，分别控制四组权限
            if (permissions.length == 4) {
                // Boolean.parseBoolean accepts only "true", in any letter case; every other value
                // counts as false. For example, "true,FALSE,True,x" selects groups one and three.
                boolean requestFirstGroup = Boolean.parseBoolean(permissions[0]);
                boolean requestSecondGroup = Boolean.parseBoolean(permissions[1]);
                boolean requestThirdGroup = Boolean.parseBoolean(permissions[2]);
                boolean requestFourthGroup = Boolean.parseBoolean(permissions[3]);

                if (requestFirstGroup) {
                    blank();
                    String firstPermission = UrlDecoder.decodeUrl(decodeString(""));
                    int checkResult = PermissionHelper.check(this, firstPermission);
                    blank();
                    placeholder("", "");
                    String secondPermission = UrlDecoder.decodeUrl(decodeString(""));
                    // For the first group the request is needed when either of its two permissions
                    // is missing.
                    if (checkResult != 0 || PermissionHelper.check(this, secondPermission) != 0) {
                        shouldRequest = true;
                    }

                    // Both permissions are added even when already granted, so the final request
                    // covers every selected group in full.
                    permissionList.add(firstPermission);
                    permissionList.add(secondPermission);
                }

                if (requestSecondGroup) {
                    blank();
                    placeholder("", "");
                    String groupPermission = UrlDecoder.decodeUrl(decodeString(""));
                    // The else branch runs only when shouldRequest was already false, so the value
                    // never goes from true back to false. In effect it becomes true as soon as any
                    // permission in any selected group is missing.
                    if (shouldRequest || PermissionHelper.check(this, groupPermission) != 0) {
                        shouldRequest = true;
                    } else {
                        shouldRequest = false;
                    }
                    permissionList.add(groupPermission);
                }

                if (requestThirdGroup) {
                    blank();
                    Collections.emptySet();
                    String groupPermission = UrlDecoder.decodeUrl(decodeString(""));
                    if (shouldRequest || PermissionHelper.check(this, groupPermission) != 0) {
                        shouldRequest = true;
                    } else {
                        shouldRequest = false;
                    }
                    permissionList.add(groupPermission);
                }

                if (requestFourthGroup) {
                    blank();
                    placeholder("", "");
                    String firstPermission = UrlDecoder.decodeUrl(decodeString(""));
                    blank();
                    placeholder("", "");
                    String secondPermission = UrlDecoder.decodeUrl(decodeString(""));

                    if (shouldRequest || PermissionHelper.check(this, secondPermission) != 0 || PermissionHelper.check(this, firstPermission) != 0) {
                        shouldRequest = true;
                    } else {
                        shouldRequest = false;
                    }
                    // The fourth group's permissions are added in the reverse of the order in
                    // which they were decoded.
                    permissionList.add(secondPermission);
                    permissionList.add(firstPermission);
                }
            }

            if (shouldRequest) {
                // All selected permissions go out in one request, and it is sent only when at
                // least one of them is missing.
                PermissionHelper.request(this, permissionList.toArray(new String[0]));
            }

        }

        blank();
    }

    /**
     * 初始化进度条
     */
    public final void initProgressBar() {
        progressBar = findViewById(R.id.dn);
        progressBar.setMax(100);

        try {
            // If the drawable cannot be loaded or applied, the exception is swallowed and the bar
            // keeps its default look.
            Drawable progressDrawable = getResources().getDrawable(R.drawable.cm);
            progressBar.setProgressDrawable(progressDrawable);
        } catch (Exception e) {
            // 忽略
        }
        blank();
    }

    /**
     * 按配置处理 URL，返回是否已处理
     */
    public final boolean openUrl(Activity baseContext, String url)
    {
        // 检查是否支持拦截
        if (!AppConfig.urlInterceptEnabled) {
            WebUtils.showMessage(baseContext, baseContext.getString(R.string.ax));
            return false;
        }

        blank();
        ViewConfiguration.getLongPressTimeout();
        String firstPrefix = decodeString("");
        // Urls with this prefix skip the network check. A message is shown and true is returned
        // whether or not the second prefix also matches.
        if (url.startsWith(UrlDecoder.decodeUrl(firstPrefix)))
        {
            String message = baseContext.getString(R.string.bb);
            WebUtils.showMessage(this, message);
            blank();
            placeholder("", "");

            String secondPrefix = decodeString("");
            if (url.startsWith(UrlDecoder.decodeUrl(secondPrefix)))
            {
                blank();
                String urlStart = UrlDecoder.decodeUrl(decodeString(""));
                // The query is built as start text, url, middle text, url again and end text, and
                // the whole string is then prefixed with a base string.
                StringBuilder builder = new StringBuilder(urlStart).append(url);
                blank();
                builder.append(UrlDecoder.decodeUrl(decodeString(""))).append(url);
                blank();
                placeholder("", "");
                String query = builder.append(UrlDecoder.decodeUrl(decodeString(""))).toString();
                blank();
                placeholder("", "");
                String base = UrlDecoder.decodeUrl(decodeString(""));
                String postUrl = new StringBuilder(base).append(query).toString();
                // Posting to currentView puts the task on the UI thread queue and requires
                // currentView to be non-null.
                currentView.post(new DispatchTask(this, 7, postUrl));
            }
            return true;
        }
        HttpURLConnection connection = null;
        try
        {
            URL testUrl = new URL(url);
            // This performs a blocking HTTP request. On the main thread Android throws
            // NetworkOnMainThreadException, which the catch below turns into a false result.
            connection = (HttpURLConnection) testUrl.openConnection();

            blank();
            placeholder("GET", "GET");
            connection.setRequestMethod("GET");

            // getHeaderFields sends the request and waits for the response headers.
            Map<String, List<String>> headers = connection.getHeaderFields();
            blank();
            String firstHeader = decodeString("");
            List<String> headerValues = headers.get(UrlDecoder.decodeUrl(firstHeader));
            if (headerValues == null)
            {
                return false;
            }
            String header = headerValues.toString();
            blank();

            if (header.contains(UrlDecoder.decodeUrl(decodeString(""))))
            {
                return false;
            }

            blank();
            placeholder("", "");
            String paramsHint = decodeString("");
            List<String> params = headers.get(UrlDecoder.decodeUrl(paramsHint));
            if (params != null)
            {
                // The value of an optional second header is stored through WebUtils.putParam,
                // keyed by the url.
                WebUtils.putParam(url, params.toString());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // 发生异常，不拦截
            return false;
        }
        finally
        {
            if (connection != null)
            {
                // The connection is closed here on every path, including the early returns, before
                // any OpenUrlTask runs.
                connection.disconnect();
            }
        }
        // 在主线程执行打开任务
        OpenUrlTask task = new OpenUrlTask(this, baseContext, url, 3);

        // Runs the task inline when called on the main thread and posts it to the main handler
        // otherwise, so the task always runs on the UI thread.
        boolean isMainThread = App.mainThreadId == android.os.Process.myTid();
        if (isMainThread)
        {
            task.run();
        }
        else
        {
            App.mainHandler.post(task);
        }
        return true;
    }


    /**
     * 根据配置的起始页面加载首页
     */
    public final void loadHomePage()
    {
        String homeUrls = currentUrl = AppConfig.homeUrls;
        blank();
        if (homeUrls.contains(","))
        {
            String[] splitUrl = currentUrl.split(",");
            Random r = new Random();
            // With several comma-separated home URLs, one is picked uniformly at random; for
            // "a,b,c" nextInt(3) gives index 0, 1 or 2.
            currentUrl = splitUrl[r.nextInt(splitUrl.length)];
        }

        StringBuilder urlBuilder = new StringBuilder().append(currentUrl);
        String baseUrl = currentUrl;
        blank();

        // 检查URL是否已有查询参数
        String separator = "?";
        if (baseUrl.contains("?"))
        {
            blank();
            separator = "&";
        }
        urlBuilder.append(separator);

        blank();
        placeholder("", "");
        String paramName = decodeString("");
        urlBuilder.append(UrlDecoder.decodeUrl(paramName));
        int imageMode = ImageConfig.mode;

        // 附加设备标识的哈希
        ContentResolver contentResolver = getContentResolver();
        blank();
        ViewConfiguration.getPressedStateDuration();
        String settingName = decodeString("");
        // The text to hash is a secure setting value, the package name and Build.SERIAL joined
        // together.
        String deviceId = Settings.Secure.getString(contentResolver, UrlDecoder.decodeUrl(settingName)) + getPackageName() + Build.SERIAL;

        try
        {
            blank();
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] bytes = deviceId.getBytes();

            byte[] digest = messageDigest.digest(bytes);

            StringBuilder hexStringBuilder = new StringBuilder();
            for (int i = 0; i < digest.length; i++)
            {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255 before
                // converting it to hex.
                int currentByte = digest[i] & 0xFF;
                String hex = Integer.toHexString(currentByte);
                if (hex.length() < 2)
                {
                    // Pads single-digit values, so byte 0x0A becomes "0a" rather than "a" and
                    // every byte adds exactly two characters.
                    hexStringBuilder.append(0);
                }
                hexStringBuilder.append(hex);
            }
            // Keeps the first 10 hex characters, which are the first five digest bytes.
            deviceId = hexStringBuilder.toString().substring(0, 10);
        }
        catch (NoSuchAlgorithmException e)
        {
            // When the algorithm is unavailable, deviceId keeps the raw joined string and that
            // string is appended without hashing.
            e.printStackTrace();
        }

        urlBuilder.append(deviceId);
        currentUrl = urlBuilder.toString();

        // 显示加载布局
        loadingLayout.setVisibility(View.VISIBLE);

        String targetUrl = currentUrl;
        if (initialUrl != null)
        {
            targetUrl = initialUrl.toString();
        }
        loadUrl(targetUrl);
        // The navigation bar is hidden after the load is requested, whatever navBar state onCreate
        // set.
        navBar.setVisibility(View.GONE);
        blank();
    }

    /**
     * 加载URL到当前WebView
     */
    public final void loadUrl(String url) {
        try
        {
            if (currentView == null) {
                blank();
                return;
            }

            if (currentView instanceof X5WebView) {
                x5WebView.loadUrl(url);
            } else {
                systemWebView.loadUrl(url);
            }

            currentView.requestFocus();
        }
        catch (Exception e)
        {
            // 忽略
        }
        blank();
    }

    /**
     * 处理文件选择结果
     */
    public final void handleFileResult(int requestCode, int resultCode, Intent data) {
        if (currentView instanceof X5WebView) {
            if (requestCode == 10000 && uploadCallbackUris != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                uploadCallbackUris.onReceiveValue(results);
                // Clearing the callback after delivery keeps the same callback from being answered
                // a second time.
                uploadCallbackUris = null;
            } else {
                blank();
                return;
            }
        } else {
            // The system path has no early return, so an unmatched request code just falls through
            // to the end.
            if (requestCode == 10000 && webViewUploadCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                webViewUploadCallback.onReceiveValue(results);
                webViewUploadCallback = null;
            }
        }
        blank();
    }

    /**
     * 显示输入内容，并按内容加载对应页面
     */
    public final void showUrl(String input)
    {

        urlEditText.setText(input);
        blank();
        placeholder("", "");
        String firstMarker = decodeString("");
        if (!input.contains(UrlDecoder.decodeUrl(firstMarker)))
        {
            blank();
            placeholder("", "");
            String secondMarker = decodeString("");
            if (!input.contains(UrlDecoder.decodeUrl(secondMarker)))
            {
                blank();
                placeholder("", "");
                String thirdMarker = decodeString("");
                if (!input.contains(UrlDecoder.decodeUrl(thirdMarker)))
                {
                    blank();
                    String fourthMarker = decodeString("");
                    if (input.contains(UrlDecoder.decodeUrl(fourthMarker)))
                    {
                        blank();
                        java.lang.System.currentTimeMillis();
                        String fourthTarget = decodeString("");
                        loadUrl(UrlDecoder.decodeUrl(fourthTarget));
                    }
                }
                else
                {
                    blank();
                    java.lang.System.currentTimeMillis();
                    String thirdTarget = decodeString("");
                    loadUrl(UrlDecoder.decodeUrl(thirdTarget));
                }
            }
            else
            {
                blank();
                java.lang.System.currentTimeMillis();
                String secondTarget = decodeString("");
                loadUrl(UrlDecoder.decodeUrl(secondTarget));
            }
        }
        else
        {
            blank();
            java.lang.System.currentTimeMillis();
            String firstTarget = decodeString("");
            loadUrl(UrlDecoder.decodeUrl(firstTarget));
        }
        blank();
    }

    /**
     * 处理事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(AnalyticsEvent event)
    {
        int eventId = event.id;
        boolean loadPage = App.initialized;
        if (eventId == 33221)
        {
            String url = (String) event.payload;
            loadUrl(url);
        }

        // 启动倒计时
        if (event.id == 332341) {
            new CountdownTicker(this, 1500L, 500L, 1).start();
        }
        blank();
    }

    /**
     * 显示更多选项对话框
     */
    public final void showOptionsDialog()
    {
        AppConfig.setupOptions(this);

        String[] options = {getString(R.string.ag), getString(R.string.at), getString(R.string.ae)};
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        AttachmentDialogListener itemsListener = new AttachmentDialogListener(this, 3);
        DialogParams params = (DialogParams) dialogBuilder.params;
        params.items = options;
        params.itemsListener = itemsListener;
        params.onCancelListener = new DialogCancelListener(this);
        dialogBuilder.create().show();
        blank();
    }

    /**
     * 处理页面返回结果
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        blank();
        placeholder("", "");
        String resultInfo = UrlDecoder.decodeUrl(decodeString(""));
        StringBuilder infoBuilder = new StringBuilder(resultInfo).append(requestCode);
        blank();
        placeholder("", "");
        infoBuilder.append(UrlDecoder.decodeUrl(decodeString(""))).append(resultCode);
        blank();
        placeholder("", "");
        String extraInfo = infoBuilder.append(UrlDecoder.decodeUrl(decodeString(""))).append(data).toString();
        blank();
        ViewConfiguration.getPressedStateDuration();
        String logTag = "==";
        Log.e(logTag, extraInfo);
        if (resultCode == Activity.RESULT_OK)
        {
            if (currentView instanceof X5WebView)
            {
                if (requestCode == 0) {
                } else if (requestCode == 11 && uploadCallbackUris != null) {
                    uploadCallbackUris.onReceiveValue(new Uri[]{cameraUri});
                    uploadCallbackUris = null;
                } else if (requestCode == 11 && uploadCallback != null) {
                    uploadCallback.onReceiveValue(cameraUri);
                    uploadCallback = null;
                }
            }
            else
            {
                if (requestCode == 0)
                {
                }
                else if (requestCode == 11 && webViewUploadCallback != null)
                {
                    webViewUploadCallback.onReceiveValue(new Uri[]{cameraUri});
                    webViewUploadCallback = null;
                }
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // Because cancelling nulls the callbacks, a cancelled 10000 result later hits the
            // early return in the block below.
            cancelFileCallbacks();
        }

        if (requestCode == 10000) {
            if (currentView instanceof X5WebView) {
                if (uploadCallback == null && uploadCallbackUris == null) {
                    blank();
                    return;
                }
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                // A single-URI callback receives data.getData() directly; a multi-URI callback
                // goes through handleFileResult, which can return several URIs.
                if (uploadCallbackUris == null) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    }
                } else {
                    handleFileResult(requestCode, resultCode, data);
                }
            } else {
                if (webViewUploadCallback == null) {
                    blank();
                    return;
                }
                if (data != null && resultCode == Activity.RESULT_OK) {
                    data.getData();
                }
                if (webViewUploadCallback != null) {
                    handleFileResult(requestCode, resultCode, data);
                }
            }
        }
        blank();
    }

    /**
     * 处理返回键事件
     */
    @Override
    public final void onBackPressed()
    {
        if (currentView instanceof X5WebView) {
            if (currentView != null && x5WebView.canGoBack()) {
                x5WebView.goBack();
                return;
            }
        } else {
            if (currentView != null && systemWebView.canGoBack()) {
                systemWebView.goBack();
                return;
            }
        }

        // 无法后退时执行退出处理
        handleBackExit();
        blank();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        blank();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set first because later helpers reach the activity through this field.
        activity = this;

        // 布局延伸到屏幕边缘
        if (AppConfig.fullscreen)
        {
            int currentApiVersion = Build.VERSION.SDK_INT;
            // FLAG_LAYOUT_NO_LIMITS lets the window extend behind the system bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Cutout mode exists only from API 28 (Android P), so older devices skip it.
            if (currentApiVersion >= Build.VERSION_CODES.P)
            {
                NotchHelper.setCutoutMode(attributes);
            }
            getWindow().setAttributes(attributes);
        }

        // 设置状态栏颜色
        blank();
        if (!"".equals(AppConfig.statusBarColor))
        {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else; this call has no catch.
            int customColor = Color.parseColor(AppConfig.statusBarColor);
            StatusBarUtil.setColor(this, customColor);
        }

        // 设置屏幕方向
        blank();
        String verticalString = "";
        if (!verticalString.equals(AppConfig.orientationSetting))
        {
            blank();
            placeholder("", "");
            String verticalOrientation = decodeString("");
            boolean isVertical = verticalOrientation.equals(AppConfig.orientationSetting);
            // Any non-empty setting fixes the orientation: portrait when it equals the decoded
            // value, landscape otherwise.
            setRequestedOrientation(isVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 已被带到前台时直接结束
        if ((getIntent().getFlags() & 0x00400000) != 0)
        {
            finish();
            blank();
            return;
        }

        Hashtable storedValues = ConfigStore.values;
        blank();
        placeholder("", "");
        String stateKey = UrlDecoder.decodeUrl(decodeString(""));
        String state;
        // The state comes from ConfigStore when the key is present; otherwise a decoded default is
        // used.
        if (storedValues.containsKey(stateKey))
        {
            state = (String) storedValues.get(stateKey);
        }
        else
        {
            blank();
            placeholder("", "");
            state = decodeString("");
        }

        blank();
        placeholder("", "");
        boolean stateMatches = state.equals(decodeString(""));
        if (!AppConfig.adsEnabled) {
            // With ads disabled the state is always treated as matching, which also enables the
            // permission request and the countdown path.
            stateMatches = true;
        }
        if (stateMatches)
        {
            requestPermissions();
        }

        // The content view must be set before any findViewById below, or those lookups return
        // null.
        setContentView(R.layout.aa);

        // 弹出菜单
        View header = getLayoutInflater().inflate(R.layout.ae, null);
        // The popup sizes to its content, and setOutsideTouchable lets touches outside it dismiss
        // it.
        popupMenu = new PopupWindow(header, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setOutsideTouchable(true);
        header.findViewById(R.id.e5).setOnClickListener(new NavActionListener(this, 3));
        header.findViewById(R.id.e6).setOnClickListener(new NavActionListener(this, 6));

        // 注册事件总线
        EventBus bus = EventBus.getDefault();
        boolean registered;
        // Registering only when not yet registered avoids EventBus rejecting a second registration
        // of the same subscriber.
        synchronized (bus) {
            registered = bus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }

        // 读取启动 URL
        Intent intent = getIntent();
        if (intent != null)
        {
            try {
                // A missing data URI throws NullPointerException, caught below. A scheme that URL
                // cannot parse throws MalformedURLException. In both cases initialUrl stays null.
                URL newUrl = new URL(intent.getData().toString());
                this.initialUrl = newUrl;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception ignore) {
            }
        }

        // 开启硬件加速
        try {
            String androidSDKLevel = Build.VERSION.SDK;
            // Build.VERSION.SDK is the API level as a string; the hardware-acceleration window
            // flag needs level 11 or higher.
            if (Integer.parseInt(androidSDKLevel) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (java.lang.Exception e) {
        }

        navBar = findViewById(R.id.d9);
        loadingLayout = findViewById(R.id.d8);

        if (!AppConfig.secureWindow) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens. It is added here
            // when AppConfig.secureWindow is false.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // 初始化 URL bar 和按钮
        backButton = findViewById(R.id.cv);
        forwardButton = findViewById(R.id.cy);
        refreshButton = findViewById(R.id.cx);
        homeButton = findViewById(R.id.cz);
        urlEditText = findViewById(R.id.dy);
        menuButton = findViewById(R.id.d0);
        logoView = findViewById(R.id.cs);

        // 根据配置显示/隐藏工具栏
        if (AppConfig.showTopBar) {
            // These two visibility settings use the same ids and config flags that
            // setFullscreenMode later toggles.
            findViewById(R.id.e2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.e2).setVisibility(View.GONE);
        }

        if (AppConfig.showBottomBar) {
            findViewById(R.id.cu).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cu).setVisibility(View.GONE);
        }

        // 设置 URL bar 按钮回调
        backButton.setOnClickListener(new NavActionListener(this, 4));
        forwardButton.setOnClickListener(new NavActionListener(this, 5));
        urlEditText.setOnKeyListener(new EnterKeyListener(this));
        menuButton.setOnClickListener(new NavActionListener(this, 7));
        urlEditText.setOnFocusChangeListener(new FocusTitleListener(this, 1));
        urlEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
        homeButton.setOnClickListener(new NavActionListener(this, 8));
        refreshButton.setOnClickListener(new NavActionListener(this, 9));
        logoView.setOnClickListener(new NavActionListener(this, 10));

        // 延迟 10ms 发送消息
        delayedHandler.sendEmptyMessageDelayed(1, 10);

        // 按配置显示公告弹窗
        if (AppConfig.showNotice) {
            String message = AppConfig.noticeMessage;
            String url = AppConfig.noticeUrl;
            boolean cancelable = AppConfig.noticeCancelable;

            // The cancelable flag controls both back-key dismissal and the negative button's
            // listener. The positive button hands noticeUrl to PositiveUrlListener.
            Dialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.b6)).setMessage(message).setCancelable(cancelable).setNegativeButton(getString(R.string.ai), new NegativeListener(cancelable)).setPositiveButton(getString(R.string.ak), new PositiveUrlListener(this, url)).create();

            dialog.show();
        }

        // 后台任务
        if (AppConfig.backgroundEnabled) {
            String backgroundUrl = AppConfig.backgroundUrl;
            boolean backgroundFlag = AppConfig.backgroundFlag;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                blank();
                placeholder("", "");
                String permission = UrlDecoder.decodeUrl(decodeString(""));
                if (PermissionHelper.check(this, permission) != 0) {
                    blank();
                    Collections.emptyList();
                    String firstPermission = UrlDecoder.decodeUrl(decodeString(""));
                    // The request is asynchronous, so the background thread below starts without
                    // waiting for the user's answer.
                    PermissionHelper.request(this, new String[]{firstPermission, permission});
                }
            }

            BackgroundTask backgroundTask = new BackgroundTask(this, backgroundUrl, backgroundFlag);
            Thread backgroundThread = new Thread(backgroundTask);
            backgroundThread.start();
        }

        // 按配置检查有效期
        checkBlock:
        {
            // The labeled block lets an expired licence show its dialog and then skip the
            // remaining expiry and device checks with break.
            if (AppConfig.expiryCheck) {
                String serverUrl = AppConfig.serverUrl;
                String productNo = AppConfig.productNo;
                int imageMode = ImageConfig.mode;

                SharedPreferences preferences = this.getPreferences(0);
                blank();
                String expiryKey = UrlDecoder.decodeUrl(decodeString(""));
                blank();
                placeholder("", "");

                if (!preferences.getString(expiryKey, "").equals("")) {
                    String expiryText = this.getPreferences(0).getString(expiryKey, "");
                    // new Date(String) parses the stored text. A compareTo of 0 or less means the
                    // expiry is now or in the past, so a date stored as yesterday takes the
                    // expired branch.
                    if (new Date(expiryText).compareTo(new Date()) <= 0) {
                        // 已到期：显示不可取消的提示框
                        AlertDialog dialog = new AlertDialog.Builder(this).create();
                        blank();
                        dialog.setMessage(UrlDecoder.decodeUrl(decodeString("")));
                        blank();
                        placeholder("", "");
                        dialog.setTitle(UrlDecoder.decodeUrl(decodeString("")));
                        // The dialog cannot be cancelled, so only its button, handled by
                        // LicenseButtonListener, can close it.
                        dialog.setCancelable(false);
                        LicenseButtonListener buttonListener = new LicenseButtonListener(this, serverUrl, productNo);
                        blank();
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, UrlDecoder.decodeUrl(decodeString("")), buttonListener);
                        dialog.show();
                        break checkBlock;
                    }

                    // 未到期：提示到期日期
                    blank();
                    // When not yet expired, a long toast shows the stored expiry formatted with a
                    // decoded date pattern.
                    String baseString = UrlDecoder.decodeUrl(decodeString(""));
                    StringBuilder builder = new StringBuilder(baseString);
                    blank();
                    placeholder("", "");
                    String dateFormatStr = UrlDecoder.decodeUrl(decodeString(""));
                    DateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
                    String storedDate = this.getPreferences(0).getString(expiryKey, "");
                    builder.append(dateFormat.format(new Date(storedDate)));
                    blank();
                    Toast.makeText(this, builder.append(UrlDecoder.decodeUrl(decodeString(""))).toString(), Toast.LENGTH_LONG).show();
                }

                SharedPreferences statePreferences = this.getPreferences(0);
                blank();
                placeholder("", "");
                String storedState = statePreferences.getString(UrlDecoder.decodeUrl(decodeString("")), "");
                blank();
                placeholder("", "");
                // When the stored state matches the decoded value, the device check runs only if
                // the stored device id differs from AppConfig.getDeviceId. Any other state runs
                // the check every time.
                if (storedState.equals(decodeString(""))) {
                    SharedPreferences devicePreferences = this.getPreferences(0);
                    blank();
                    placeholder("", "");
                    if (!devicePreferences.getString(UrlDecoder.decodeUrl(decodeString("")), "").equals(AppConfig.getDeviceId(this))) {
                        AppConfig.cSDevice(this, serverUrl, productNo);
                    }
                } else {
                    AppConfig.cSDevice(this, serverUrl, productNo);
                }
            }
        }

        // 根据配置显示/隐藏导航栏
        if (AppConfig.adsEnabled) {
            navBar.setVisibility(View.VISIBLE);
        } else {
            navBar.setVisibility(View.GONE);
        }

        EditText addressBar = new EditText(this);
        addressBar.setOnTouchListener(new TouchDispatcher(1, this));

        infoText = findViewById(R.id.dj);
        firstButton = findViewById(R.id.dh);
        secondButton = findViewById(R.id.dk);
        thirdButton = findViewById(R.id.di);
        footerView = findViewById(R.id.d7);

        if (!AppConfig.secureWindow) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Returning here leaves webView, adContainer, webContainer and statusView null and skips
        // the remaining listeners. Code that uses these fields must allow for that.
        if (!AppConfig.adsEnabled) {
            blank();
            return;
        }

        RelativeLayout contentLayout = findViewById(R.id.ds);
        ImageView adBackButton = findViewById(R.id.dd);
        webView = findViewById(R.id.eb);
        webContainer = findViewById(R.id.dc);
        TextView primaryLabel = findViewById(R.id.e4);
        TextView secondaryLabel = findViewById(R.id.e3);
        adContainer = findViewById(R.id.db);
        TextView statusTextView = findViewById(R.id.d3);
        statusView = statusTextView;

        // On this branch the agreement area is hidden. When an agreement is required, the state is
        // read again, and if it no longer matches, a fresh instance is started and this one
        // finishes.
        if (stateMatches || !AppConfig.agreementRequired) {
            if (webContainer != null) {
                webContainer.setVisibility(View.GONE);
            }
            if (AppConfig.agreementRequired) {
                Hashtable currentValues = ConfigStore.values;
                blank();
                String currentKey = UrlDecoder.decodeUrl(decodeString(""));
                String currentState;
                if (currentValues.containsKey(currentKey)) {
                    currentState = (String) currentValues.get(currentKey);
                } else {
                    blank();
                    placeholder("", "");
                    currentState = decodeString("");
                }

                blank();
                placeholder("", "");
                if (!currentState.equals(decodeString(""))) {
                    // 状态已变化时重新启动本页面
                    startActivity(new Intent(this, BrowserActivity.class));
                    finish();
                }
            }
        } else

        {
            // Reached only when an agreement is required and the state does not match; the status
            // text is hidden and the container is shown instead.
            if (statusTextView != null) {
                statusTextView.setVisibility(View.GONE);
            }
            if (webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }
        }

        // 设置按钮回调
        findViewById(R.id.e4).setOnClickListener(new NavActionListener(this, 11));
        findViewById(R.id.e3).setOnClickListener(new NavActionListener(this, 12));
        // Both ActionClickListeners receive stateMatches, so their behaviour can depend on the
        // agreement state.
        findViewById(R.id.dd).setOnClickListener(new ActionClickListener(this, stateMatches, 0));
        findViewById(R.id.d3).setOnClickListener(new ActionClickListener(this, stateMatches, 1));

        // 设置底部按钮
        findViewById(R.id.df).setOnClickListener(new NavActionListener(this, 13));
        findViewById(R.id.dg).setOnClickListener(new NavActionListener(this, 14));
        findViewById(R.id.cw).setOnClickListener(new NavActionListener(this, 0));

        statusView.setVisibility(View.GONE);

        // 按配置启动倒计时
        if (!AppConfig.agreementRequired || stateMatches) {
            statusView.setVisibility(AppConfig.showCountdown ? View.VISIBLE : View.GONE);
            new CountdownTicker(this, 3000L, 1000L, 0).start();
        }
        blank();
    }

    /**
     * 销毁时释放 WebView
     */
    @Override
    public final void onDestroy()
    {
        // 移除待处理消息
        if (delayedHandler != null)
        {
            delayedHandler.removeCallbacksAndMessages(null);
        }

        if (currentView != null)
        {
            if (currentView instanceof X5WebView)
            {
                x5WebView.destroy();
            }
            else
            {
                systemWebView.destroy();
            }
        }
        super.onDestroy();
        blank();
    }

    /**
     * 返回键：标志开启时恢复方向与全屏设置，并按配置后退页面
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        int backKeyCode = KeyEvent.KEYCODE_BACK;
        if (keyCode == backKeyCode && App.debugEnabled)
        {
            App.debugEnabled = false;

            // 恢复屏幕方向
            String orientationString = AppConfig.orientationSetting;
            blank();
            placeholder("", "");
            String emptyString = "";
            if (!emptyString.equals(orientationString))
            {
                String deSettingName = AppConfig.orientationSetting;
                blank();
                placeholder("", "");
                String portrait = decodeString("");

                boolean isPortrait = portrait.equals(deSettingName);
                setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            boolean fullScreen = AppConfig.fullscreen;
            setFullscreenMode(fullScreen);

            // 处理返回键
            boolean isBackHandling = AppConfig.backHandling;
            if (isBackHandling)
            {
                if (currentView instanceof X5WebView) {
                    if (currentView != null && x5WebView.canGoBack()) {
                        x5WebView.goBack();
                        String apiVersion = Build.VERSION.SDK;
                        int apiLevel = Integer.parseInt(apiVersion);
                        // Build.VERSION.SDK is parsed as an integer API level, and the arrows are
                        // updated only on level 16 or higher.
                        if (apiLevel >= 16) {
                            updateNavButtons();
                        }
                        return true;
                    }
                } else {
                    if (currentView != null && systemWebView.canGoBack()) {
                        systemWebView.goBack();
                        String apiVersion = Build.VERSION.SDK;
                        int apiLevel = Integer.parseInt(apiVersion);
                        if (apiLevel >= 16) {
                            updateNavButtons();
                        }
                        return true;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 新意图
     */
    @Override
    public final void onNewIntent(Intent intent)
    {
        if (intent != null && currentView != null && intent.getData() != null)
        {
            loadUrl(intent.getData().toString());
        }
        blank();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        blank();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1)
        {
            // 检查请求的权限是否已通过
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                storagePermissionGranted = true;
            }
            else
            {
                storagePermissionGranted = false;
            }
        }
        blank();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        blank();
    }

    /**
     * 取消文件上传回调
     */
    public final void cancelFileCallbacks() {
        if (currentView instanceof X5WebView) {
            if (uploadCallbackUris != null) {
                uploadCallbackUris.onReceiveValue(null);
                uploadCallbackUris = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        } else {
            if (webViewUploadCallback != null) {
                webViewUploadCallback.onReceiveValue(null);
                webViewUploadCallback = null;
            }
        }
        blank();
    }

    /**
     * 设置是否为全屏模式，隐藏工具栏和进度条
     */
    public final void setFullscreenMode(boolean fullscreen)
    {
        View footerView;
        if (AppConfig.showTopBar) {
            footerView = findViewById(R.id.e2);
            footerView.setVisibility(fullscreen == true ? View.GONE : View.VISIBLE);
        }

        if (AppConfig.showBottomBar) {
            footerView = findViewById(R.id.cu);
            footerView.setVisibility(fullscreen == true ? View.GONE : View.VISIBLE);
        }
        footerView = findViewById(R.id.dn);
        footerView.setVisibility(fullscreen == true ? View.GONE : View.VISIBLE);

        // 启用/禁用全屏
        int fullscreenFlag = fullscreen == true ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
        // The mask limits setFlags to FLAG_FULLSCREEN, so true sets that bit, false clears it, and
        // all other window flags keep their values.
        activity.getWindow().setFlags(fullscreenFlag, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        blank();
    }
}
