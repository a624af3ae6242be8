/*
 * Runs on the decode thread. It turns each preview frame it receives into a ZXing luminance source
 * cut to the framing rectangle and tries the configured barcode formats on it. Frames arrive as
 * message d4, with the bytes in obj and the width and height in arg1 and arg2. The result goes
 * back to the activity's cameraHandler as d6 with a grayscale thumbnail of the scanned area, or as
 * d5 when nothing was found. Message dp stops the thread's looper.
 */
package app.camera.thread;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;

import java.util.Hashtable;
import java.util.concurrent.Executors;

import app.browser2.UrlDecoder;
import flashlight.activity.FlashlightActivity;
import r71l.bldu.R;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import com.google.zxing.common.HybridBinarizer;

import camera.CameraConfiguration;
import camera.CameraManager;
import camera.PlanarYUVSource;

import com.google.zxing.BinaryBitmap;

public final class DecodeHandler extends Handler {
    public final FlashlightActivity activity;
    /**
     * Reused for every frame. The hints set the formats to try, and reset after each decode clears
     * per-frame state.
     */
    public final MultiFormatReader reader = new MultiFormatReader();

    public DecodeHandler(FlashlightActivity activity, Hashtable decodeHintsMap) {
        this.reader.setHints(decodeHintsMap);
        this.activity = activity;
        DecodeHandler.empty();
    }

    public static String empty() {
        return "";
    }

    public static void ignorePair(String first, String second) {
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != R.id.d4) {
            if (what == R.id.dp) {
                // Quitting the looper ends the decode thread's message loop, so later messages to
                // this handler are not processed.
                Looper.myLooper().quit();
            }
        } else {
            byte[] frameData = (byte[]) message.obj;
            int dataWidth = message.arg1;
            int dataHeight = message.arg2;
            MultiFormatReader multiFormatReader = this.reader;
            // Rotate the preview frame by 90 degrees
            byte[] rotatedData = new byte[frameData.length];
            // Maps source (x, y) to rotated row x, column dataHeight-1-y, so the rotated image is
            // dataHeight wide and dataWidth tall. Example: with width 4 and height 2, pixel x=1,
            // y=0 at index 1 lands at 1*2+2-0-1 = 3. Only the first width*height bytes, the
            // luminance plane, are moved; the rest of the buffer stays zero.
            for (int y = 0; y < dataHeight; y++) {
                for (int x = 0; x < dataWidth; x++) {
                    rotatedData[x * dataHeight + dataHeight - y - 1] = frameData[y * dataWidth + x];
                }
            }
            CameraManager cameraManager = CameraManager.instance;
            Rect framingRectInPreview = cameraManager.framingRectInPreview;
            CameraConfiguration configuration = cameraManager.configManager;
            // The scaled rectangle is cached on CameraManager, so this block runs only while that
            // field is null.
            if (framingRectInPreview == null) {
                // Scale the on-screen framing rectangle to preview coordinates
                Rect framingRect = cameraManager.getFramingRect();
                Rect previewRect = new Rect(framingRect);
                Point cameraResolution = configuration.cameraResolution;
                Point screenResolution = configuration.screenResolution;
                int left = previewRect.left;
                int cameraY = cameraResolution.y;
                int screenX = screenResolution.x;
                // Screen x maps to camera y because the frame was rotated. With camera 1280x720
                // and screen 1080x1920, left 100 becomes 100*720/1080 = 66 and top 400 becomes
                // 400*1280/1920 = 266, using integer division.
                previewRect.left = left * cameraY / screenX;
                previewRect.right = previewRect.right * cameraY / screenX;
                int top = previewRect.top;
                int cameraX = cameraResolution.x;
                int screenY = screenResolution.y;
                previewRect.top = top * cameraX / screenY;
                previewRect.bottom = previewRect.bottom * cameraX / screenY;
                cameraManager.framingRectInPreview = previewRect;
            }
            Rect rect = cameraManager.framingRectInPreview;
            int previewFormat = configuration.previewFormat;
            String previewFormatString = configuration.previewFormatString;
            PlanarYUVSource source;
            // 16 and 17 are ImageFormat NV16 and NV21, whose leading bytes are the luminance
            // plane. Any other format passes only when its format string equals a decoded
            // constant; otherwise an IllegalArgumentException carries the format number and
            // string.
            if (previewFormat != 16 && previewFormat != 17) {
                DecodeHandler.empty();
                DecodeHandler.ignorePair("", "");
                if (!UrlDecoder.decodeUrl(DecodeHandler.decodeText("")).equals(previewFormatString)) {
                    DecodeHandler.empty();
                    String errorPrefix = UrlDecoder.decodeUrl(DecodeHandler.decodeText(""));
                    String errorMessage = new StringBuilder(errorPrefix).append(previewFormat).append('/').append(previewFormatString).toString();
                    throw new IllegalArgumentException(errorMessage);
                }
                int left = rect.left;
                int top = rect.top;
                int width = rect.width();
                int height = rect.height();
                // Width and height are passed swapped to match the rotated buffer.
                source = new PlanarYUVSource(rotatedData, dataHeight, dataWidth, left, top, width, height);
            } else {
                int left = rect.left;
                int top = rect.top;
                int width = rect.width();
                int height = rect.height();
                source = new PlanarYUVSource(rotatedData, dataHeight, dataWidth, left, top, width, height);
            }
            HybridBinarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            Result result = null;
            try {
                // A ReaderException means no barcode was found and leaves result null. reset runs
                // either way.
                result = multiFormatReader.decodeWithState(binaryBitmap);
            } catch (ReaderException readerException) {
            } finally {
                multiFormatReader.reset();
            }
            FlashlightActivity flashlightActivity = this.activity;
            Message reply;
            if (result != null) {
                reply = Message.obtain(flashlightActivity.cameraHandler, R.id.d6, result);
                Bundle bundle = new Bundle();
                int sourceWidth = source.width;
                int sourceHeight = source.height;
                // Build a grayscale bitmap from the luminance plane of the scanned area
                int[] pixels = new int[sourceWidth * sourceHeight];
                int top = source.top;
                int rowStride = source.dataWidth;
                // Starts at the rectangle's top-left corner in the rotated buffer and advances one
                // full buffer row per output row.
                int inputOffset = top * rowStride + source.left;
                for (int row = 0; row < sourceHeight; row++) {
                    int outputOffset = row * sourceWidth;
                    for (int column = 0; column < sourceWidth; column++) {
                        // Copies one luminance byte into red, green and blue: lum*65793 equals
                        // lum*0x010101, and OR with 0xff000000 makes the pixel opaque. Example:
                        // 0x80 gives 0xff808080. The & 0xff keeps bytes above 127 from going
                        // negative.
                        pixels[outputOffset + column] = (source.yuvData[inputOffset + column] & 0xff) * 65793 | 0xff000000;
                    }
                    inputOffset += rowStride;
                }
                Bitmap thumbnail = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
                thumbnail.setPixels(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
                DecodeHandler.empty();
                bundle.putParcelable(UrlDecoder.decodeUrl(DecodeHandler.decodeText("")), thumbnail);
                reply.setData(bundle);
            } else {
                // No payload is sent on failure; CaptureHandler answers by requesting another
                // frame.
                reply = Message.obtain(flashlightActivity.cameraHandler, R.id.d5);
            }
            reply.sendToTarget();
        }
        DecodeHandler.empty();
    }

    // Base64-decodes the input, takes the part after the separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeText(String encoded) {
        String payload;
        try {
            Executors.defaultThreadFactory();
            // A Base64 failure, or a missing second part after the split, falls back to returning
            // the input.
            byte[] bytes = Base64.decode(encoded, 0);
            String decoded = new String(bytes);
            DecodeHandler.empty();
            DecodeHandler.ignorePair("", "");
            payload = decoded.split("")[1];
        }
        catch (Exception exception) {
            DecodeHandler.empty();
            return encoded;
        }
        System.currentTimeMillis();
        DecodeHandler.empty();
        DecodeHandler.ignorePair("\\'", "\\'");
        DecodeHandler.empty();
        DecodeHandler.ignorePair("'", "'");
        String unescaped = payload.replace("\\'", "'");
        Resources.getSystem();
        DecodeHandler.empty();
        DecodeHandler.ignorePair("", "");
        DecodeHandler.empty();
        DecodeHandler.ignorePair("\n", "\n");
        String withNewlines = unescaped.replace("", "\n");
        SystemClock.uptimeMillis();
        DecodeHandler.empty();
        DecodeHandler.empty();
        System.nanoTime();
        String result = withNewlines.replace("", "");
        SystemClock.uptimeMillis();
        DecodeHandler.empty();
        return result;
    }
}
