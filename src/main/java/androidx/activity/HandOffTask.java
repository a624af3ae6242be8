/*
 * Runs one of three deferred actions, chosen by an integer kind on an untyped target that is cast
 * to the type that kind expects. Kinds 10 and 11 take a host BrowserActivity out of a
 * DispatchTask's target, through a DataHolder's delegate or a DownloadBridge's host, and start an
 * ACTION_VIEW intent for the task's String argument. Kind 12 reads and decodes a file, so it
 * belongs off the UI thread. It then moves to the UI thread to close the progress dialog and
 * either shows a toast or posts the text on the default EventBus and finishes the scanner screen.
 */
package androidx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Hashtable;

import androidx.shrunk.DataHolder;
import app.browser.DownloadBridge;
import app.browser2.BrowserActivity;
import app.dispatch.DispatchTask;
import app.listener.AnalyticsEvent;
import flashlight.activity.FlashlightActivity;

/**
 * Runnable that does one small task, selected by {@link #kind}:
 * 10 / 11: opens the download URL of a DispatchTask (kind 8 / 9) in an app that views it;
 * 12: decodes the QR code of the image the scanner's user picked (off the UI thread) and
 * delivers it as the live scan does, or says that none was found.
 */
public final class HandOffTask implements Runnable {
    /** Shown when the picked image holds no QR code. */
    public static final String NOT_FOUND = "No QR code found in this image";
    /** Picked images are scaled down to about this many pixels on their long side. */
    public static final int MAX_SIDE = 1024;

    /**
     * Selects the case in run; any value other than 10, 11 or 12 makes run return without doing
     * anything.
     */
    public final int kind;
    /**
     * Must match kind: a DispatchTask for 10 and 11, a FlashlightActivity for 12; any other object
     * makes the cast in run throw ClassCastException.
     */
    public final Object target;

    public HandOffTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                DispatchTask task = (DispatchTask) target;
                BrowserActivity host = (BrowserActivity) ((DataHolder) task.target).delegate;
                // If no installed app handles the intent, startActivity throws
                // ActivityNotFoundException, which nothing here catches.
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) task.argument)));
                return;
            }
            case 11: {
                DispatchTask task = (DispatchTask) target;
                BrowserActivity host = ((DownloadBridge) task.target).host;
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) task.argument)));
                return;
            }
            case 12: {
                final FlashlightActivity activity = (FlashlightActivity) target;
                // Runs on whatever thread called run, so the file decode stays off the UI thread
                // only when the task is executed on a worker.
                final String text = decodeImage(activity.imagePath);
                // The dialog, the toast and finish must run on the UI thread, hence the hop after
                // decoding.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        // Covers both a null result (no path, no image, no code) and a code whose
                        // text is empty.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(activity, NOT_FOUND, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 33221 is the event number the browser screen waits for after starting
                        // the scanner.
                        AnalyticsEvent event = new AnalyticsEvent(33221);
                        event.payload = text;
                        EventBus.getDefault().post(event);
                        // Finishes only on success; when nothing is found the user stays on the
                        // scanner and can pick again.
                        activity.finish();
                    }
                });
                return;
            }
            default:
                return;
        }
    }

    /** The text of the QR code in the image file, or null (no path, no image, no code). */
    public static String decodeImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division gives the sample step. For example, a 4000x3000 image gives 4000 / 1024
        // = 3, and anything up to 2047 on its long side gives 1, which is full size. BitmapFactory
        // may round the step down to a power of two, so the result can stay above MAX_SIDE.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Limiting the formats to QR_CODE skips the other readers, and TRY_HARDER makes the single
        // attempt slower but more thorough.
        Hashtable hints = new Hashtable(2);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer
            // thresholds locally, which copes with photos that are unevenly lit.
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
