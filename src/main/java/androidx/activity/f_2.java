package androidx.activity;

/**
 * Helper the download connection and the toolbar menu pass an object through before use.
 * It keeps nothing and accepts any object (null too: the connection maker has no delegate).
 */
public final class f_2 {
    private f_2() {
    }

    public static void f(Object object) {
    }
}
