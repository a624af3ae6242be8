/*
 * Adds a platform-backed build on top of the plain builder.
 */
package compat;

import android.os.Build;
import android.view.ContentInfo;

import androidx.shrunk.DataHolder;

/** Builder used on API 30+: from API 31 it builds a platform ContentInfo, wrapped in a kind 10 DataHolder. */
public class BuilderApi30 extends BuilderApi29 {
    @Override
    public ContentInfoSource build() {
        // Below 31 it returns BuilderBase's copy, because ContentInfo exists only from API 31.
        // Clip, source and flags pass to the platform builder unchanged.
        if (Build.VERSION.SDK_INT < 31) {
            return super.build();
        }
        ContentInfo info = new ContentInfo.Builder(clip, source)
                .setFlags(flags)
                .build();
        return new DataHolder(info);
    }
}
