/*
 * Drives a barcode scan from the UI side. It is a Handler that starts the decode thread, hooks
 * camera preview frames to that thread's DecodeHandler, and keeps autofocus running until a decode
 * result arrives. state holds 2 between scan rounds and 1 while frames are being requested:
 * requestPreviewAndFocus only acts in state 2, and the autofocus loop only continues in state 1.
 * On a failed decode the preview callback is re-armed. A success vibrates, reports the text on
 * EventBus or shows a toast, and closes the activity, while other messages open a URI or finish
 * with a result.
 */
package app.camera.thread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import app.browser2.App;
import app.browser2.UrlDecoder;
import flashlight.activity.FlashlightActivity;
import r71l.bldu.R;

import com.google.zxing.Result;

import camera.AutoFocusCallback;
import camera.CameraManager;
import camera.PreviewCallback;

import org.greenrobot.eventbus.EventBus;

import app.listener.AnalyticsEvent;

import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import viewfinder.ViewfinderResultPointCallback;

public final class CaptureHandler extends Handler {
    public final FlashlightActivity activity;
    /**
     * Started in the constructor. Its handler is created on that thread, so readers wait on
     * handlerInitLatch before using it.
     */
    public final CameraThread decodeThread;
    /**
     * 2 means no frame request is pending; 1 means frames and autofocus are being requested.
     */
    public int state;

    /**
     * Order matters here. The thread starts before requestPreviewAndFocus waits on its latch, and
     * preview is started first because the callbacks are only registered while previewing is true.
     */
    public CaptureHandler(FlashlightActivity activity, Vector decodeFormats, String characterSet) {
        this.activity = activity;
        this.decodeThread = new CameraThread(activity, decodeFormats, characterSet, new ViewfinderResultPointCallback(activity.focusView));
        this.decodeThread.start();
        this.state = 2;
        CameraManager cameraManager = CameraManager.instance;
        Camera camera = CameraManager.camera;
        if (camera != null) {
            if (!cameraManager.previewing) {
                camera.startPreview();
                cameraManager.previewing = true;
            }
        } else {
            cameraManager.getClass();
        }
        this.requestPreviewAndFocus();
        CaptureHandler.empty();
    }

    public static String empty() {
        return "";
    }

    /**
     * Arms one scan round. It moves state from 2 to 1, routes the next preview frame (or every
     * frame, when one-shot callbacks are off) to the decode thread as message d4, and starts
     * autofocus reporting back here as ct. A call in state 1 does nothing, so repeated requests
     * don't stack callbacks.
     */
    public final void requestPreviewAndFocus() {
        if (this.state == 2) {
            this.state = 1;
            CameraManager cameraManager = CameraManager.instance;
            CameraThread cameraThread = this.decodeThread;
            cameraThread.getClass();
            // Wait until the decode thread has created its handler
            try {
                // Blocks the calling thread until the decode thread has set its handler. An
                // interrupt is swallowed and execution continues.
                cameraThread.handlerInitLatch.await();
            } catch (InterruptedException interruptedException) {
            }
            DecodeHandler decodeHandler = cameraThread.handler;
            Camera camera = CameraManager.camera;
            if (camera != null) {
                if (cameraManager.previewing) {
                    PreviewCallback previewCallback = cameraManager.previewCallback;
                    // The callback is given the target handler and message code. DecodeHandler
                    // treats message d4 as a frame to decode.
                    previewCallback.previewHandler = decodeHandler;
                    previewCallback.previewMessage = R.id.d4;
                    if (cameraManager.useOneShotPreviewCallback) {
                        camera.setOneShotPreviewCallback(previewCallback);
                    } else {
                        camera.setPreviewCallback(previewCallback);
                    }
                }
            } else {
                cameraManager.getClass();
            }
            cameraManager = CameraManager.instance;
            camera = CameraManager.camera;
            if (camera != null) {
                if (cameraManager.previewing) {
                    AutoFocusCallback autoFocusCallback = cameraManager.autoFocusCallback;
                    // Autofocus completion is posted back to this handler as ct, which
                    // handleMessage uses to request the next autofocus while state is 1.
                    autoFocusCallback.autoFocusHandler = this;
                    autoFocusCallback.autoFocusMessage = R.id.ct;
                    camera.autoFocus(autoFocusCallback);
                }
            } else {
                cameraManager.getClass();
            }
            View focusView = this.activity.focusView;
            focusView.getClass();
            // Redraws the viewfinder overlay for the new scan round.
            focusView.invalidate();
        }
        CaptureHandler.empty();
    }

    // Base64-decodes the input, takes the part after the separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeText(String encoded) {
        String payload;
        try {
            Looper.getMainLooper();
            byte[] bytes = Base64.decode(encoded, 0);
            ViewConfiguration.getPressedStateDuration();
            String decoded = new String(bytes);
            CaptureHandler.empty();
            Thread.currentThread();
            String[] parts = decoded.split("");
            System.currentTimeMillis();
            payload = parts[1];
        }
        catch (Exception exception) {
            CaptureHandler.empty();
            return encoded;
        }
        Thread.currentThread();
        CaptureHandler.empty();
        CaptureHandler.ignorePair("\\'", "\\'");
        CaptureHandler.empty();
        CaptureHandler.ignorePair("'", "'");
        String unescaped = payload.replace("\\'", "'");
        Runtime.getRuntime();
        CaptureHandler.empty();
        Locale.getDefault();
        CaptureHandler.empty();
        SystemClock.elapsedRealtime();
        String withNewlines = unescaped.replace("", "\n");
        Parcel.obtain();
        CaptureHandler.empty();
        CaptureHandler.ignorePair("", "");
        CaptureHandler.empty();
        ViewConfiguration.getLongPressTimeout();
        String result = withNewlines.replace("", "");
        Locale.getDefault();
        CaptureHandler.empty();
        return result;
    }

    public static void ignorePair(String first, String second) {
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            default: {
                break;
            }
            case R.id.de: {
                String uriText = (String) message.obj;
                CaptureHandler.empty();
                CaptureHandler.ignorePair("", "");
                // The URI comes from message.obj as a string and the intent action is a decoded
                // constant. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the launched screen out of
                // the task when the task is reset.
                String intentAction = UrlDecoder.decodeUrl(CaptureHandler.decodeText(""));
                Uri uri = Uri.parse(uriText);
                Intent intent = new Intent(intentAction, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.dr: {
                FlashlightActivity flashlightActivity = this.activity;
                // -1 is Activity.RESULT_OK. The Intent in message.obj is handed back to the caller
                // before finishing.
                flashlightActivity.setResult(-1, (Intent) message.obj);
                flashlightActivity.finish();
                break;
            }
            case R.id.dq: {
                this.requestPreviewAndFocus();
                break;
            }
            case R.id.d6: {
                // A successful decode ends the round, so state returns to 2 and a later ct message
                // no longer restarts autofocus.
                this.state = 2;
                Bundle data = message.getData();
                if (data != null) {
                    CaptureHandler.empty();
                    Calendar.getInstance();
                    Bitmap barcodeBitmap = (Bitmap) data.getParcelable(UrlDecoder.decodeUrl(CaptureHandler.decodeText("")));
                }
                Result result = (Result) message.obj;
                // Vibrates for 200 ms only while the activity is resumed, looking up the service
                // by a decoded name.
                if (this.activity.resumed) {
                    CaptureHandler.empty();
                    CaptureHandler.ignorePair("", "");
                    ((Vibrator) this.activity.getSystemService(UrlDecoder.decodeUrl(CaptureHandler.decodeText("")))).vibrate(200L);
                }
                String text = result.getText();
                // Empty or null text shows a short toast; otherwise the text goes out on the
                // default EventBus as event 33221. Both paths then finish the activity.
                if (TextUtils.isEmpty(text)) {
                    CaptureHandler.empty();
                    CaptureHandler.ignorePair("", "");
                    Toast.makeText(this.activity, UrlDecoder.decodeUrl(CaptureHandler.decodeText("")), Toast.LENGTH_SHORT).show();
                } else {
                    boolean initialized = App.initialized;
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent(33221);
                    analyticsEvent.payload = text;
                    EventBus.getDefault().post(analyticsEvent);
                }
                this.activity.finish();
                break;
            }
            case R.id.d5: {
                // A failed frame keeps state at 1 and re-registers the preview callback, so the
                // next frame is sent for decoding. Autofocus keeps running on its own loop.
                this.state = 1;
                CameraManager cameraManager = CameraManager.instance;
                CameraThread cameraThread = this.decodeThread;
                cameraThread.getClass();
                try {
                    cameraThread.handlerInitLatch.await();
                } catch (InterruptedException interruptedException) {
                }
                DecodeHandler decodeHandler = cameraThread.handler;
                Camera camera = CameraManager.camera;
                if (camera != null) {
                    if (cameraManager.previewing) {
                        PreviewCallback previewCallback = cameraManager.previewCallback;
                        previewCallback.previewHandler = decodeHandler;
                        previewCallback.previewMessage = R.id.d4;
                        if (cameraManager.useOneShotPreviewCallback) {
                            camera.setOneShotPreviewCallback(previewCallback);
                        } else {
                            camera.setPreviewCallback(previewCallback);
                        }
                    }
                    break;
                }
                cameraManager.getClass();
                break;
            }
            case R.id.ct: {
                // Autofocus restarts only while a round is active. Once a success sets state to 2,
                // the loop stops.
                if (this.state == 1) {
                    CameraManager cameraManager = CameraManager.instance;
                    Camera camera = CameraManager.camera;
                    if (camera == null) {
                        cameraManager.getClass();
                        break;
                    }
                    if (cameraManager.previewing) {
                        AutoFocusCallback autoFocusCallback = cameraManager.autoFocusCallback;
                        autoFocusCallback.autoFocusHandler = this;
                        autoFocusCallback.autoFocusMessage = R.id.ct;
                        camera.autoFocus(autoFocusCallback);
                    }
                }
                break;
            }
        }
        CaptureHandler.empty();
    }
}
