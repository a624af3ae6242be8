package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.shrunk.DataHolder;

/** Typefaces made from font files, cached by resource. */
public final class TypefaceHelper {
    /** Does the work: a kind 8 {@link DataHolder} (font file to typeface). */
    public static final DataHolder IMPL = new DataHolder(8);
    public static final LruCache<String, Typeface> CACHE = new LruCache<>(16);

    private TypefaceHelper() {
    }

    /** The cache key of a font resource in a given style. */
    public static String createResourceUid(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    public static Typeface findFromCache(Resources resources, int id, String path, int cookie, int style) {
        return CACHE.get(createResourceUid(resources, id, path, cookie, style));
    }

    /** The typeface of a font resource file, from the cache or made and cached. */
    public static Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        String key = createResourceUid(resources, id, path, 0, style);
        Typeface typeface = CACHE.get(key);
        if (typeface == null) {
            typeface = IMPL.createFromResourcesFile(context, resources, id, path, style);
            if (typeface != null) {
                CACHE.put(key, typeface);
            }
        }
        return typeface;
    }
}
