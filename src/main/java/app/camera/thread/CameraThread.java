/*
 * Built with the decode hints, then started; run gives the thread its own looper before creating
 * the DecodeHandler, so that handler's messages run on this thread. Callers must wait on
 * handlerInitLatch before reading handler, which is null until run gets that far.
 */
package app.camera.thread;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import flashlight.activity.FlashlightActivity;

/**
 * The decode thread: a looper whose {@link DecodeHandler} decodes the preview frames.
 * {@link #handlerInitLatch} opens once {@link #handler} is there.
 */
public final class CameraThread extends Thread {
    public final FlashlightActivity activity;
    /**
     * Filled only in the constructor and handed to the handler in run; 3 is only the initial
     * capacity.
     */
    public final Hashtable hints = new Hashtable(3);
    public final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    public DecodeHandler handler;

    public CameraThread(FlashlightActivity activity, Vector decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // No formats given: QR codes, which is what the scanner is for.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Hashtable rejects null values, so resultPointCallback must not be null.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
