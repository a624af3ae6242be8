// Stand-in for the X5 web engine (not the real engine): a page's request for resources (camera, microphone).
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    String[] getResources();

    void grant(String[] resources);

    void deny();
}
