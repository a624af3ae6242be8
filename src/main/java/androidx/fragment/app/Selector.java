/*
 * Immutable: its one int is fixed at construction, and the class has no behaviour of its own.
 */
package androidx.fragment.app;

/**
 * Small tagged value. As a font selector (DataHolder.selectBestMatch) {@code mode} says what the
 * candidates are: 0 FontInfo, otherwise FontFileEntry. DispatchTask 4 registers one as a listener item.
 */
public final class Selector {
    public final int mode;

    public Selector(int mode) {
        this.mode = mode;
    }
}
