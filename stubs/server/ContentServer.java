/*
 * Stand-in for the app's content server, which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, serving every address the app's services call
 * (their paths; the app's setting "screenmaster.server" points the requests at it) from the data
 * files under stubs/server/data, and the media files those data name.
 *
 * The calls POST the form fields keyType and body, body being the request's JSON encrypted as the
 * app's AESUtil does (AES/CBC/PKCS5Padding, key and IV the key of type 1, upper-case hex). Answers
 * are {code, message, data: {keyType: 1, result}} with result the JSON the app reads as its bean's
 * data, encrypted the same way. A bad request is answered with code 400 (404 for an id or type
 * that no data holds), which the app's response converter maps to an error.
 *
 * Start: java stubs/server/ContentServer.java [port] [data dir]   (port 0 or none: a free one;
 * data dir: stubs/server/data). From a test or a launcher: ContentServer.start(port, dataDir).
 * Plain JDK only (no Android, no libraries), so the file runs with the java launcher alone.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ContentServer {

    /** The app's key of type 1 (CommonUtil.getKeyByType(1)), the only key type its requests use. */
    static final String KEY_TYPE_ONE = "c2NyZWVuIG1hcIPC";

    /** Written in the data files where an address of this server belongs. */
    static final String SERVER_MARK = "{server}";

    private static ContentServer running;

    private final HttpServer http;
    private final File dataDir;
    private final List<Object> categories;
    private final List<Object> resources;
    private final List<Object> hotWords;
    private final Map<String, Object> update;
    /** Stat reports received (search and download), in arrival order. */
    private final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        categories = asList(readJson("categories.json"));
        resources = asList(readJson("resources.json"));
        hotWords = asList(readJson("hotwords.json"));
        update = asMap(readJson("update.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free port) with the data in dataDir, stopping one
     * started before, and returns its address, e.g. "http://127.0.0.1:8080".
     */
    public static synchronized String start(int port, File dataDir) throws IOException {
        stop();
        running = new ContentServer(port, dataDir);
        return "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        String url = start(port, data);
        System.out.println("Content server at " + url + "  (app setting: -Dscreenmaster.server=" + url + ")");
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            int status;
            if (path.startsWith("/media/")) {
                status = sendFile(ex, new File(dataDir, "media"), path.substring("/media/".length()), null);
            } else if (path.equals("/screen/config/splash_online.json")
                    || path.equals("/screen/config/channel_online.json")) {
                status = sendFile(ex, dataDir, path.substring("/screen/config/".length()), base);
            } else if ("POST".equals(ex.getRequestMethod()) && isApiPath(path)) {
                status = answerApi(ex, path, base);
            } else {
                status = 404;
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static boolean isApiPath(String path) {
        return path.startsWith("/mc/oversea/api/") || path.equals("/stat") || path.equals("/statForHotSearch");
    }

    /** Reads the form, decrypts body and answers one call; returns the code it answered. */
    private int answerApi(HttpExchange ex, String path, String base) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, Object> body = null;
        if ("1".equals(form.get("keyType")) && form.get("body") != null) {
            try {
                Object parsed = Json.parse(decrypt(form.get("body")));
                if (parsed instanceof Map && ((Map<?, ?>) parsed).containsKey("baseRequest")) {
                    body = asMap(parsed);
                }
            } catch (Exception e) {
                body = null;
            }
        }
        if (body == null) {
            return answerError(ex, 400, "bad request: body is not a request encrypted with key type 1");
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            Object result;
            if (path.startsWith("/mc/oversea/api/v1/main/sidebarList/")) {
                result = categories(URLDecoder.decode(name, "UTF-8"), base);
            } else if (name.startsWith("screenListForChannelAndVersion-")) {
                // -{type}-{start}-{size}-{channel}-{version}
                String[] p = name.substring("screenListForChannelAndVersion-".length()).split("-");
                if (p.length < 5) {
                    return answerError(ex, 400, "bad request: path");
                }
                int type = Integer.parseInt(p[0]);
                if (findCategory(type) == null) {
                    return answerError(ex, 404, "no such category");
                }
                result = page(inCategory(type), Integer.parseInt(p[1]), Integer.parseInt(p[2]), base);
            } else if (name.startsWith("searchSolrForResources--")) {
                // --{start}-{size}-{channel}-{version}-{keyword}
                String[] p = name.substring("searchSolrForResources--".length()).split("-", 5);
                if (p.length < 5) {
                    return answerError(ex, 400, "bad request: path");
                }
                String keyword = URLDecoder.decode(p[4], "UTF-8").trim();
                result = page(matching(keyword), Integer.parseInt(p[0]), Integer.parseInt(p[1]), base);
            } else if (path.startsWith("/mc/oversea/api/v2/main/screenDetail/")) {
                Map<String, Object> resource = findResource(Integer.parseInt(name));
                if (resource == null) {
                    return answerError(ex, 404, "no such resource");
                }
                result = detail(resource, base);
            } else if (name.equals("hotWordBySearch")) {
                result = hotWords;
            } else if (name.equals("apkUpdateDetail")) {
                result = withServer(update, base);
            } else if (name.equals("stat") || name.equals("statForHotSearch")) {
                result = keepReport(name, query, body);
            } else {
                return answerError(ex, 404, "no such service");
            }
            String json = Json.write(result);
            String envelope = "{\"code\":200,\"message\":\"ok\",\"data\":{\"keyType\":1,\"result\":\""
                    + encrypt(json) + "\"}}";
            send(ex, 200, "application/json; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
            return 200;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return answerError(ex, 400, "bad request: path");
        }
    }

    /** Errors travel with HTTP 200 so that the app's converter reads the code and maps it. */
    private int answerError(HttpExchange ex, int code, String message) throws IOException {
        String envelope = "{\"code\":" + code + ",\"message\":" + Json.write(message) + ",\"data\":null}";
        send(ex, 200, "application/json; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
        return code;
    }

    // ---- the answers ----

    /** The categories with their title in the asked language ("en" when it has none). */
    private List<Object> categories(String lang, String base) {
        List<Object> out = new ArrayList<>();
        for (Object c : categories) {
            Map<String, Object> category = new LinkedHashMap<>(asMap(withServer(c, base)));
            Map<String, Object> titles = asMap(category.get("title"));
            Object title = titles.get(lang);
            if (title == null) {
                title = titles.get(lang.split("_")[0]);
            }
            category.put("title", title != null ? title : titles.get("en"));
            out.add(category);
        }
        return out;
    }

    private Map<String, Object> findCategory(int id) {
        for (Object c : categories) {
            if (((Number) asMap(c).get("id")).intValue() == id) {
                return asMap(c);
            }
        }
        return null;
    }

    private List<Map<String, Object>> inCategory(int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object r : resources) {
            for (Object c : asList(asMap(r).get("categories"))) {
                if (((Number) c).intValue() == type) {
                    out.add(asMap(r));
                }
            }
        }
        return out;
    }

    /** Resources whose title, description or an attribute name holds the keyword (any case). */
    private List<Map<String, Object>> matching(String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = keyword.toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return out;
        }
        for (Object o : resources) {
            Map<String, Object> r = asMap(o);
            StringBuilder text = new StringBuilder();
            text.append(r.get("title")).append('\n').append(r.get("briefDesc"));
            for (Object a : asList(r.get("screenResourcesAttr"))) {
                text.append('\n').append(asMap(a).get("attributeName"));
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(k)) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * The list items from a start row on. The app counts it from 1 and adds the page size for the
     * next page (1, 15, 29, ...); 0 reads as 1. A start past the end gives an empty page; a
     * negative start or a size below 1 is answered as a bad request.
     */
    private List<Object> page(List<Map<String, Object>> all, int start, int size, String base) {
        if (size <= 0 || start < 0) {
            throw new NumberFormatException("page " + start + ", size " + size);
        }
        List<Object> out = new ArrayList<>();
        int from = Math.max(start, 1) - 1;
        for (int i = from; i < all.size() && i < from + size; i++) {
            Map<String, Object> r = asMap(withServer(all.get(i), base));
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"id", "title", "coverImage", "width", "height", "resourceAddress",
                    "resourceZipAddress", "videoType"}) {
                item.put(key, r.get(key));
            }
            out.add(item);
        }
        return out;
    }

    private Map<String, Object> findResource(int id) {
        for (Object r : resources) {
            if (((Number) asMap(r).get("id")).intValue() == id) {
                return asMap(r);
            }
        }
        return null;
    }

    /** The resource as PreviewDetailBean reads it; resourceSize is the served file's length. */
    private Map<String, Object> detail(Map<String, Object> resource, String base) {
        Map<String, Object> r = asMap(withServer(resource, base));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "briefDesc", "videoType", "coverImage", "resourceAddress",
                "resourceZipAddress", "resourceTime", "resourceSound", "coordinateX", "coordinateY",
                "screenResourcesAttr"}) {
            out.put(key, r.get(key));
        }
        String address = String.valueOf(resource.get("resourceAddress"));
        out.put("resourceSize", new File(new File(dataDir, "media"),
                address.substring(address.lastIndexOf('/') + 1)).length());
        return out;
    }

    /** Keeps a stat report (its query and decrypted body) and acknowledges it with its number. */
    private Map<String, Object> keepReport(String name, Map<String, String> query, Map<String, Object> body) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("report", name);
        report.put("query", new LinkedHashMap<String, Object>(query));
        report.put("body", body);
        int id;
        synchronized (reports) {
            reports.add(report);
            id = reports.size();
        }
        System.out.println("kept report " + id + ": " + Json.write(report));
        Map<String, Object> ack = new LinkedHashMap<>();
        ack.put("id", id);
        return ack;
    }

    /** A copy of a data value with SERVER_MARK replaced by this server's address. */
    private static Object withServer(Object value, String base) {
        return Json.parse(Json.write(value).replace(SERVER_MARK, base));
    }

    // ---- files ----

    private Object readJson(String name) throws IOException {
        return Json.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Sends dir/name, honouring a Range header "bytes=N-" (the app's resumed downloads); with base
     * set, the file is text whose SERVER_MARK becomes base.
     */
    private static int sendFile(HttpExchange ex, File dir, String name, String base) throws IOException {
        File file = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return 404;
        }
        byte[] content;
        if (base != null) {
            content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replace(SERVER_MARK, base).getBytes(StandardCharsets.UTF_8);
        } else {
            content = new byte[(int) file.length()];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.readFully(content);
            }
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] r = range.substring(6).split("-", -1);
            long from = Long.parseLong(r[0]);
            long to = r[1].isEmpty() ? content.length - 1 : Math.min(Long.parseLong(r[1]), content.length - 1);
            if (from >= content.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                send(ex, 416, "text/plain", new byte[0]);
                return 416;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(content, (int) from, part, 0, part.length);
            send(ex, 206, type, part);
            return 206;
        }
        send(ex, 200, type, content);
        return 200;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(content);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    // ---- the app's AES scheme (AESUtil) under the key of type 1 ----

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = KEY_TYPE_ONE.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
    }

    /** Minimal JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.space();
            if (p.i != text.length()) {
                throw new IllegalArgumentException("JSON: text after the value at " + p.i);
            }
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw new IllegalArgumentException("JSON: unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    m.put(key, value());
                    space();
                    if (s.charAt(i++) == '}') {
                        return m;
                    }
                    if (s.charAt(i - 1) != ',') {
                        throw new IllegalArgumentException("JSON: ',' or '}' expected at " + (i - 1));
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    space();
                    if (s.charAt(i++) == ']') {
                        return l;
                    }
                    if (s.charAt(i - 1) != ',') {
                        throw new IllegalArgumentException("JSON: ',' or ']' expected at " + (i - 1));
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw new IllegalArgumentException("JSON: value expected at " + start);
            }
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("JSON: '" + c + "' expected at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Boolean || v instanceof Number) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            }
        }
    }
}
