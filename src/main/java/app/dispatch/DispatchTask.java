/*
 * Runs one of thirteen small jobs chosen by an integer kind, so that a single Runnable type can be
 * posted to handlers or executors for many callers. Each instance holds a kind plus two loosely
 * typed slots, target and argument, which run() casts to whatever that kind expects. The jobs
 * include showing a popup, swapping or unregistering activity lifecycle callbacks, a reflective
 * callback, registering or publishing listener events, handing URLs to the browser, broadcasting a
 * file URI and showing a dialog, and answering WebView permission requests. decodeString turns
 * stored Base64 text into the strings that several branches use as keys, actions, messages or
 * permission names.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

import r71l.bldu.R;

import androidx.activity.HandOffTask;
import androidx.fragment.app.Selector;
import app.browser2.BrowserActivity;
import app.browser2.UrlDecoder;
import compat.ActivityCallbacks;
import app.permission.PermissionHelper;
import compat.ReflectCache;
import androidx.shrunk.DataHolder;
import androidx.shrunk.DialogBuilder;
import androidx.shrunk.DialogParams;
import app.browser.DownloadBridge;
import events.Event;
import events.EventBus;
import handlers.ClickHandler;
import listener.ListenerList;
import sync.Entry;
import sync.Registry;
import sync.Sink;
import util.ToastUtil;
import views.ViewListener;
import views.ViewRequest;
import app.webview.ChromeClient;
import app.webview.CustomChromeClient;

/**
 * Runnable that performs one of several small tasks, selected by {@link #kind}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Accepts two strings and ignores them, so calls to it have no effect on state or results.
     */
    public static void nop(String first, String second) {
    }

    /**
     * Selects the branch in run(); values 0 to 12 have their own case and any other value falls to
     * the toast branch.
     */
    public final int kind;
    /**
     * The main object a branch acts on; its expected type depends on kind, and a mismatch raises
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object target;
    /**
     * The second input of a branch, such as the popup to show, the entry to deliver, or the
     * Context to use; like target, its type is fixed by kind.
     */
    public final Object argument;

    /**
     * Takes argument first and kind last; the next constructor takes the same three values in
     * another order, so callers must match the overload they mean.
     */
    public DispatchTask(final Object argument, final Object target, final int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
        empty();
    }

    /**
     * Same fields as the constructor above, with target first and kind second.
     */
    public DispatchTask(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        empty();
    }

    /**
     * Fixes kind to 6 and makes a fresh ListenerList(10) the argument, so run() later pulls an
     * event from that list and publishes it on this bus.
     */
    public DispatchTask(final EventBus eventBus) {
        this.kind = 6;
        this.target = eventBus;
        this.argument = new ListenerList(10);
        empty();
    }

    // Base64-decodes the input and takes its second piece; returns the input unchanged if that fails.
    public static String decodeString(String str) {
        // Any exception in the decode step, such as malformed Base64 or a decoded string too short
        // to have index 1, lands in the catch and returns the input unchanged.
        String decoded;
        try {
            Collections.emptyList();
            byte[] bytes = Base64.decode(str, 0);
            Calendar.getInstance();
            String decoded_str = new String(bytes);
            empty();
            Looper.getMainLooper();
            // split with an empty pattern splits into single characters, so index 1 is the decoded
            // text's second character.
            String[] arraysplit = decoded_str.split("");
            System.nanoTime();
            decoded = arraysplit[1];
        } catch (Exception e) {
            empty();
            return str;
        }
        empty();
        nop("\\'", "\\'");
        empty();
        System.currentTimeMillis();
        // Turns each backslash-quote pair into a plain single quote.
        String decoded2 = decoded.replace("\\'", "'");
        ViewConfiguration.getLongPressTimeout();
        empty();
        System.currentTimeMillis();
        empty();
        ViewConfiguration.getPressedStateDuration();
        String decoded3 = decoded2.replace("", "\n");
        Collections.emptyList();
        empty();
        ViewConfiguration.getLongPressTimeout();
        empty();
        nop("", "");
        String decodedfin = decoded3.replace("", "");
        System.nanoTime();
        empty();
        return decodedfin;
    }

    /**
     * Returns a constant empty string; callers discard the result, so each call leaves state
     * unchanged.
     */
    public static String empty() {
        return "";
    }

    @Override
    public final void run() {
        // Each case ends in return or throw, so exactly one job runs per call; a wrong kind for
        // the stored objects surfaces here as a ClassCastException.
        switch (this.kind) {
            case 0: {
                final PopupPresenter presenter = (PopupPresenter) this.target;
                // Notifies the current request's listener first, before any popup work, so the
                // listener sees the request even when the popup cannot be shown.
                final ViewRequest curRequest = presenter.request;
                if (curRequest != null) {
                    ViewListener listener = curRequest.listener;
                    if (listener != null) {
                        listener.onChanged(curRequest);
                    }
                }
                boolean show_popup = false;
                View parent = (View) presenter.anchorView;
                // A null window token means the anchor view is not attached to a window, and
                // showing a popup then would fail, so the popup step is skipped.
                if (parent != null && parent.getWindowToken() != null) {
                    final Popup popup = (Popup) this.argument;
                    if (popup.isShowing()) {
                        show_popup = true;
                    } else if (popup.anchor != null) {
                        // A popup already showing is adopted as is; one that is not showing is
                        // shown only when it has an anchor, and otherwise presenter.popup is left
                        // unchanged.
                        popup.show(0, 0, false, false);
                        show_popup = true;
                    }
                    if (show_popup) {
                        presenter.popup = popup;
                    }
                }
                // Cleared after the popup check, so the presenter no longer sees this task as
                // pending whether or not a popup was shown.
                presenter.pendingTask = null;
                empty();
                return;
            }
            case 1: {
                ((ActivityCallbacks) this.argument).current = this.target;
                empty();
                return;
            }
            case 2: {
                final Application application = (Application) this.argument;
                final ActivityCallbacks callbacks = (ActivityCallbacks) this.target;
                // Removes the callbacks from the application, so later activity lifecycle events
                // no longer reach them.
                application.unregisterActivityLifecycleCallbacks(callbacks);
                empty();
                return;
            }
            case 3: {
                // Reflective call; falls back to the two-argument variant when the three-argument one is missing.
                try {
                    // Both cached methods are invoked on argument with target and FALSE as leading
                    // parameters; the three-argument variant adds a decoded string as third.
                    final Method callback2 = ReflectCache.threeArgMethod;
                    final Object fullscreenAdapter = this.target;
                    final Object v = this.argument;
                    if (callback2 != null) {
                        empty();
                        nop("", "");
                        final Object[] args = {fullscreenAdapter, Boolean.FALSE, UrlDecoder.decodeUrl(decodeString(""))};
                        callback2.invoke(v, args);
                    } else {
                        final Method callback3 = ReflectCache.twoArgMethod;
                        final Object[] args = {fullscreenAdapter, Boolean.FALSE};
                        // If the two-argument method is also null, invoke throws
                        // NullPointerException, which the RuntimeException catch below swallows
                        // because its class is not exactly RuntimeException.
                        callback3.invoke(v, args);
                    }
                } catch (final RuntimeException ex) {
                    // Only a plain RuntimeException with a matching message is passed on.
                    if (ex.getClass() == RuntimeException.class && ex.getMessage() != null) {
                        final String message = ex.getMessage();
                        empty();
                        if (message.startsWith(UrlDecoder.decodeUrl(decodeString("")))) {
                            throw ex;
                        }
                    }
                } catch (final Throwable t) {
                    // Checked failures from invoke, such as InvocationTargetException or
                    // IllegalAccessException, are logged with the stack trace instead of rethrown.
                    empty();
                    final String tag = UrlDecoder.decodeUrl(decodeString(""));
                    empty();
                    nop("", "");
                    Log.e(tag, UrlDecoder.decodeUrl(decodeString("")), t);
                }
                empty();
                return;
            }
            case 4: {
                final ListenerList listenerList = (ListenerList) this.target;
                final Selector item = (Selector) this.argument;
                if (item != null) {
                    empty();
                    final String key = UrlDecoder.decodeUrl(decodeString(""));
                    // Reads the listener list under the decoded key without a lock first, and
                    // takes the lock only when that read finds nothing.
                    LinkedList list = (LinkedList) ((HashMap) listenerList.map).get(key);
                    if (list == null) {
                        // Interning makes every key with the same text share one lock object, so
                        // concurrent lookups for one key serialize on that object.
                        synchronized (key.intern()) {
                            list = (LinkedList) ((HashMap) listenerList.map).get(key);
                        }
                    }
                    if (list != null) {
                        // When the key has no list even after the locked re-read, the item is
                        // quietly not registered.
                        ListenerList.register(list, item);
                    }
                    empty();
                    return;
                }
                empty();
                nop("", "");
                // A null item is rejected with IllegalArgumentException instead of being
                // registered.
                throw new IllegalArgumentException(UrlDecoder.decodeUrl(decodeString("")));
            }
            case 5: {
                final Registry registry = (Registry) this.target;
                ((Sink) registry.owner.sink).accept((Entry) this.argument);
                registry.pending.remove(Integer.valueOf(((Entry) this.argument).id));
                empty();
                return;
            }
            case 6: {
                // An empty list yields null, which raises IllegalStateException instead of
                // publishing a null event.
                final Event value = ((ListenerList) this.argument).get();
                if (value == null) {
                    empty();
                    nop("", "");
                    throw new IllegalStateException(UrlDecoder.decodeUrl(decodeString("")));
                }
                ((EventBus) this.target).publish(value);
                empty();
                return;
            }
            case 7: {
                ((BrowserActivity) this.target).loadUrl((String) this.argument);
                empty();
                return;
            }
            case 8: {
                final DataHolder dataHolder = (DataHolder) this.target;
                // Only text that the browser does not treat as a web URL is handed off, by posting
                // HandOffTask with kind 10 to the UI handler; web URLs cause nothing here.
                if (!((BrowserActivity) dataHolder.delegate).isWebUrl(((BrowserActivity) dataHolder.delegate).activity, (String) this.argument)) {
                    ((BrowserActivity) dataHolder.delegate).uiHandler.post(new HandOffTask(10, this));
                }
                empty();
                return;
            }
            case 9: {
                final DownloadBridge downloadBridge = (DownloadBridge) this.target;
                // Same check as the case above but through the download bridge's host, posting
                // HandOffTask with kind 11.
                if (!downloadBridge.host.isWebUrl(downloadBridge.host.activity, (String) this.argument)) {
                    downloadBridge.host.uiHandler.post(new HandOffTask(11, this));
                }
                empty();
                return;
            }
            case 12: {
                final Context context = (Context) this.argument;
                final File file = (File) this.target;
                final Uri fromFile = Uri.fromFile(file);
                empty();
                final String action = UrlDecoder.decodeUrl(decodeString(""));
                context.sendBroadcast(new Intent(action, fromFile));
                final DialogBuilder dialogBuilder = new DialogBuilder(context);
                final DialogParams dialogParams = (DialogParams) dialogBuilder.params;
                dialogParams.title = dialogParams.context.getText(R.string.b6);
                final Object[] format_args = { file };
                ((DialogParams) dialogBuilder.params).message = String
                        .format(context
                                .getString(R.string.ap),
                                format_args);
                // ClickHandler 1 answers the positive button and ClickHandler 0 goes to
                // setListener; both keep this task as their reference.
                final ClickHandler onClickListener = new ClickHandler(this, 1);
                final DialogParams dialogParams2 = (DialogParams) dialogBuilder.params;
                dialogParams2.positiveText = dialogParams2.context.getText(R.string.ai);
                ((DialogParams) dialogBuilder.params).positiveListener = onClickListener;
                dialogBuilder.setListener(new ClickHandler(this, 0));
                final Dialog dialog = dialogBuilder.create();
                // The dialog cannot be dismissed by back or an outside tap, so it closes only
                // through its handlers.
                dialog.setCancelable(false);
                dialog.show();
                empty();
                return;
            }
            case 10: {
                final ChromeClient chromeClient2 = (ChromeClient) this.target;
                final PermissionRequest permissionRequest = (PermissionRequest) this.argument;
                final String[] resources = permissionRequest.getResources();
                final int default_VALUE = ChromeClient.DEFAULT_VALUE;
                final int length = resources.length;
                empty();
                nop("", "");
                // A LinkedHashSet keeps the order in which permissions are first added and drops
                // duplicates when several resources map to one permission.
                final Set<String> rawTModels = new LinkedHashSet<>();
                // Collects the permissions to ask for from the requested resources.
                for (int i = 0; i < length; ++i) {
                    final String s = resources[i];
                    empty();
                    ViewConfiguration.getPressedStateDuration();
                    // A resource that contains the first decoded marker adds one permission;
                    // otherwise one containing the second marker adds another. The test after it
                    // can add a third for the same resource.
                    if (!s.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                        empty();
                        nop("", "");
                        if (s.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                            empty();
                            rawTModels.add(UrlDecoder.decodeUrl(decodeString("")));
                        }
                    } else {
                        empty();
                        rawTModels.add(UrlDecoder.decodeUrl(decodeString("")));
                    }
                    empty();
                    if (!s.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                        empty();
                        nop("", "");
                        if (!s.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                            continue;
                        }
                    }
                    empty();
                    rawTModels.add(UrlDecoder.decodeUrl(decodeString("")));
                }
                rawTModels.remove(""); // "" asks for nothing
                // An empty set means no mapped permission is needed, so allowed starts true and
                // the request is granted at once.
                boolean allowed = rawTModels.isEmpty();
                if (!rawTModels.isEmpty()) {
                    final Context context = chromeClient2.state.context;
                    final String[] array = rawTModels.toArray(new String[0]);
                    // With a null context, allowed stays false and the request is denied without
                    // checking or asking.
                    if (context != null) {
                        Boolean value2;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int missing = 0;
                            for (final String permission : array) {
                                // A single permission whose check is not 0 is enough to ask for
                                // the whole array; the request casts the context to Activity, so a
                                // non-Activity context fails here.
                                if (PermissionHelper.check(context, permission) != 0) {
                                    missing = 1;
                                    break;
                                }
                            }
                            if (missing != 0) {
                                PermissionHelper.request((Activity) context, array);
                                // Asking is asynchronous, so this request is denied now and a
                                // toast is shown; a later request can succeed once the user has
                                // granted the permissions.
                                value2 = Boolean.FALSE;
                            } else {
                                value2 = Boolean.TRUE;
                            }
                        } else {
                            // Below API 23, permissions are granted at install time, so no runtime
                            // check is made.
                            value2 = Boolean.TRUE;
                        }
                        allowed = value2.booleanValue();
                        if (!value2) {
                            final Context context2 = chromeClient2.state.context;
                            empty();
                            ToastUtil.show(context2, UrlDecoder.decodeUrl(decodeString("")));
                        }
                    }
                }
                if (allowed) {
                    // Grants every resource the page asked for, not only those that mapped to a
                    // permission.
                    permissionRequest.grant(permissionRequest.getResources());
                } else {
                    permissionRequest.deny();
                }
                empty();
                return;
            }
            case 11: {
                final CustomChromeClient customChromeClient = (CustomChromeClient) this.target;
                // Mirrors the case above for the PermissionRequest type from the com.tencent.smtt
                // library, reading the context from customChromeClient.host.
                final com.tencent.smtt.export.external.interfaces.PermissionRequest permissionRequest2 = (com.tencent.smtt.export.external.interfaces.PermissionRequest) this.argument;
                final String[] resources2 = permissionRequest2.getResources();
                final int length2 = resources2.length;
                empty();
                final Set<String> rawTModels2 = new LinkedHashSet<>();
                // Collects the permissions to ask for from the requested resources.
                for (int j = 0; j < length2; ++j) {
                    final String s2 = resources2[j];
                    empty();
                    nop("", "");
                    // Same two-step mapping as the WebView case, adding at most three decoded
                    // permissions per resource.
                    if (!s2.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                        empty();
                        if (s2.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                            empty();
                            ViewConfiguration.getLongPressTimeout();
                            rawTModels2.add(UrlDecoder.decodeUrl(decodeString("")));
                        }
                    } else {
                        empty();
                        ViewConfiguration.getLongPressTimeout();
                        rawTModels2.add(UrlDecoder.decodeUrl(decodeString("")));
                    }
                    empty();
                    if (!s2.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                        empty();
                        if (!s2.contains(UrlDecoder.decodeUrl(decodeString("")))) {
                            continue;
                        }
                    }
                    empty();
                    Calendar.getInstance();
                    rawTModels2.add(UrlDecoder.decodeUrl(decodeString("")));
                }
                rawTModels2.remove(""); // "" asks for nothing
                // An empty set is granted at once, as in the WebView case.
                boolean allowed2 = rawTModels2.isEmpty();
                if (!rawTModels2.isEmpty()) {
                    final Context context = customChromeClient.host.context;
                    final String[] array2 = rawTModels2.toArray(new String[0]);
                    if (context != null) {
                        Boolean value3;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int missing = 0;
                            for (final String permission : array2) {
                                if (PermissionHelper.check(context, permission) != 0) {
                                    missing = 1;
                                    break;
                                }
                            }
                            if (missing != 0) {
                                // Again the context must be an Activity; the request is denied now
                                // and a toast follows while the system prompt is pending.
                                PermissionHelper.request((Activity) context, array2);
                                value3 = Boolean.FALSE;
                            } else {
                                value3 = Boolean.TRUE;
                            }
                        } else {
                            value3 = Boolean.TRUE;
                        }
                        allowed2 = value3.booleanValue();
                        if (!value3) {
                            final Context context3 = customChromeClient.host.context;
                            empty();
                            Calendar.getInstance();
                            ToastUtil.show(context3, UrlDecoder.decodeUrl(decodeString("")));
                        }
                    }
                }
                if (allowed2) {
                    // A grant here covers all originally requested resources, as in the WebView
                    // case.
                    permissionRequest2.grant(permissionRequest2.getResources());
                } else {
                    permissionRequest2.deny();
                }
                empty();
                return;
            }
            default: {
                // Here argument is the Context and target the message text, the reverse of how
                // those slots are used in case 12.
                Toast.makeText((Context) this.argument, (String) this.target, Toast.LENGTH_LONG).show();
                empty();
                return;
            }
        }
    }
}
