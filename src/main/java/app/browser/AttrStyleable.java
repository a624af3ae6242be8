/*
 * Order matters: TypedArray indices follow array position, so reordering or inserting an entry
 * shifts every index the overlay reads. The class cannot be instantiated.
 */
package app.browser;

import r71l.bldu.R;

/**
 * ScanOverlayView's attributes (res/values/attrs.xml), in the indices it reads.
 */
public final class AttrStyleable {
    public static final int[] STYLEABLE = {
        R.attr.cornerColor,       // 0 corner brackets
        R.attr.frameColor,        // 1 frame border
        R.attr.labelText,         // 2 caption
        R.attr.labelTextColor,    // 3 caption colour
        R.attr.labelTextSize,     // 4 caption size (float, px)
        R.attr.lineColor,         // 5 moving line
        R.attr.maskColor,         // 6 mask outside the frame
        R.attr.resultColor,       // 7 read, not used
        R.attr.resultPointColor,  // 8 result points
    };

    private AttrStyleable() {
    }
}
