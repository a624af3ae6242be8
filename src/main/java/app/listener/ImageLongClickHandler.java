/*
 * Handles a long press on an X5 web view by showing a four-item menu, but only when the hit test
 * lands on an image and the browser activity reports storage permission. The activity and web view
 * sit in public fields so that the ImageMenuListener built for the dialog can reach them along
 * with the hit test result. decodeString is a static helper that onLongClick never calls.
 */
package app.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import r71l.bldu.R;

import app.browser2.BrowserActivity;
import app.browser2.web.X5WebView;
import app.config.AppConfig;

public final class ImageLongClickHandler implements View.OnLongClickListener {

	public final Activity activity;

	public final WebView webView;

	/**
	 * Takes a BrowserActivity because onLongClick casts the stored activity back to that type to
	 * check storage permission.
	 */
	public ImageLongClickHandler(BrowserActivity dActivity, X5WebView x5WebView) {
		activity = dActivity;
		webView = x5WebView;
		emptyString();
	}

	// Base64-decodes the input, keeps the part after the separator and unescapes it; returns the input on failure.
	public static String decodeString(String body) {
		String content;
				try {
			Collections.emptyList();
            byte[] data = Base64.decode(body, Base64.DEFAULT);
            System.currentTimeMillis();
            String str = new String(data);

            emptyString();
            Collections.emptySet();
            String[] parts = str.split("ea\u0105");
            TimeUnit.values();
            // If the decoded text has no separator, split gives one element, so this index throws
            // and the catch returns the original input.
            content = parts[1];

            } catch (Exception wh) {
            emptyString();
            return body;
		}
		emptyString();
		ignore("\\'", "\\'");
		emptyString();
		ignore("'", "'");
		// Escaped quotes become plain quotes, escaped newlines become real ones, and escaped
		// carriage returns are dropped.
		content = content.replace("\\'", "'");
		SystemClock.elapsedRealtime();
		emptyString();
		ignore("\\n", "\\n");
		emptyString();
		SystemClock.elapsedRealtime();
		content = content.replace("\\n", "\n");
		Thread.yield();
		emptyString();
		emptyString();
		VelocityTracker.obtain();
		content = content.replace("\\r", "");
		TimeUnit.values();
		emptyString();

		return content;
	}

    public static void ignore(String str0, String str1) {return;}

    public static String emptyString() {return "bbk0aoqzvkjqnb5oxx5z1e7r0hohbwyndq";}

	@Override
	public boolean onLongClick(View v) {
		// Returning false lets the view's default long-press handling run instead of the menu.
		if (!((BrowserActivity) activity).checkStoragePermission()) return false;

		WebView.HitTestResult result = webView.getHitTestResult();

		// 5: image, 8: image inside a link
		if (result.getType() != 5 &&
				result.getType() != 8) {
			return false;
		}
		// Returning true still consumes the press, so a disabled menu also blocks default handling
		// over images.
		if (!AppConfig.longPressMenuEnabled) {
			return true;
		}

		AppConfig.beforeLongPressMenu(activity);

		String[] items = {activity.getString(R.string.b4),
				activity.getString(R.string.b8), activity.getString(R.string.b7),
				activity.getString(R.string.ai)};

		// Item 0 is preselected, and the listener gets this handler and the hit result so it can
		// act on the pressed image.
		AlertDialog dialog =
				new AlertDialog.Builder(activity).setSingleChoiceItems(items, 0, new ImageMenuListener(this, result))
						.create();
		dialog.setCancelable(true);
		dialog.setTitle(activity.getString(R.string.b6));
		dialog.show();
		return true;
	}

}
