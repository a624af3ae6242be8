/*
 * Builds the platform object from a content URI, a description and a link URI, and reads the
 * content URI back; InputContentInfo exists only from API 25.
 */
package clip;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content committed by a keyboard, API 25+: wraps the platform InputContentInfo. */
public final class InputContentApi25 {
    public final InputContentInfo info;

    public InputContentApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }
}
