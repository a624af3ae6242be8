/*
 * Allow handler for the location prompt that grants the requesting origin through the X5 callback.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * Allow button of CustomChromeClient's location prompt: grants the origin, not remembered.
 */
public final class GeoPermissionListener implements DialogInterface.OnClickListener {
    public final CustomChromeClient client;
    public final GeolocationPermissionsCallback callback;
    public final String origin;

    public GeoPermissionListener(CustomChromeClient client, GeolocationPermissionsCallback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments are the origin, allow = true and retain = false, so the grant lasts only
        // for this request and the page is asked again next time.
        callback.invoke(origin, true, false);
    }
}
