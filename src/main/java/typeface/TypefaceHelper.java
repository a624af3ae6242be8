/*
 * Shares a kind 8 DataHolder for building typefaces and a small cache of typefaces built from
 * resources, keyed by a string unique per resource and style.
 */
package typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.shrunk.DataHolder;

/** Typefaces made from font files, cached by resource. */
public final class TypefaceHelper {
    /** Does the work: a kind 8 {@link DataHolder} (font file to typeface). */
    public static final DataHolder IMPL = new DataHolder(8);
    /**
     * LruCache counts entries by default, so at most 16 typefaces are kept and the least recently
     * used one is dropped first.
     */
    public static final LruCache<String, Typeface> CACHE = new LruCache<>(16);

    private TypefaceHelper() {
    }

    /** The cache key of a font resource in a given style. */
    public static String createResourceUid(Resources resources, int id, String path, int cookie, int style) {
        // Example: package "p", path "b.ttf", cookie 0, id 7 and style 1 give "p-b.ttf-0-7-1".
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
