// Stub server's one port: a stand-in for the web proxy a phone's traffic goes through here (HTTP and CONNECT).
package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The port the app's JVM is pointed at (http.proxyPort and https.proxyPort): a CONNECT request (https)
 * gets a tunnel to the stub server's TLS listener, any other request (http) goes on to its plain one.
 * Plain Java only; its threads only move bytes, so they don't count as the app's network being busy.
 */
class Proxy implements Runnable {

    final ServerSocket socket;
    final int plain, tls;

    Proxy(int port, int plain, int tls) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.plain = plain;
        this.tls = tls;
        daemon(this);
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub proxy");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                daemon(() -> serve(client));
            } catch (IOException e) {
                return;   // closed
            }
        }
    }

    void close() throws IOException {
        socket.close();
    }

    // reads the request line: a tunnel after the CONNECT request's headers, else the request as it is
    void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String first = line(in);
            boolean connect = first.startsWith("CONNECT ");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? tls : plain)) {
                if (connect) {
                    while (!line(in).isEmpty()) {
                        // the proxy headers end at an empty line
                    }
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                } else {
                    server.getOutputStream().write((first + "\r\n").getBytes(ISO_8859_1));
                }
                daemon(() -> {
                    try {
                        in.transferTo(server.getOutputStream());
                        server.shutdownOutput();
                    } catch (IOException e) {
                        // the other side closed
                    }
                });
                server.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (IOException e) {
            // the client or the server closed
        }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) {
            if (ch != '\r') {
                b.write(ch);
            }
        }
        return b.toString(ISO_8859_1);
    }
}
