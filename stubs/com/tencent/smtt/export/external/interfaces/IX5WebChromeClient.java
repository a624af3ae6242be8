// Stand-in for the X5 web engine (not the real engine): holds only the callback of a full-screen (custom) view.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
