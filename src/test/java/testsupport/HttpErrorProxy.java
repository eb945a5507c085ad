/*
 * Callers wrap only the action that should fail in try-with-resources, because the proxy settings
 * are JVM-wide system properties and apply to every request until close.
 */
package testsupport;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * While open, the app's HTTP requests (HttpURLConnection, which follows the JVM's proxy settings)
 * go to a local socket that answers each one with the given status and a short body, so that a
 * screen's HTTP error branch runs as against a failing server. close() sends them to the server
 * again.
 */
public final class HttpErrorProxy implements AutoCloseable {

    private final ServerSocket socket;

    public HttpErrorProxy(int status) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for http.proxyPort;
        // the socket listens on the loopback address only.
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        byte[] answer = ("HTTP/1.1 " + status + " Error\r\nContent-Type: text/plain\r\nContent-Length: 5\r\n"
                + "Connection: close\r\n\r\nerror").getBytes(StandardCharsets.US_ASCII);
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    InputStream in = client.getInputStream();
                    int b, last4 = 0;
                    while (last4 != 0x0d0a0d0a && (b = in.read()) != -1) last4 = (last4 << 8) | b;
                    client.getOutputStream().write(answer);
                } catch (IOException e) {
                    // closed, or the client went away
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive; its loop ends when close() closes
        // the socket and accept() throws.
        thread.setDaemon(true);
        thread.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        // empty, or the JVM keeps sending localhost and 127.* past the proxy
        System.setProperty("http.nonProxyHosts", "");
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        socket.close();
    }
}
