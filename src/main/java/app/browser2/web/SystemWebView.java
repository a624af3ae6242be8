/*
 * Adds nothing to the platform WebView; its type marks the system engine.
 */
package app.browser2.web;

import android.content.Context;
import android.webkit.WebView;

// The page view on the system engine
public class SystemWebView extends WebView
{
    public SystemWebView(Context context)
    {
        super(context);
    }
}
