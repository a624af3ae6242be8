// Stand-in for the X5 web engine (not the real engine): a request the page makes; keeps its URL.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
