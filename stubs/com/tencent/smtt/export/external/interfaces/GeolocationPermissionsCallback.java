// Stand-in for the X5 web engine (not the real engine): the answer to a page's request for the location.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
