/*
 * Shows one page in an X5 web view with JavaScript on and an X5JsBridge exposed to the page. With
 * no Intent data, the view stays empty; it is destroyed along with the screen.
 */
package app.browser2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import app.browser.X5JsBridge;
import app.browser2.web.X5WebView;

// Screen with an X5 web view whose page may call X5JsBridge (name "x5Bridge"); loads its Intent's URL
public class WebViewActivity extends Activity {
    public X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new X5WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new X5JsBridge(this), "x5Bridge");
        Uri data = getIntent().getData();
        if (data != null) {
            webView.loadUrl(data.toString());
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
