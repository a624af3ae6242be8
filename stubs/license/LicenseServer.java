// Stand-in for the licence server: an HTTP server on loopback that refuses every request
// (answer 403, body "refused"; AppConfig.isLicensed allows only 200 with body "allowed").
package license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenseServer
{
    public HttpServer server;
    // requests answered so far
    public final AtomicInteger requests = new AtomicInteger();

    // Starts on 127.0.0.1:port (0: any free port); every path answers the refusal
    public void start(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                requests.incrementAndGet();
                byte[] body = "refused".getBytes("UTF-8");
                exchange.sendResponseHeaders(403, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        if (server != null)
        {
            server.stop(0);
            server = null;
        }
    }
}
