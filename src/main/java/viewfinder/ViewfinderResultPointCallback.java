/*
 * Bridges zxing's possible-point reports to the scan overlay. Each reported point becomes a
 * FocusPoint and is added to the overlay's shared point set under that set's lock.
 */
package viewfinder;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.HashSet;

import flashlight.view.ScanOverlayView;
import focus.FocusPoint;

/**
 * Puts each possible result point that zxing reports into the overlay's {@code points}, which
 * draws them on its next frame.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    public final ScanOverlayView view;

    public ViewfinderResultPointCallback(ScanOverlayView view) {
        this.view = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // Called on the decode thread; the overlay swaps the set on the UI thread.
        HashSet points = view.points;
        synchronized (points) {
            // Only the x and y coordinates are kept.
            points.add(new FocusPoint(point.getX(), point.getY()));
        }
    }
}
