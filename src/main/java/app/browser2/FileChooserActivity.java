/*
 * Hosts a page in an X5 web view and routes the page's file requests to the system picker.
 * FileChooserClient stores the page's callback, and openFileChooser starts ACTION_GET_CONTENT for
 * any openable type. onActivityResult then answers whichever callback is waiting and clears it, so
 * each callback is answered once.
 */
package app.browser2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.ValueCallback;

import app.browser.FileChooserClient;
import app.browser2.web.X5WebView;

// Screen whose X5 web view lets its page pick files (FileChooserClient); loads its Intent's URL
public class FileChooserActivity extends Activity {
    /**
     * Request code; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_FILE = 10000;

    public X5WebView webView;
    // the page's callbacks, set by FileChooserClient: one file / a list of files
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    // starts the system picker for any openable file; the result comes to onActivityResult
    public static void openFileChooser(Activity host) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The result goes to the activity passed as host, so this screen's onActivityResult sees
        // it only when host is this screen.
        host.startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new X5WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FileChooserClient(this));
        Uri data = getIntent().getData();
        if (data != null) {
            webView.loadUrl(data.toString());
        }
    }

    // hands the picked file(s) to the page's callback; null when cancelled
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE) {
            return;
        }
        Uri picked = null;
        Uri[] pickedAll = null;
        // On cancel or missing data both stay null, and the page receives null.
        if (resultCode == RESULT_OK && data != null) {
            picked = data.getData();
            ClipData clipData = data.getClipData();
            // A multiple selection arrives as ClipData, so three files give a three-element array;
            // a single pick without ClipData is wrapped in a one-element array.
            if (clipData != null) {
                pickedAll = new Uri[clipData.getItemCount()];
                for (int i = 0; i < pickedAll.length; i++) {
                    pickedAll[i] = clipData.getItemAt(i).getUri();
                }
            } else if (picked != null) {
                pickedAll = new Uri[]{picked};
            }
        }
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(pickedAll);
            // Cleared after use, so a later result is not delivered to a callback that has already
            // been answered.
            filePathCallbacks = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(picked);
            filePathCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
