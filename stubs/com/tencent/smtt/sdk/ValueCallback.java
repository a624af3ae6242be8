// Stand-in for the X5 web engine (not the real engine): a callback that gets one value (file chooser results,
// script results). It is an android.webkit.ValueCallback too, so the stand-in hands it to the inner view.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
