/*
 * Adds nothing to the X5 WebView; code tells the engines apart by testing for this type.
 */
package app.browser2.web;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

// The page view on the X5 engine
public class X5WebView extends WebView
{
    public X5WebView(Context context)
    {
        super(context);
    }
}
