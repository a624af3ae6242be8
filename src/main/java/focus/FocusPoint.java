/*
 * Holds two final float coordinates, set once at construction.
 */
package focus;

/**
 * A possible result point, relative to the framing rect's top-left corner.
 */
public final class FocusPoint {
    public final float x;
    public final float y;

    public FocusPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
