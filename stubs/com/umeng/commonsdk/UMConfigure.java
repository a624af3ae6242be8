// Stand-in for the Umeng analytics SDK (com.umeng.commonsdk.UMConfigure): init only records the call.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure
{
    // how many times init was called
    public static int initCount;

    public static void init(Context context, int deviceType, String pushSecret)
    {
        // The context, device type and push secret are all ignored, so no SDK setup happens.
        initCount++;
    }
}
