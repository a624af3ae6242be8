/*
 * Wraps the array of font file entries as given; the array is kept, not copied.
 */
package fontres;

/** A font family resource: its font files. */
public class FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFamilyEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
