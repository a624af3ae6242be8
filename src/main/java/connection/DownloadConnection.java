/*
 * Separates the network side of a download from the downloader. Through it the downloader sets
 * request headers and the method, connects, reads the response code, headers and body, and closes
 * the body stream. getRequest makes a new connection for another URL.
 */
package connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.Map;

/** A connection a download runs over: request headers and method, then response code, headers and body. */
public interface DownloadConnection {
    void addRequestHeader(String name, String value);

    Map getRequestHeaders();

    boolean applyRequestMethod() throws ProtocolException;

    void connect2() throws IOException;

    int getResponseCode() throws IOException;

    Map getResponseHeaders();

    String getHeader(String name);

    InputStream getInputStream() throws IOException;

    void closeInput();

    /** A new connection to the given URL. */
    DownloadConnection getRequest(String url) throws IOException;
}
