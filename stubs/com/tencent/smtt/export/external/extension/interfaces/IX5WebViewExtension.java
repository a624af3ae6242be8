// Stand-in for the X5 web engine (not the real engine): the engine's extra calls the code makes.
// com.tencent.smtt.sdk.WebView.Extension keeps them.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle bundle);

    void setScrollBarFadingEnabled(boolean enabled);
}
