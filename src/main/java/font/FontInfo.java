/*
 * Describes one provider font: its content URI, weight and italic flag, all fixed at construction.
 */
package font;

import android.net.Uri;

/** A font file offered by a content provider: where it is, its weight and italic flag. */
public class FontInfo {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontInfo(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
