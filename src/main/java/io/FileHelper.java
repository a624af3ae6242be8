/*
 * Makes uniquely named empty files in the app's cache folder, copies streams or raw resources into
 * files, and closes streams without raising errors. copyResourceToFile opens the resource,
 * delegates the copy to copyToFile and always closes the resource stream. copyToFile closes only
 * the output it opened.
 */
package io;

import android.content.Context;
import android.content.res.Resources;
import android.os.Process;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Temp files in the cache folder, stream copying, quiet closing. */
public final class FileHelper {
    private static final String PREFIX = ".font";

    private FileHelper() {
    }

    /** A new empty file in the cache folder, or null when none can be made. */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The process id and thread id go into the name, so two threads or processes never race
        // over the same names; for example ".font" + pid + "-" + tid + "-0" is the first name
        // tried.
        String prefix = PREFIX + Process.myPid() + "-" + Process.myTid() + "-";
        // createNewFile returns false when the name already exists, so at most 100 numbered names
        // are tried before giving up with null.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // try the next name
            }
        }
        return null;
    }

    /** Copies the stream into the file; false when writing fails. */
    public static boolean copyToFile(File file, InputStream inputStream) {
        FileOutputStream out = null;
        try {
            // false truncates an existing file, so leftover bytes from an earlier copy never trail
            // the new content.
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The input stream is left open here; the caller owns it, as copyResourceToFile does.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Errors on close are swallowed, so a true result can't turn into an exception after
            // the copy finished.
            closeQuietly(out);
        }
    }

    /** Copies a raw resource into the file; false when it can't be read or written. */
    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream inputStream = null;
        try {
            // openRawResource throws NotFoundException for an unknown id, which maps to false.
            inputStream = resources.openRawResource(id);
            return copyToFile(file, inputStream);
        } catch (Resources.NotFoundException e) {
            return false;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * null is accepted and ignored; an IOException from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
