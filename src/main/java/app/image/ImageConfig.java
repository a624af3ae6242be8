/*
 * Keeps a static image mode value and asks the media scanner to index a saved file.
 */
package app.image;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

// Image mode setting and handing saved files to the media scanner
public final class ImageConfig
{
    public static int mode = 0;

    public static void scanFile(Context context, File file)
    {
        // With null MIME types the scanner infers the type from the file extension; with a null
        // callback nothing is told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
