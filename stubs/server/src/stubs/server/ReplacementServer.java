/*
 * Replacement backend (stand-in; the app's real backend can't be had). A small HTTP server for
 * the URLs that the app builds from its string resources (URLroot + URL_* pieces + values): it
 * answers each endpoint with the JSON, HTML or image that the app's listeners parse, computed per
 * request from the app's own asset data (crt.txt schema and ins_*.txt rows, loaded into an
 * in-memory SQLite the way DrugDatabase.DatabaseHelper.onCreate does) and from data that only the
 * server holds (stubs/server/data: newer rows and deleted records for the data update, drug sheet
 * details, interactions, DrugBank facts, monograph and leaflet HTML, a placeholder image). No
 * subscription is sold here: the status answers the unpaid state. It listens on 127.0.0.1 at the
 * port given as first argument, else system property server.port, else env SERVER_PORT, else 8089.
 * Run from the project root: java -cp target/server-classes:target/server-lib/* stubs.server.ReplacementServer
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    private ReplacementServer() {
    }

    public static void main(String[] args) throws Exception {
        String setting = args.length > 0 ? args[0]
                : System.getProperty("server.port", System.getenv().getOrDefault("SERVER_PORT", "8089"));
        int port = Integer.parseInt(setting.trim());
        Path assets = Paths.get(System.getProperty("server.assets", "src/main/assets"));
        Path data = Paths.get(System.getProperty("server.data", "stubs/server/data"));
        Endpoints endpoints = new Endpoints(ServerData.load(assets, data), data);

        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        System.out.println("Replacement server listening on http://127.0.0.1:" + port + "/");
        while (true) {
            Socket socket = server.accept();
            pool.execute(() -> serve(socket, endpoints));
        }
    }

    private static void serve(Socket socket, Endpoints endpoints) {
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            String line = readRequestLine(s.getInputStream());
            Response response;
            int sp = line == null ? -1 : line.indexOf(' ');
            int end = line == null ? -1 : line.lastIndexOf(" HTTP/");
            if (sp < 0 || end <= sp) {
                response = Response.status(400);
            } else if (!line.substring(0, sp).equals("GET")) {
                response = Response.status(405);
            } else {
                // The app sends most values unencoded: the target is everything between the method
                // and the last " HTTP/", raw spaces and '%' included.
                Request request = new Request(line.substring(sp + 1, end));
                try {
                    response = endpoints.answer(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    response = Response.status(500);
                }
            }
            write(s.getOutputStream(), response);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Reads the head of the request and returns its first line (UTF-8, else ISO-8859-1). */
    private static String readRequestLine(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b, last4 = 0;
        while ((b = in.read()) != -1 && head.size() < 65536) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a || (last4 & 0xffff) == 0x0a0a) break;
        }
        byte[] bytes = head.toByteArray();
        int n = 0;
        while (n < bytes.length && bytes[n] != '\r' && bytes[n] != '\n') n++;
        if (n == 0) return null;
        ByteBuffer first = ByteBuffer.wrap(bytes, 0, n);
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(first).toString();
        } catch (CharacterCodingException e) {
            // a JVM HttpURLConnection writes the request line in ISO-8859-1
            return new String(bytes, 0, n, StandardCharsets.ISO_8859_1);
        }
    }

    private static void write(OutputStream out, Response r) throws IOException {
        String head = "HTTP/1.1 " + r.status + " " + reason(r.status) + "\r\n"
                + "Content-Type: " + r.type + "\r\n"
                + "Content-Length: " + r.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Internal Server Error";
        }
    }

    /** The request target split into path and query; values are read with their %XX escapes decoded. */
    static final class Request {
        final String path;
        final String query;

        Request(String target) {
            int q = target.indexOf('?');
            String p = q < 0 ? target : target.substring(0, q);
            if (p.startsWith("http://") || p.startsWith("https://")) {
                int slash = p.indexOf('/', p.indexOf("//") + 2);
                p = slash < 0 ? "/" : p.substring(slash);
            }
            path = p.startsWith("/") ? p.substring(1) : p;
            query = q < 0 ? "" : target.substring(q + 1);
        }

        /** The value of the first parameter of that name, or null. */
        String param(String name) {
            for (String pair : query.split("&", -1)) {
                int eq = pair.indexOf('=');
                if (eq >= 0 && pair.substring(0, eq).equals(name)) return decode(pair.substring(eq + 1));
            }
            return null;
        }

        /** The value of that parameter, "" when absent. */
        String value(String name) {
            String v = param(name);
            return v == null ? "" : v;
        }

        /** Everything after "name=" to the end of the query, '&' included, or null. */
        String rest(String name) {
            String key = name + "=";
            if (query.startsWith(key)) return decode(query.substring(key.length()));
            int at = query.indexOf("&" + key);
            return at < 0 ? null : decode(query.substring(at + key.length() + 1));
        }

        /** The text with each %XX escape decoded as UTF-8; a '%' that starts no escape stays. */
        static String decode(String text) {
            byte[] raw = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < raw.length; i++) {
                int hi = i + 2 < raw.length && raw[i] == '%' ? Character.digit(raw[i + 1], 16) : -1;
                int lo = hi < 0 ? -1 : Character.digit(raw[i + 2], 16);
                if (lo < 0) {
                    out.write(raw[i]);
                } else {
                    out.write(hi * 16 + lo);
                    i += 2;
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8",
                    Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Response text(String text) {
            return new Response(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response status(int status) {
            return new Response(status, "text/html; charset=utf-8",
                    (status + " " + reason(status)).getBytes(StandardCharsets.UTF_8));
        }
    }
}
