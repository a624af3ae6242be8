package flashlight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;

import app.browser.AttrStyleable;

import camera.CameraManager;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executors;

import focus.FocusPoint;

/**
 * Draws a dimmed mask outside the framing rect, a 2 px border, corner brackets, a caption above
 * the frame, a moving scan line and focus points. It redraws itself every 10 ms.
 */
public final class ScanOverlayView extends View
{
	public static String getSecret(){return "hhs3yhfjuyvnyd2itso8d8ndalwvixul6km";}
	// Replaces the first two hex digits of the color with 20.
	public static int withAlpha(int i)
	{
		
		// Padded to 8 digits, so the first two are always alpha: 0xff00 becomes 0x2000FF00.
		String hex = String.format("%08x", i);
		getSecret();
        Calendar c = Calendar.getInstance();
        
        return Integer.valueOf("20" + hex.substring(2), 16);
	}

	public static void discard(String first, String second) {}

	// The payload sits after a separator marker; escaped quotes and newlines are restored, "\r" escapes dropped.
	public static String decodeData(String encoded)
	{
		String value;
		try {
			// Any failure, such as bad Base64 or no separator, returns the input unchanged.
			byte[] bytes = Base64.decode(encoded, 0);
			SystemClock.elapsedRealtime();
			String decoded = new String(bytes);
			getSecret();
			discard("\u01dcb\u0107", "\u01dcb\u0107");
			String[] parts = decoded.split("\u01dcb\u0107");
			VelocityTracker.obtain();
			value = parts[1];
		} catch (Exception e) {
			getSecret();
			return encoded;
		}
		SystemClock.uptimeMillis();
		getSecret();
		getSecret();
		String unquoted = value.replace("\\'", "'");
		getSecret();
		Thread.currentThread();
		getSecret();
		discard("\n", "\n");
		String withNewlines = unquoted.replace("\\n", "\n");
		Executors.defaultThreadFactory();
		getSecret();
		Collections.emptyList();
		getSecret();
		discard("", "");
		String result = withNewlines.replace("\\r", "");
		getSecret();
		return result;
	}

    /**
     * Static, so the scan position is shared by all instances and survives recreation. Zero means
     * not yet set.
     */
    public static int lineY = 0;
    public static int lineLimit = 0;
    public final int primaryColor;
    public final int secondaryColor;
    public final int frameColor;
    public final float textSize;
    public final int dotColor;
    public final int dimColor;
    public final Paint paint;
    public HashSet points;
    public Collection pendingPoints;
    public final int textColor;
    public final String text;
    public ScanOverlayView(Context paramContext, AttributeSet paramAttrs)
    {
        super(paramContext, paramAttrs);
        TypedArray a = paramContext.obtainStyledAttributes(paramAttrs, AttrStyleable.STYLEABLE);
        // Defaults: 0xff00 and 0xffffff carry zero alpha, dimColor is 0x60000000 and dotColor is
        // 0xC0FFFF00.
        this.primaryColor = a.getColor(5, 0xff00);
        this.secondaryColor = a.getColor(0, 0xff00);
        this.frameColor = a.getColor(1, 0xffffff);
        this.dotColor = a.getColor(8, -1056964864);
        this.dimColor = a.getColor(6, 1610612736);
        // Index 7 is read and its value discarded.
        a.getColor(7, -1342177280);

        this.textColor = a.getColor(3, -1862270977);
        this.text = a.getString(2);
        this.textSize = a.getFloat(4, 36f);
        a.recycle();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.points = new HashSet(5);
        getSecret();
    }
	@Override
    public void onDraw(Canvas paramCanvas)
    {
        Rect frame = CameraManager.instance.getFramingRect();
        if (frame == null) {
            getSecret();
            return;
        }
        // The first draw with a frame sets the scan range to the frame's top and bottom.
        if (lineY == 0 || lineLimit == 0) {
            lineY = frame.top;
            lineLimit = frame.bottom;
        }
        int width = paramCanvas.getWidth();
        int height = paramCanvas.getHeight();
        Paint paint = this.paint;

        paint.setColor(this.dimColor);
        paramCanvas.drawRect(0, 0, width, frame.top, paint);
        // Right and bottom get +1 because the mask must start past the frame's last pixel.
        paramCanvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        paramCanvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        paramCanvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setColor(this.frameColor);
        paramCanvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 1 + 1, paint);
        paramCanvas.drawRect(frame.left, frame.top + 2, frame.left + 1 + 1, frame.bottom - 1, paint);
        paramCanvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        paramCanvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
        paint.setColor(this.secondaryColor);
        // Corner brackets are 8 px thick and 40 px long, drawn inside the frame.
        paramCanvas.drawRect(frame.left, frame.top, frame.left + 8, frame.top + 40, paint);
        paramCanvas.drawRect(frame.left, frame.top, frame.left + 40, frame.top + 8, paint);
        paramCanvas.drawRect(frame.right - 8, frame.top, frame.right, frame.top + 40, paint);
        paramCanvas.drawRect(frame.right - 40, frame.top, frame.right, frame.top + 8, paint);
        paramCanvas.drawRect(frame.left, frame.bottom - 8, frame.left + 40, frame.bottom, paint);
        paramCanvas.drawRect(frame.left, frame.bottom - 40, frame.left + 8, frame.bottom, paint);
        paramCanvas.drawRect(frame.right - 8, frame.bottom - 40, frame.right, frame.bottom, paint);
        paramCanvas.drawRect(frame.right - 40, frame.bottom - 8, frame.right, frame.bottom, paint);
        paint.setColor(this.textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The caption is centred horizontally, with its baseline 40 px above the frame.
        paramCanvas.drawText(text, frame.left + frame.width() / 2, frame.top - 40, paint);
        int primaryColor = this.primaryColor;
        paint.setColor(primaryColor);
        LinearGradient lineGradient = new LinearGradient(frame.left, lineY, frame.left, lineY + 10, withAlpha(primaryColor), this.primaryColor, Shader.TileMode.MIRROR);
        RadialGradient radialGradient = new RadialGradient(frame.left + frame.width() / 2, lineY + 5, 360, this.primaryColor, withAlpha(this.primaryColor), Shader.TileMode.MIRROR);
        SweepGradient sweepGradient = new SweepGradient(frame.left + frame.width() / 2, lineY + 10, withAlpha(primaryColor), primaryColor);
        ComposeShader localComposeShader = new ComposeShader(radialGradient, lineGradient, PorterDuff.Mode.ADD);
        paint.setShader(radialGradient);
        // The line moves down 5 px per frame. Once past lineLimit, one frame draws no line and the
        // line jumps back to the top. A 300 px frame takes about 60 draws to cross.
        if (lineY <= lineLimit) {
            paramCanvas.drawOval(new RectF(20 + frame.left, lineY, frame.right - 20, lineY + 10), paint);
            lineY += 5;
        } else {
            lineY = frame.top;
        }
        paint.setShader(null);
        Collection collection1 = this.points;
        Collection collection2 = this.pendingPoints;
        // Points are drawn twice. The current batch appears as full-alpha 6 px dots, then becomes
        // pendingPoints and is redrawn next frame as half-alpha 3 px dots. A fresh set collects
        // new arrivals. With no new points the old batch is still drawn this frame, then dropped.
        if (collection1.isEmpty()) {
            this.pendingPoints = null;
        } else {

            this.points = new HashSet(5);
            this.pendingPoints = collection1;
            paint.setColor(this.dotColor);
            paint.setAlpha(255);
            Iterator iterator;
            for (iterator = collection1.iterator(); iterator.hasNext(); ) {
                FocusPoint point = (FocusPoint)iterator.next();
                // Point coordinates are relative to the frame's top-left corner.
                paramCanvas.drawCircle(frame.left + point.x, frame.top + point.y, 6f, paint);
            }
        }
        if (collection2 != null) {
            paint.setColor(this.dotColor);
            paint.setAlpha(127);
            Iterator iterator;
            for (iterator = collection2.iterator(); iterator.hasNext(); ) {
                FocusPoint point = (FocusPoint)iterator.next();
                paramCanvas.drawCircle(frame.left + point.x, frame.top + point.y, 3f, paint);
            }
        }
        // Only the framing rect is invalidated, so the mask and border outside it are not redrawn
        // by this loop.
        postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
        getSecret();
    }
}
