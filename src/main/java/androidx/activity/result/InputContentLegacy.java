/*
 * Immutable holder: the constructor stores the three values as given, with no checks, so any of
 * them may be null.
 */
package androidx.activity.result;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed by a keyboard, before API 25: keeps the three values. */
public final class InputContentLegacy {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentLegacy(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
