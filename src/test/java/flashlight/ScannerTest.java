/*
 * Drives FlashlightActivity under Robolectric through a QR scan: synthetic NV21 frames are fed to
 * the shadow camera, decode results are handled on the main looper, overlay drawing is checked
 * against the shadow canvas, the torch is toggled, an image is picked and decoded, and the screen
 * is closed. Each test starts from Host.reset, cleared static CameraManager fields and a fresh
 * activity that is created and started but not resumed. The camera is opened by surfaceCreated, or
 * by onResume once a surface exists. Outcomes are read from AnalyticsEvent posts collected on the
 * event bus, from toasts and from isFinishing. Work posted by other threads reaches the test only
 * when the main looper is idled, which await and Host.idle do.
 */
package flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.activity.HandOffTask;
import app.camera.thread.CameraThread;
import app.listener.AnalyticsEvent;
import app.listener.MainDispatcher;
import camera.AutoFocusCallback;
import camera.CameraManager;
import camera.PreviewCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import flashlight.activity.FlashlightActivity;
import flashlight.view.ScanOverlayView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import r71l.bldu.R;
import support.Host;

// The QR scanner: live scan, overlay, torch, picked image, close
@RunWith(RobolectricTestRunner.class)
public class ScannerTest
{
    /**
     * Written by subscriber calls that may come from whichever thread posts, and read by the test
     * thread inside await; a copy-on-write list lets both go on without locking.
     */
    private final List<AnalyticsEvent> events = new CopyOnWriteArrayList<>();
    private ActivityController<FlashlightActivity> ctl;
    private FlashlightActivity a;

    /**
     * Registered in setUp; with no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void on(AnalyticsEvent event)
    {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception
    {
        Host.reset();
        // CameraManager keeps its instance and camera in statics, so they are cleared here or a
        // camera left by an earlier test would be reused.
        CameraManager.instance = null;
        CameraManager.camera = null;
        // Registered before the activity is built so that events posted while it is created are
        // caught too; Host.close undoes this in tearDown.
        EventBus.getDefault().register(this);
        // Stops at start because resume throws in these runs, so tests that need onResume call
        // ctl.resume themselves and expect the exception.
        ctl = Robolectric.buildActivity(FlashlightActivity.class).create().start();
        a = ctl.get();
    }

    @After
    public void tearDown()
    {
        Host.close(this);
        // cameraHandler is non-null once the camera has been opened; onPause then stops the
        // preview, releases the camera and ends the decode thread, which would otherwise outlive
        // the test.
        if (a.cameraHandler != null)
        {
            a.onPause();
        }
    }

    private void surface()
    {
        // Calls the activity's surface callback directly with the view's holder, which opens the
        // camera and starts the decode thread without going through onResume.
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.dx)).getHolder());
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
     * messages posted from other threads get handled; fails the test if the condition is still
     * false at the end.
     */
    private static void await(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static BitMatrix qr(String text) throws Exception
    {
        // QRCodeWriter scales the code, light margin included, to exactly a 120×120 matrix, which
        // frame and the PNG below both rely on.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
    }

    // An NV21 preview frame of the camera's size, white, with the QR code (if any) in the middle
    private static byte[] frame(String text) throws Exception
    {
        // The frame size follows the resolution the camera was configured with, so a surface must
        // have been created first or CameraManager.instance is null.
        Point r = CameraManager.instance.configManager.cameraResolution;
        // NV21 is a full-size luminance plane followed by half as many interleaved chroma bytes: a
        // 640×480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] f = new byte[r.x * r.y * 3 / 2];
        // 255 everywhere makes the luminance white; only the dark modules are written below.
        Arrays.fill(f, (byte) 255);
        // With no text, an empty 120×120 matrix gives a blank frame with nothing to decode.
        BitMatrix m = text == null ? new BitMatrix(120) : qr(text);
        for (int y = 0; y < 120; y++)
            for (int x = 0; x < 120; x++)
                if (m.get(x, y)) f[(r.y / 2 - 60 + y) * r.x + r.x / 2 - 60 + x] = 0;
        return f;
    }

    @Test
    public void liveScanPostsTextAndFinishes() throws Exception
    {
        // onResume's AudioManager service name is hidden: it throws after joining the surface callback
        assertThrows(NullPointerException.class, ctl::resume);
        // The exception ends onResume early, so the activity never marks itself resumed.
        assertFalse(a.resumed);
        SurfaceView view = a.findViewById(R.id.dx);
        // onResume registered the activity on the fake holder before throwing; firing its
        // callbacks opens the camera and starts the preview as a real surface would.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(view.getHolder());
        Camera cam = CameraManager.camera;
        assertTrue(shadowOf(cam).isPreviewing());
        assertTrue(a.cameraHandler.decodeThread.isAlive());

        PreviewCallback preview = CameraManager.instance.previewCallback;
        // A blank frame: the preview callback drops its handler at once after handing the frame
        // on; the test then waits for the handler to come back as the decode thread's, meaning
        // another frame was asked for, with no event and no finish.
        shadowOf(cam).invokePreviewCallback(frame(null));
        assertNull(preview.previewHandler);
        await(() -> preview.previewHandler == a.cameraHandler.decodeThread.handler);
        assertTrue(events.isEmpty());
        assertFalse(a.isFinishing());

        AutoFocusCallback focus = CameraManager.instance.autoFocusCallback;
        // The auto-focus callback likewise drops its handler after firing; it gets the camera
        // handler back only after main-looper time passes, here 1.5 s.
        shadowOf(cam).invokeAutoFocusCallback(true, cam);
        assertNull(focus.autoFocusHandler);
        Host.idle(1500);
        assertSame(a.cameraHandler, focus.autoFocusHandler);

        // A frame with a QR code ends the scan: one AnalyticsEvent carries the decoded text and
        // the activity finishes.
        shadowOf(cam).invokePreviewCallback(frame("http://example.com/qr"));
        await(() -> !events.isEmpty());
        assertEquals(33221, events.get(0).id);
        assertEquals("http://example.com/qr", events.get(0).payload);
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanResultBranches()
    {
        surface();
        // resumed: the vibrator's service name is hidden, getSystemService gives null
        a.resumed = true;
        // Sends a d6 message carrying a Result straight to the camera handler; with resumed true,
        // handling it throws on the main looper before any event is posted.
        a.cameraHandler.obtainMessage(R.id.d6, new Result("x", null, null, null)).sendToTarget();
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(events.isEmpty());
        a.resumed = false;
        // Not resumed, an empty text takes the other branch: it is shown as an empty toast, posts
        // no event and still finishes the activity.
        a.cameraHandler.obtainMessage(R.id.d6, new Result("", null, null, null)).sendToTarget();
        Host.idle(10);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void overlayDrawsFrameCaptionLineAndPoints()
    {
        ScanOverlayView v = a.focusView;
        assertEquals(0xFF00C853, v.primaryColor);
        assertEquals(0xFF00C853, v.secondaryColor);
        assertEquals(0xFFFFFFFF, v.frameColor);
        assertEquals(0x60000000, v.dimColor);
        assertEquals(0xC0FFFF00, v.dotColor);
        assertEquals(0xFFFFFFFF, v.textColor);
        assertEquals("Place the QR code inside the frame", v.text);
        assertEquals(36f, v.textSize, 0);
        // the scan line's faded end: alpha 0x20 also for the attributes' six-digit default
        assertEquals(0x2000FF00, ScanOverlayView.withAlpha(0xff00));
        surface();
        ((ResultPointCallback) a.cameraHandler.decodeThread.hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK))
            .foundPossibleResultPoint(new ResultPoint(20, 60));
        assertEquals(1, v.points.size());
        // The positions checked below are relative to the framing rect CameraManager computes for
        // this screen.
        Rect f = CameraManager.instance.getFramingRect();
        // lineY is static and moves on every draw, so it is reset here; at 0 it lies above the
        // frame, so this draw restarts the scan line at the frame's top, its oval spanning f.top
        // to f.top + 10, and leaves lineY at f.top + 5.
        ScanOverlayView.lineY = 0;
        // The dim band at rect 0 spans the canvas width, so its right edge is this bitmap's 320.
        Canvas c = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        v.onDraw(c);
        ShadowCanvas s = shadowOf(c);
        // 16 rects in all: rect 0 is the dim band above the frame, rect 4 the first in the frame
        // colour, rect 8 the first 8 × 40 corner bar at the frame's top-left in the secondary
        // colour.
        assertEquals(16, s.getRectPaintHistoryCount());
        assertEquals(new RectF(0, 0, 320, f.top), s.getDrawnRect(0).rect);
        assertEquals(v.dimColor, s.getDrawnRect(0).paint.getColor());
        assertEquals(v.frameColor, s.getDrawnRect(4).paint.getColor());
        assertEquals(new RectF(f.left, f.top, f.left + 8, f.top + 40), s.getDrawnRect(8).rect);
        assertEquals(v.secondaryColor, s.getDrawnRect(8).paint.getColor());
        assertEquals(v.text, s.getDrawnTextEvent(0).text);
        // The caption is centred on the frame and its baseline sits 40 px above the frame's top.
        assertEquals(f.centerX(), s.getDrawnTextEvent(0).x, 0);
        assertEquals(f.top - 40, s.getDrawnTextEvent(0).y, 0);
        assertEquals(new RectF(f.left + 20, f.top, f.right - 20, f.top + 10), s.getDrawnOval(0).oval);
        assertEquals(f.top + 5, ScanOverlayView.lineY);
        // The point (20, 60) is drawn at that offset from the frame's top-left corner, radius 6,
        // in the dot colour; drawing moves the batch out of points.
        assertEquals(f.left + 20, s.getDrawnCircle(0).centerX, 0);
        assertEquals(f.top + 60, s.getDrawnCircle(0).centerY, 0);
        assertEquals(6, s.getDrawnCircle(0).radius, 0);
        assertEquals(v.dotColor, s.getDrawnCircle(0).paint.getColor());
        assertTrue(v.points.isEmpty());
        // next frame: the last batch once more, small, then dropped
        c = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        v.onDraw(c);
        // The kept batch comes back at half radius, 6 to 3, and pendingPoints is then cleared.
        assertEquals(3, shadowOf(c).getDrawnCircle(0).radius, 0);
        assertNull(v.pendingPoints);
    }

    @Test
    public void torchFlipsAndPauseReleasesCamera()
    {
        surface();
        Camera cam = CameraManager.camera;
        CameraThread thread = a.cameraHandler.decodeThread;
        // Each click flips torchOn and swaps the button's background between drawables ay and b3.
        a.torchButton.performClick();
        assertTrue(a.torchOn);
        assertEquals(R.drawable.ay, shadowOf(a.torchButton.getBackground()).getCreatedFromResId());
        a.torchButton.performClick();
        assertFalse(a.torchOn);
        // Turning the torch off writes flash mode "off" into the camera parameters.
        assertEquals("off", cam.getParameters().getFlashMode());
        assertEquals(R.drawable.b3, shadowOf(a.torchButton.getBackground()).getCreatedFromResId());
        // torch on: the mode is a still-encoded hidden string holding '=', which Parameters refuses
        a.torchButton.performClick();
        assertTrue(a.torchOn);
        // Still "off" although torchOn turned true: the on mode was refused.
        assertEquals("off", cam.getParameters().getFlashMode());
        // Pausing turns the torch off, stops the preview, releases the camera, ends the decode
        // thread and clears both cameraHandler and the static camera.
        ctl.pause();
        assertFalse(a.torchOn);
        assertEquals(R.drawable.b3, shadowOf(a.torchButton.getBackground()).getCreatedFromResId());
        assertFalse(shadowOf(cam).isPreviewing());
        assertTrue(shadowOf(cam).isReleased());
        assertFalse(thread.isAlive());
        assertNull(a.cameraHandler);
        assertNull(CameraManager.camera);
        // the surface survived the pause: onResume restarts the preview at once (then throws as ever)
        assertThrows(NullPointerException.class, ctl::resume);
        assertTrue(shadowOf(CameraManager.camera).isPreviewing());
        assertTrue(a.cameraHandler.decodeThread.isAlive());
    }

    @Test
    public void pickedImageDecodedOffUiThread() throws Exception
    {
        // Tapping the status text starts a chooser for result with request code 100, wrapping the
        // picking intent as its extra.
        a.statusText.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertNotNull(chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT));
        // A cancelled pick does nothing: no progress dialog is created.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(a.progressDialog);
        // hidden projection, no media provider: the looked-up path is null, so none is found
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // An OK result shows the dialog at once; with the path null, the NOT_FOUND toast comes
        // once the task's result reaches the main looper, and it dismisses the dialog without
        // finishing.
        assertTrue(a.progressDialog.isShowing());
        assertNull(a.imagePath);
        await(() -> HandOffTask.NOT_FOUND.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.progressDialog.isShowing());
        assertFalse(a.isFinishing());

        BitMatrix m = qr("picked text");
        int[] px = new int[120 * 120];
        // Row-major pixels: index i is x = i % 120, y = i / 120; dark modules are opaque black,
        // the rest -1, which is opaque white 0xFFFFFFFF.
        for (int i = 0; i < px.length; i++) px[i] = m.get(i % 120, i / 120) ? 0xFF000000 : -1;
        File png = File.createTempFile("qrc", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png))
        {
            Bitmap.createBitmap(px, 120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sets the path and shows the dialog by hand, then posts a HandOffTask for the activity
        // through MainDispatcher, so decoding runs on a real PNG file.
        a.imagePath = png.getPath();
        a.progressDialog.show();
        MainDispatcher.getInstance().post(new HandOffTask(12, a));
        await(() -> !events.isEmpty());
        // The decoded text arrives as the event's payload; the dialog is dismissed and the screen
        // finishes.
        assertEquals("picked text", events.get(0).payload);
        assertFalse(a.progressDialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeFinishes()
    {
        // A click on the button held in galleryButton finishes the activity.
        a.galleryButton.performClick();
        assertTrue(a.isFinishing());
    }
}
