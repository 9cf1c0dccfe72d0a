// Stand-in for the servers the app cannot reach here: the Google-style (/complete/search) and
// Baidu-style (/su) search suggestion endpoints, the trending terms endpoint (/sapps/api/v1) and
// the speed-dial (/speeddial) and upgrade (/upgrade) servers. Every answer is built from the files
// in the data directory given as the only argument. HTTP on port 80, HTTPS on port 443 with the
// key store named by -Djavax.net.ssl.keyStore (start.sh makes it). JDK 17 single-file program:
//   java -Djavax.net.ssl.keyStore=... -Djavax.net.ssl.keyStorePassword=... StubServer.java <dataDir>
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static Path data;

    public static void main(String[] args) throws Exception {
        data = Path.of(args[0]);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("StubServer: " + data.toAbsolutePath() + " on ports 80 and 443");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = ex.getRequestMethod().equals("GET");
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        try {
            if (get && path.equals("/complete/search")) {
                String q = query.getOrDefault("q", "");
                send(ex, 200, "application/json", write(List.of(q, words(q))));
            } else if (get && path.equals("/su")) {
                String q = query.getOrDefault("wd", "");
                send(ex, 200, "text/javascript",
                        "window.baidu.sug(" + write(obj("q", q, "p", false, "s", words(q))) + ");");
            } else if (get && path.equals("/sapps/api/v1")) {
                send(ex, 200, "application/json", write(trending(query.get("category"))));
            } else if (!get && path.equals("/speeddial")) {
                Map<?, ?> request = (Map<?, ?>) parse(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                Map<String, Object> reply = speedDial(((Number) request.get("lm")).longValue());
                if (reply == null) {
                    send(ex, 204, null, null);
                } else {
                    send(ex, 200, "application/json", write(reply));
                }
            } else if (!get && path.equals("/upgrade")) {
                Map<?, ?> u = (Map<?, ?>) readJson("upgrade.json");
                send(ex, 200, "application/json",
                        write(obj("v", u.get("v"), "url", u.get("url"), "note", u.get("note"), "n", u.get("n"))));
            } else {
                send(ex, 404, "text/plain", "no route for " + ex.getRequestMethod() + " " + path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    /** The words of words.txt that start with the prefix, ignoring case, in file order. */
    static List<String> words(String prefix) throws IOException {
        List<String> found = new ArrayList<>();
        String p = prefix.toLowerCase(Locale.ROOT);
        for (String line : Files.readAllLines(data.resolve("words.txt"), UTF_8)) {
            String word = line.trim();
            if (!word.isEmpty() && !word.startsWith("#") && word.toLowerCase(Locale.ROOT).startsWith(p)) {
                found.add(word);
            }
        }
        return found;
    }

    /** All terms of terms.json; those of the asked category come first, the others keep file order. */
    static Map<String, Object> trending(String category) throws IOException {
        Map<?, ?> file = (Map<?, ?>) readJson("terms.json");
        List<Object> first = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        for (Object o : (List<?>) file.get("terms")) {
            Map<?, ?> term = (Map<?, ?>) o;
            (term.get("category").equals(category) ? first : rest).add(obj("searchTerm", term.get("term"),
                    "categories", List.of(term.get("category")), "searchLink", term.get("link")));
        }
        first.addAll(rest);
        return obj("info", obj("title", file.get("title")), "data", obj("candidates", first));
    }

    /** The tiles with Base64 icons and the data's lm, or null when the asked lm is not older. */
    static Map<String, Object> speedDial(long askedLm) throws IOException {
        Map<?, ?> file = (Map<?, ?>) readJson("speeddial.json");
        long lm = ((Number) file.get("lm")).longValue();
        if (askedLm >= lm) {
            return null;
        }
        List<Object> tiles = new ArrayList<>();
        for (Object o : (List<?>) file.get("tiles")) {
            Map<?, ?> t = (Map<?, ?>) o;
            byte[] png = Files.readAllBytes(data.resolve("icons").resolve((String) t.get("icon")));
            tiles.add(obj("title", t.get("title"), "url", t.get("url"),
                    "icon", Base64.getEncoder().encodeToString(png), "fix", t.get("fix"), "id", t.get("id")));
        }
        return obj("lm", lm, "st", tiles);
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            byte[] bytes = body.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Object readJson(String name) throws IOException {
        return parse(Files.readString(data.resolve(name), UTF_8));
    }

    // Minimal JSON: objects (key order kept), arrays, strings, numbers (Long or Double), true, false, null.
    static Object parse(String s) {
        int[] at = {0};
        Object value = read(s, at);
        if (!s.substring(at[0]).isBlank()) {
            throw new IllegalArgumentException("trailing text at " + at[0]);
        }
        return value;
    }

    static Object read(String s, int[] at) {
        char c = s.charAt(skip(s, at));
        if (c == '{' || c == '[') {
            char close = c == '{' ? '}' : ']';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            if (s.charAt(skip(s, at)) == close) {
                at[0]++;
                return c == '{' ? map : list;
            }
            for (char next = ','; next != close; next = s.charAt(skip(s, at)), at[0]++) {
                if (next != ',') throw new IllegalArgumentException("',' or " + close + " expected at " + at[0]);
                if (c == '{') {
                    String key = (String) read(s, at);
                    if (s.charAt(skip(s, at)) != ':') throw new IllegalArgumentException("':' expected at " + at[0]);
                    at[0]++;
                    map.put(key, read(s, at));
                } else {
                    list.add(read(s, at));
                }
            }
            return c == '{' ? map : list;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (at[0]++; (c = s.charAt(at[0]++)) != '"'; b.append(c)) {
                if (c == '\\') {
                    c = s.charAt(at[0]++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16);
                        at[0] += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
            }
            return b.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",]} \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String token = s.substring(start, at[0]);
        if (token.equals("true") || token.equals("false")) return Boolean.valueOf(token);
        if (token.equals("null")) return null;
        return token.matches("-?\\d+") ? (Object) Long.valueOf(token) : (Object) Double.valueOf(token);
    }

    /** Moves past white space and returns the new position. */
    static int skip(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) at[0]++;
        return at[0];
    }

    static String write(Object v) {
        if (v instanceof Map || v instanceof List) {
            boolean isMap = v instanceof Map;
            StringJoiner j = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object o : isMap ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
                j.add(isMap ? write(((Map.Entry<?, ?>) o).getKey()) + ":" + write(((Map.Entry<?, ?>) o).getValue()) : write(o));
            }
            return j.toString();
        }
        if (!(v instanceof String)) {
            return String.valueOf(v);
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) v).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }
}
