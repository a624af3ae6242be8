// Stand-in for the X5 web engine (not the real engine): a response a client may give in place of the
// network's; the code only returns null, so it keeps nothing.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
}
