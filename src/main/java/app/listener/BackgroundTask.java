/*
 * Background job that sends one GET request to a URL, reads the whole response and discards it,
 * logging any failure.
 */
package app.listener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.browser2.BrowserActivity;

// Runs on its own thread: one GET of the configured background URL; the answer is read and dropped.
// flag (AppConfig.backgroundFlag) is kept as given
public final class BackgroundTask implements Runnable {
    public final BrowserActivity activity;
    public final String url;
    /**
     * Stored but not read by run.
     */
    public final boolean flag;

    public BackgroundTask(BrowserActivity activity, String url, boolean flag) {
        this.activity = activity;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Bodies of statuses from 400 upward are only available through the error stream,
            // which can be null when the server sent none.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Reading the body to its end before closing allows HttpURLConnection to reuse the
                // underlying connection.
                while (in.read(buffer) != -1) {
                }
                in.close();
            }
        } catch (Exception e) {
            // Failures are only printed; nothing is retried or reported to the activity.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
