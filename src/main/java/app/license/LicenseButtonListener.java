/*
 * Button handler for the licence lock dialog; it repeats the licence request off the UI thread and
 * finishes the activity if the device is still refused.
 */
package app.license;

import android.app.Activity;
import android.content.DialogInterface;

import app.config.AppConfig;

// Button of the licence dialog: asks the licence server again; still refused, leaves the app
public final class LicenseButtonListener implements DialogInterface.OnClickListener
{
    public final Activity activity;
    public final String serverUrl;
    public final String productNo;

    public LicenseButtonListener(Activity activity, String serverUrl, String productNo)
    {
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.productNo = productNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The button handler runs on the UI thread, and isLicensed blocks on the network, so the
        // retry is moved to a new thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // When the device is allowed nothing more happens; the AlertDialog has already
                // dismissed itself on the button press, so the app carries on.
                if (!AppConfig.isLicensed(activity, serverUrl, productNo))
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // finish must run on the UI thread, so it is posted back to it.
                            activity.finish();
                        }
                    });
                }
            }
        }).start();
    }
}
