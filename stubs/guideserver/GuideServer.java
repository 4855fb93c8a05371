// Stand-in for the remote shopping-guide HTTP API: a small JDK HttpServer whose answers are
// computed from data.json, the request and a clock.
package guideserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GuideServer {
    private static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final Clock clock;
    private final Instant base;
    private HttpServer server;

    /** A request answered with status 1 and this message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    public GuideServer(String dataPath, Clock clock) {
        System.setProperty("java.awt.headless", "true");
        try (Reader in = Files.newBufferedReader(Paths.get(dataPath), UTF_8)) {
            this.data = gson.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.clock = clock;
        this.base = clock.instant().truncatedTo(ChronoUnit.MINUTES);
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String path = args.length > 1 ? args[1] : "stubs/guideserver/data.json";
        int bound = new GuideServer(path, Clock.systemDefaultZone()).start(port);
        System.out.println("Guide server listening on http://127.0.0.1:" + bound + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + server.getAddress().getPort();
            }
            String query = ex.getRequestURI().getRawQuery();
            if (path.equals("/")) {
                JsonObject out = new JsonObject();
                try {
                    JsonElement answer = api(params(query, true), host);
                    out.addProperty("status", 0);
                    out.add("data", absolute(answer, "http://" + host));
                } catch (Fail | IllegalArgumentException | IllegalStateException | NullPointerException e) {
                    out.addProperty("status", 1);
                    out.addProperty("msg", e instanceof Fail ? e.getMessage() : "bad request");
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
            } else if (path.equals("/search")) {
                Map<String, String> p = params(query, false);
                String kw = p.getOrDefault("kw", "");
                StringBuilder html = new StringBuilder();
                List<JsonObject> found = kw.isEmpty() ? new ArrayList<>() : matches(kw, p.get("scope"));
                html.append("<h1>搜索：").append(esc(kw)).append("</h1><p>共 ").append(found.size()).append(" 件</p><ul>");
                for (JsonObject g : found) {
                    html.append("<li><a href=\"/item?id=").append(esc(str(g, "id"))).append("\">")
                            .append(esc(str(g, "title"))).append("</a> ¥").append(str(g, "price")).append("</li>");
                }
                page(ex, 200, "搜索：" + kw, html.append("</ul>").toString());
            } else if (path.equals("/item")) {
                JsonObject g = findGoods(params(query, false).get("id"));
                if (g == null) {
                    page(ex, 404, "未找到", "<h1>商品不存在</h1>");
                } else {
                    page(ex, 200, str(g, "title"), "<h1>" + esc(str(g, "title")) + "</h1><p>价格 ¥"
                            + str(g, "price") + "</p><p>优惠券 " + str(g, "coupon_value") + " 元</p>");
                }
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                int rgb = name.hashCode() & 0xFFFFFF;
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[64 * 64];
                Arrays.fill(pixels, rgb);
                img.setRGB(0, 0, 64, 64, pixels, 0, 64);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            } else {
                page(ex, 404, "未找到", "<h1>404</h1>");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static void page(HttpExchange ex, int code, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
        send(ex, code, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Parses a raw query; values are URL-decoded and, when base64 is set, Base64 URL-safe decoded. */
    private static Map<String, String> params(String rawQuery, boolean base64) {
        Map<String, String> map = new HashMap<>();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), UTF_8);
            if (base64) {
                value = new String(Base64.getUrlDecoder().decode(value.replaceAll("\\s", "")), UTF_8);
            }
            map.put(key, value);
        }
        return map;
    }

    /** Copy of e in which every string starting with "/" gets the prefix. */
    private static JsonElement absolute(JsonElement e, String prefix) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, prefix));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue(), prefix));
            }
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(prefix + e.getAsString());
        }
        return e;
    }

    // ---- data helpers ----

    private JsonElement get(JsonObject o, String key, JsonElement fallback) {
        return o != null && o.has(key) ? o.get(key) : fallback;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject findGoods(String id) {
        for (JsonObject g : goods()) {
            if (str(g, "id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** An int param; an absent or empty param gives the fallback. */
    private static Integer intParam(Map<String, String> p, String key, Integer fallback) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("bad " + key);
        }
    }

    private List<JsonObject> matches(String kw, String scope) {
        String needle = kw.toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            boolean coupon = g.get("coupon_value").getAsDouble() > 0;
            if (str(g, "title").toLowerCase(Locale.ROOT).contains(needle) && (coupon || !"dtk".equals(scope))) {
                list.add(g);
            }
        }
        return list;
    }

    private Instant startOf(JsonObject g) {
        return base.plus(Duration.ofMinutes(g.get("start_min").getAsLong()));
    }

    private Instant endOf(JsonObject g) {
        return startOf(g).plus(Duration.ofMinutes(g.get("rush_min").getAsLong()));
    }

    // ---- routes ----

    private JsonElement api(Map<String, String> p, String host) {
        String route = p.get("r");
        if (route == null || route.isEmpty()) {
            throw new Fail("missing route");
        }
        JsonObject banners = data.getAsJsonObject("banners");
        JsonObject out = new JsonObject();
        switch (route) {
            case "index/header":
                out.add("logo", get(data, "logo", new JsonPrimitive("")));
                out.add("hot_search", get(data, "hot_search", new JsonPrimitive("")));
                for (String key : new String[] {"today_new", "ad", "double11"}) {
                    out.add(key, get(banners, key, new JsonArray()));
                }
                return out;
            case "index/category":
                return get(data, "categories", new JsonArray());
            case "index/float":
                if (!data.has("float_ad") || data.get("float_ad").isJsonNull()) {
                    throw new Fail("no float ad");
                }
                return data.get("float_ad");
            case "banner":
                return get(banners, p.getOrDefault("pos", ""), new JsonArray());
            case "goods/list":
                return goodsList(p);
            case "ddq/list": {
                LocalTime now = clock.instant().atZone(ZoneId.systemDefault()).toLocalTime();
                JsonArray rounds = data.getAsJsonArray("rounds");
                String current = rounds.get(rounds.size() - 1).getAsString();
                LocalTime best = null;
                for (JsonElement e : rounds) {
                    LocalTime t = LocalTime.parse(e.getAsString());
                    if (!t.isAfter(now) && (best == null || t.isAfter(best))) {
                        best = t;
                        current = e.getAsString();
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject g : goods()) {
                    if (current.equals(str(g, "round"))) {
                        list.add(g);
                    }
                }
                out.addProperty("round_show", current);
                out.add("banners", get(banners, "ddq", new JsonArray()));
                out.add("list", list);
                return out;
            }
            case "ddq/every":
                return rush(p.get("type"));
            case "ddq/miu": {
                JsonObject g = findGoods(p.get("id"));
                if (g == null) {
                    throw new Fail(p.containsKey("id") ? "unknown id" : "missing id");
                }
                out.add("url", g.get("url"));
                return out;
            }
            case "search/hot":
                out.add("hot", get(data, "hot_words", new JsonArray()));
                out.add("category", get(data, "category_words", new JsonArray()));
                return out;
            case "search/suggest": {
                String kw = p.getOrDefault("kw", "").toLowerCase(Locale.ROOT);
                JsonArray sources = new JsonArray();
                sources.addAll(data.getAsJsonArray("hot_words"));
                sources.addAll(data.getAsJsonArray("category_words"));
                for (JsonObject g : goods()) {
                    sources.add(g.get("title"));
                }
                Set<String> found = new LinkedHashSet<>();
                for (JsonElement s : sources) {
                    if (!kw.isEmpty() && found.size() < 10 && s.getAsString().toLowerCase(Locale.ROOT).contains(kw)) {
                        found.add(s.getAsString());
                    }
                }
                return gson.toJsonTree(found);
            }
            case "search/goods": {
                String kw = p.getOrDefault("kw", "");
                String scope = p.getOrDefault("scope", "all");
                if (kw.isEmpty()) {
                    throw new Fail("empty kw");
                }
                if (!scope.equals("all") && !scope.equals("dtk")) {
                    throw new Fail("bad scope");
                }
                out.addProperty("total", matches(kw, scope).size());
                out.addProperty("url", "http://" + host + "/search?kw=" + URLEncoder.encode(kw, UTF_8) + "&scope=" + scope);
                return out;
            }
            default:
                throw new Fail("unknown route: " + route);
        }
    }

    private JsonElement goodsList(Map<String, String> p) {
        Integer cid = intParam(p, "cid", null);
        Integer day = intParam(p, "day", null);
        String tag = p.get("tag");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            if ((cid == null || g.get("cid").getAsInt() == cid) && (day == null || g.get("day").getAsInt() == day)
                    && (tag == null || tag.isEmpty() || tag.equals(str(g, "tag")))) {
                list.add(g);
            }
        }
        int sort = intParam(p, "sort", 0);
        if (sort < 0 || sort > 3) {
            throw new Fail("bad sort");
        }
        String sortKey = new String[] {"price", "sell_num", "price", "coupon_value"}[sort];
        int sign = sort == 2 ? 1 : -1;
        if (sort > 0) {
            list.sort(Comparator.comparingDouble(g -> sign * g.get(sortKey).getAsDouble()));
        }
        int page = intParam(p, "page", 1);
        if (page < 1) {
            throw new Fail("bad page");
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            items.add(list.get(i));
        }
        String image = "";
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (cid != null && c.getAsJsonObject().get("cid").getAsInt() == cid) {
                image = str(c.getAsJsonObject(), "image");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("image", image);
        out.addProperty("total", list.size());
        out.add("list", items);
        return out;
    }

    private JsonElement rush(String type) {
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail("bad type");
        }
        boolean running = type.equals("1");
        Instant now = clock.instant();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            Instant start = startOf(g);
            if (running ? !start.isAfter(now) && now.isBefore(endOf(g)) : start.isAfter(now)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparing(running ? this::endOf : this::startOf));
        JsonArray out = new JsonArray();
        for (JsonObject g : list) {
            JsonObject item = g.deepCopy();
            item.addProperty("start_time", TIME_FORMAT.format(startOf(g).atZone(ZoneId.systemDefault())));
            item.addProperty("qiang_sort", g.get("rush_min").getAsInt());
            item.addProperty("server_time", now.getEpochSecond());
            out.add(item);
        }
        return out;
    }
}
