/*
 * Has no state and cannot be instantiated; accept ignores its argument, so calling it has no
 * effect.
 */
package androidx.activity;

/**
 * Helper the download connection and the toolbar menu pass an object through before use.
 * It keeps nothing and accepts any object (null too: the connection maker has no delegate).
 */
public final class NoOp {
    private NoOp() {
    }

    public static void accept(Object object) {
    }
}
