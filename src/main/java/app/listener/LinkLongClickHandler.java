/*
 * Shows the same four-item image menu for a platform android.webkit.WebView. On a long press with
 * storage permission granted, it checks the hit test. If the hit is an image or a linked image, it
 * builds a single-choice dialog whose LinkMenuListener receives this handler and the hit result.
 * decodeString is a static helper that onLongClick does not use.
 */
package app.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.Collections;

import r71l.bldu.R;

import app.browser2.BrowserActivity;
import app.browser2.web.SystemWebView;
import app.config.AppConfig;

public final class LinkLongClickHandler implements View.OnLongClickListener {

	public final Activity activity;

	public final WebView webView;

	/**
	 * Needs a BrowserActivity, since onLongClick casts the activity field back to it.
	 */
	public LinkLongClickHandler(BrowserActivity dActivity, SystemWebView systemWebView) {
		activity = dActivity;
		webView = systemWebView;
		emptyString();
	}

	public static void ignore(String str0, String str1) {return;}

	public static String emptyString() {return "e5fctvna186kl2cav39noslkgyonwh59rhl6f";}

	// Base64-decodes the input, keeps the part after the separator and unescapes it; returns the input on failure.
	public static String decodeString(String body) {
		String content;
		try {
			VelocityTracker.obtain();
    		byte[] data = Base64.decode(body, Base64.DEFAULT);
   			ViewConfiguration.getPressedStateDuration();
    		String str = new String(data);

	    	emptyString();
			ignore("fa\u0107", "fa\u0107");
			String[] parts = str.split("fa\u0107");
			Looper.getMainLooper();
	     	// A decoded string without the separator yields one part, so this throws and the catch
	     	// returns the input unchanged.
	     	content = parts[1];

			} catch (Exception wh) {
   			emptyString();
    		return body;
		}
		Parcel.obtain();
		emptyString();
		emptyString();
		ignore("'", "'");
		// Unescaping runs in order: quotes, then newlines, then removal of escaped carriage
		// returns.
		content = content.replace("\\'", "'");
		Collections.emptySet();
		emptyString();
		ViewConfiguration.getPressedStateDuration();
		emptyString();
		ignore("\n", "\n");
		content = content.replace("\\n", "\n");
		System.nanoTime();
		emptyString();
		Resources.getSystem();
		emptyString();
		ignore("", "");
		content = content.replace("\\r", "");
		Resources.getSystem();
		emptyString();

    	return content;
	}

	@Override
	public boolean onLongClick(View v) {
		// Without storage permission it returns false, so the press falls through to default
		// handling.
		if (!((BrowserActivity) activity).checkStoragePermission()) return false;

		WebView.HitTestResult result = webView.getHitTestResult();

		// Only plain images and images inside anchors open the menu; any other hit type is left
		// unhandled.
		if (result.getType() != WebView.HitTestResult.IMAGE_TYPE &&
				result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			return false;
		}
		// When the menu is disabled the press is still reported as consumed.
		if (!AppConfig.longPressMenuEnabled) {
			return true;
		}

		AppConfig.beforeLongPressMenu(activity);

		String[] items = {activity.getString(R.string.b4),
				activity.getString(R.string.b8), activity.getString(R.string.b7),
				activity.getString(R.string.ai)};

		// The dialog is cancelable and titled from a string resource, and item 0 starts selected.
		AlertDialog dialog =
				new AlertDialog.Builder(activity).setSingleChoiceItems(items, 0, new LinkMenuListener(this, result))
						.create();
		dialog.setCancelable(true);
		dialog.setTitle(activity.getString(R.string.b6));
		dialog.show();
		return true;
	}

}
