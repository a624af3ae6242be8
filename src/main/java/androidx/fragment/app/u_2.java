package androidx.fragment.app;

/**
 * Small tagged value. As a font selector (DataHolder.selectBestMatch) {@code a} says what the
 * candidates are: 0 FontInfo, otherwise FontFileEntry. DispatchTask 4 registers one as a listener item.
 */
public final class u_2 {
    public final int a;

    public u_2(int a) {
        this.a = a;
    }
}
