/*
 * Handles the image long-press menu for both web view kinds. onItem maps the chosen index to save,
 * copy link, open or cancel. saveImage routes data: URLs to DownloadTask; other URLs are
 * downloaded on MainDispatcher's single thread into the public downloads folder, and the result
 * goes back to the UI thread as DispatchTask 12 on success or as a toast on failure.
 */
package app.listener;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.URLUtil;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import app.browser2.BrowserActivity;
import app.dispatch.DispatchTask;
import app.webview.DownloadTask;
import util.ToastUtil;

/**
 * The long-press image menu of the X5 view (ImageLongClickHandler): 0 saves the image, 1 copies
 * its link, 2 opens it in the browser, 3 cancels.
 */
public final class ImageMenuListener implements DialogInterface.OnClickListener {
    public final ImageLongClickHandler handler;
    public final WebView.HitTestResult result;

    public ImageMenuListener(ImageLongClickHandler handler, WebView.HitTestResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For an image hit, getExtra holds the image URL.
        onItem(handler.activity, result.getExtra(), which, dialog);
    }

    // Runs menu item `which` for the image at url; both long-press menus use it.
    public static void onItem(Activity activity, String url, int which, DialogInterface dialog) {
        // cancel rather than dismiss, so any cancel listener on the dialog also runs for the
        // cancel item.
        if (which == 3) {
            dialog.cancel();
            return;
        }
        dialog.dismiss();
        switch (which) {
            case 0:
                saveImage(activity, url);
                break;
            case 1:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
                break;
            case 2:
                ((BrowserActivity) activity).loadUrl(url);
                break;
            default:
                break;
        }
    }

    // data: URLs go to DownloadTask; others are fetched off the UI thread into the download
    // folder, then DispatchTask 12 tells the media scanner and shows the saved-file dialog.
    public static void saveImage(final Activity activity, final String url) {
        // A data: URL holds the image inline and has no server to fetch from, so it is written out
        // by DownloadTask instead.
        if (url.startsWith("data:")) {
            // run is called directly, so DownloadTask works on the calling thread rather than on
            // the dispatcher.
            new DownloadTask(activity, "", url, 0).run();
            return;
        }
        // The single dispatcher thread keeps network work off the UI thread and runs saves one
        // after another.
        MainDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new java.net.URL(url).openConnection();
                    // The name comes from Content-Disposition if present, otherwise from the URL
                    // path and content type; for example, a URL ending in "/a.png" gives "a.png".
                    String name = URLUtil.guessFileName(url,
                            connection.getHeaderField("Content-Disposition"), connection.getContentType());
                    File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Creates the downloads folder if it is missing; the result is ignored, and a
                    // failure shows up later when the file is opened.
                    folder.mkdirs();
                    // A file with the same name in the folder is overwritten.
                    File file = new File(folder, name);
                    // try-with-resources closes both streams even when the copy throws partway
                    // through.
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Reached only after the whole body was written; the scan and the saved-file
                    // dialog need the UI thread.
                    activity.runOnUiThread(new DispatchTask(activity, file, 12));
                } catch (final Exception e) {
                    // Toasts must be shown from the UI thread, so the error text is posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(activity, e.toString());
                        }
                    });
                }
            }
        });
    }
}
