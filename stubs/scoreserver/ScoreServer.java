// Stand-in for the quiz's score server, which cannot be had: a small working replacement on the
// JDK's HTTP server, listening on loopback only. It keeps what is uploaded, in memory, in two
// tables and lists each back best points first, as TabelPoin and TabelPoin2 call it:
//   POST <base>uploaddata.php / uploaddata2.php  id, nama, sekolah, poin, tgl -> {"errormsg": "..."}
//   POST <base>listdata.php / listdata2.php      -> {"data":[{"id","nama","sekolah","poin","tgl"}, ...]}
// Run: java -cp target/classes scoreserver.ScoreServer <port>
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Score server on http://127.0.0.1:" + args[0] + "/android/kuispahlawan/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/android/kuispahlawan/", new ScoreServer()::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        String reply;
        int status = 200;
        if (page.matches("uploaddata2?\\.php")) {
            reply = upload(table(page.contains("2")), form(exchange));
        } else if (page.matches("listdata2?\\.php")) {
            reply = list(table(page.contains("2")));
        } else {
            status = 404;
            reply = "{\"errormsg\": \"Halaman tidak ada\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<Map<String, String>> table(boolean second) {
        return tables.computeIfAbsent(second ? "2" : "1", key -> new ArrayList<>());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String upload(List<Map<String, String>> rows, Map<String, String> fields) {
        String poin = fields.getOrDefault("poin", "");
        if (!poin.matches("\\d+")) {
            return "{\"errormsg\": \"Poin tidak valid\"}";
        }
        Map<String, String> row = new HashMap<>();
        row.put("id", String.valueOf(rows.size() + 1));
        for (String key : new String[]{"nama", "sekolah", "tgl"}) {
            row.put(key, fields.getOrDefault(key, ""));
        }
        row.put("poin", poin);
        rows.add(row);
        return "{\"errormsg\": \"Poin " + poin + " berhasil diunggah\"}";
    }

    private static String list(List<Map<String, String>> rows) {
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, String> row) -> Integer.parseInt(row.get("poin")))
                .reversed());
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (Map<String, String> row : sorted) {
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{")
                    .append("\"id\":").append(quote(row.get("id")))
                    .append(",\"nama\":").append(quote(row.get("nama")))
                    .append(",\"sekolah\":").append(quote(row.get("sekolah")))
                    .append(",\"poin\":").append(row.get("poin"))
                    .append(",\"tgl\":").append(quote(row.get("tgl"))).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
