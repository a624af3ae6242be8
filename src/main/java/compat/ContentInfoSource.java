/*
 * Implemented by BuilderBase, which keeps its values in fields, and by the DataHolder that
 * BuilderApi30 builds on API 31 and up, which carries a platform ContentInfo.
 */
package compat;

import android.content.ClipData;
import android.view.ContentInfo;

/** Content handed to a view (paste, drop, keyboard): clip, source, flags, and the platform object if any. */
public interface ContentInfoSource {
    ClipData getClip();

    int getSource();

    int getFlags();

    /** The platform ContentInfo this wraps; null where there is none. */
    ContentInfo getWrapped();
}
