// Replacement for the carrier's ServiceLayer backend, which can't be had here (stand-in written for
// this project): the HTTP side. Listens on 127.0.0.1 only, answers every request with HTTP 200 and
// a JSON body. It reads the request line itself because the app sends some query values unencoded
// (braces, spaces), which a stricter server would refuse with 400.
package servicelayer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "servicelayer");
        t.setDaemon(true);
        return t;
    });
    private final Ops ops;

    private Server(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        ops = new Ops(Store.load(), baseUrl());
        pool.execute(this::accept);
    }

    /** Starts a server with fresh state from data.json; port 0 picks a free port. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws Exception {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ServiceLayer stand-in listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** For example "http://127.0.0.1:8089/", the value for the app's server URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** Last code (e-mail code, reset code or SMS PIN) "sent" to an e-mail address or phone number. */
    public String lastCode(String to) {
        synchronized (ops) {
            String code = null;
            for (String[] m : ops.store.outbox) {
                code = m[0] != null && m[0].equalsIgnoreCase(to) ? m[1] : code;
            }
            return code;
        }
    }

    /** The push token last registered for a phone number, or null. */
    public String pushToken(String msisdn) {
        synchronized (ops) {
            return ops.store.lines.get(msisdn).pushToken;
        }
    }

    /** Ends every session, so the next call with an old token gets -176. */
    public void expireSessions() {
        synchronized (ops) {
            ops.store.sessions.clear();
        }
    }

    /** Number of device heartbeats received on PaymentBrokerWeb/HeartBeat. */
    public int heartBeats() {
        synchronized (ops) {
            return ops.store.heartBeats;
        }
    }

    /** Moves the server clock forward, e.g. to let packages expire or renew. */
    public void advanceClock(long millis) {
        synchronized (ops) {
            ops.store.clockOffset += millis;
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or a refused task after shutdown
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String first = line(in);
            if (first == null || first.indexOf(' ') < 0) return;
            int a = first.indexOf(' '), b = first.lastIndexOf(" HTTP/");
            String target = first.substring(a + 1, b > a ? b : first.length()).trim();
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            String body = new String(body(in, headers), StandardCharsets.UTF_8);
            byte[] out = ops.handle(target, headers.get("authorization"), body).getBytes(StandardCharsets.UTF_8);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nCache-Control: no-store\r\n"
                    + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
        } catch (IOException ignored) {
            // client went away
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8).replace("\r", "");
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }
}
