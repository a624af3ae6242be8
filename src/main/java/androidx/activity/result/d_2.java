package androidx.activity.result;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed by a keyboard, before API 25: keeps the three values; permissions are no-ops. */
public final class d_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public d_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public ClipDescription getDescription() {
        return description;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public void requestPermission() {
    }

    public void releasePermission() {
    }
}
