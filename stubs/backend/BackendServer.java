// Stand-in for the shop's backend (the gateway at the app's httpBaseUrl, not reachable here): a small HTTP
// server on 127.0.0.1 answering the endpoints that the app calls. Every answer is computed from the seed
// data file (stubs/backend/seed.json, or -Dbackend.seed=path): filters, sorting, distance, paging, login tokens.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** {service}/{version}/{pb|pt}/{endpoint}; a path without a real version (e.g. "[api_version]") is unknown. */
    private static final Pattern ROUTE = Pattern.compile("/gateway/([\\w-]+)/v\\d+(?:\\.\\d+)*/(pb|pt)/(.+)");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final byte[] apk;

    private BackendServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        JsonObject version = seed.getAsJsonObject("version");
        apk = makeApk(str(version, "newAppVersion"), intOf(version, "apkSize", 4096));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, loadSeed());
    }

    /** The value for the app's httpBaseUrl, e.g. http://127.0.0.1:8080/gateway */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080")));
        System.out.println("Backend stand-in at " + server.baseUrl());
        System.out.println("Point the app at it with -Dydk.httpBaseUrl=" + server.baseUrl());
    }

    private static JsonObject loadSeed() throws IOException {
        File file = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A business error: answered as {status:false, code, msg} with the given HTTP status. */
    private static final class Failure extends RuntimeException {
        final int http;
        final String code;

        Failure(int http, String code, String msg) {
            super(msg);
            this.http = http;
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Matcher m = ROUTE.matcher(path);
            if (!m.matches()) {
                throw new Failure(404, "404", "no such endpoint: " + path);
            }
            JsonObject user = null;
            if (m.group(2).equals("pt")) {
                user = find("users", u -> str(u, "token").equals(ex.getRequestHeaders().getFirst("token")));
                if (user == null) {
                    throw new Failure(401, "401", "login token expired");
                }
            }
            JsonObject in = "POST".equals(ex.getRequestMethod())
                    ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : query(ex.getRequestURI().getRawQuery());
            JsonElement data;
            switch (m.group(1) + "/" + m.group(2) + "/" + m.group(3)) {
                case "business/pb/banner-infos/action/list-by-position": data = banners(in); break;
                case "business/pb/banner-infos/action/click": data = click(in); break;
                case "market/pb/shop-categorys/action/main": data = mainCategories(); break;
                case "market/pb/shop-categorys/action/list-page": data = categoryPage(in); break;
                case "market/pb/shops/action/mainSearch": data = mainSearch(in); break;
                case "market/pb/shops/action/nearSearch": data = nearSearch(in); break;
                case "market/pb/shops/action/detailWithProducts": data = detail(in); break;
                case "platform-user/pt/user-base-infos/action/queryUserBaseInfoAggregationVO": data = userInfo(user); break;
                case "order/pt/orders/action/userOrderCount": data = orderCount(user); break;
                case "platform-support/pb/upgrades/action/check": data = upgrade(in, ex.getRequestHeaders().getFirst("appVersion")); break;
                case "platform-user/pb/auth/action/refreshToken": data = refresh(in); break;
                default: throw new Failure(404, "404", "no such endpoint: " + path);
            }
            sendJson(ex, 200, envelope(true, "200", "success", data));
        } catch (Failure f) {
            sendJson(ex, f.http, envelope(false, f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(false, "500", String.valueOf(e), null));
        }
    }

    // ---- market -------------------------------------------------------------------------------------

    private JsonElement mainSearch(JsonObject in) {
        String city = str(in, "cityCode"), cat = str(in, "categoryId"), child = str(in, "categoryIdChild");
        int delivery = intOf(in, "distributionType", 0);
        Double lat = num(in, "latitude"), lon = num(in, "longitude");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            String category = str(s, "shopCategoryId");
            int shopDelivery = intOf(s, "distributionType", 0);   // 0 = both express (1) and pick-up (2)
            // the app sends 12-digit area ids ("330100000000"), the seed holds 6-digit codes: compare without trailing zeros
            if ((isAll(city) || city.replaceFirst("0+$", "").equals(str(s, "cityCode").replaceFirst("0+$", "")))
                    && (isAll(cat) || cat.equals(str(category(category), "parentKid")))
                    && (isAll(child) || child.equals(category))
                    && (delivery == 0 || shopDelivery == 0 || shopDelivery == delivery)) {
                list.add(shopVO(s, lat, lon, false));
            }
        }
        // orderByType 1: nearest first (needs a position); otherwise best sellers first
        list.sort(intOf(in, "orderByType", 0) == 1 && lat != null && lon != null
                ? Comparator.comparingDouble(s -> num(s, "distance"))
                : Comparator.comparingInt(s -> -intOf(s, "sales", 0)));
        return page(list, in);
    }

    private JsonElement nearSearch(JsonObject in) {
        Double lat = num(in, "latitude"), lon = num(in, "longitude");
        if (lat == null || lon == null) {
            throw new Failure(200, "400", "latitude and longitude are required");
        }
        String name = str(in, "shopName");
        double radius = seed.get("nearRadiusKm").getAsDouble();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            if (km(lat, lon, num(s, "latitude"), num(s, "longitude")) <= radius && (name.isEmpty()
                    || str(s, "shopName").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))) {
                list.add(shopVO(s, lat, lon, false));
            }
        }
        list.sort(Comparator.comparingDouble(s -> num(s, "distance")));
        return page(list, in);
    }

    private JsonElement detail(JsonObject in) {
        JsonObject shop = find("shops", s -> str(s, "kid").equals(str(in, "kid")));
        if (shop == null) {
            throw new Failure(200, "404", "shop not found");
        }
        return shopVO(shop, num(in, "latitude"), num(in, "longitude"), true);
    }

    /** A shop as ShopSearchVO/ShopAPPVO: city and category names joined in, distance in km from (lat, lon). */
    private JsonObject shopVO(JsonObject shop, Double lat, Double lon, boolean withProducts) {
        JsonObject vo = shop.deepCopy();
        if (withProducts) {
            vo.addProperty("productCount", shop.getAsJsonArray("products").size());
        } else {
            vo.remove("products");
        }
        JsonObject city = find("cities", c -> str(c, "cityCode").equals(str(shop, "cityCode")));
        for (String key : new String[]{"cityName", "provinceCode", "provinceName"}) {
            vo.add(key, city == null ? null : city.get(key));
        }
        JsonObject child = category(str(shop, "shopCategoryId"));
        JsonObject parent = child == null ? null : category(str(child, "parentKid"));
        vo.addProperty("shopCategoryIdName", child == null ? null : str(child, "categoryName"));
        if (parent != null) {
            vo.addProperty("shopCategoryIdParent", str(parent, "kid"));
            vo.addProperty("shopCategoryIdParentName", str(parent, "categoryName"));
            vo.addProperty("shopCategoryIdParentIcon", str(parent, "icon"));
        }
        if (lat != null && lon != null) {
            vo.addProperty("distance", String.format(Locale.ROOT, "%.2f", km(lat, lon, num(shop, "latitude"), num(shop, "longitude"))));
        }
        if (!vo.has("companyValid")) {
            vo.addProperty("companyValid", 1);
        }
        return vo;
    }

    private JsonElement mainCategories() {
        List<JsonObject> list = filter("categories", c -> intOf(c, "suggest", 0) == 1);
        list.sort(Comparator.comparingInt(c -> intOf(c, "suggSortNum", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            JsonObject vo = c.deepCopy();
            JsonObject parent = category(str(c, "parentKid"));
            vo.addProperty("parentCategoryName", parent == null ? null : str(parent, "categoryName"));
            out.add(vo);
        }
        return out;
    }

    private JsonElement categoryPage(JsonObject in) {
        String parentId = isAll(str(in, "parentId")) ? "0" : str(in, "parentId");
        List<JsonObject> list = filter("categories", c -> parentId.equals(str(c, "parentKid")) && intOf(c, "showing", 1) == 1);
        list.sort(Comparator.comparingInt(c -> intOf(c, "sortNum", 0)));
        return page(list, in);
    }

    private JsonObject category(String kid) {
        return kid == null ? null : find("categories", c -> kid.equals(str(c, "kid")));
    }

    // ---- business -----------------------------------------------------------------------------------

    private JsonElement banners(JsonObject in) {
        int position = intOf(in, "position", 1);
        List<JsonObject> list = filter("banners", b -> intOf(b, "position", 0) == position && intOf(b, "shelveFlag", 0) == 1);
        list.sort(Comparator.comparingInt(b -> intOf(b, "sort", 0)));
        return GSON.toJsonTree(list);
    }

    private JsonElement click(JsonObject in) {
        JsonObject banner = find("banners", b -> str(b, "kid").equals(str(in, "kid")));
        if (banner == null) {
            throw new Failure(200, "404", "banner not found");
        }
        banner.addProperty("clickNum", String.valueOf(intOf(banner, "clickNum", 0) + 1));
        return GSON.toJsonTree(true);
    }

    // ---- user, orders, token ------------------------------------------------------------------------

    private JsonElement userInfo(JsonObject user) {
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"userImg", "userNickName", "userTag", "inviteCode"}) {
            vo.add(key, user.get(key));
        }
        vo.addProperty("orderNumbers", user.getAsJsonArray("orders").size());
        return vo;
    }

    private JsonElement orderCount(JsonObject user) {
        JsonObject counts = new JsonObject();
        for (String status : new String[]{"waitPay", "waitDelivery", "waitUsed", "waitRefund"}) {
            int n = 0;
            for (JsonElement o : user.getAsJsonArray("orders")) {
                n += status.equals(str(o.getAsJsonObject(), "status")) ? 1 : 0;
            }
            counts.addProperty(status, n);
        }
        return counts;
    }

    /** Trades a valid refresh token for a new token pair; the old pair stops working. */
    private JsonElement refresh(JsonObject in) {
        String refreshToken = str(in, "refreshToken");
        JsonObject user = refreshToken.isEmpty() ? null : find("users", u -> str(u, "refreshToken").equals(refreshToken));
        if (user == null) {
            throw new Failure(401, "401", "refresh token invalid");
        }
        user.addProperty("token", "tk-" + UUID.randomUUID());
        user.addProperty("refreshToken", "rt-" + UUID.randomUUID());
        JsonObject vo = new JsonObject();
        vo.add("token", user.get("token"));
        vo.add("refreshToken", user.get("refreshToken"));
        return vo;
    }

    // ---- upgrade ------------------------------------------------------------------------------------

    private JsonElement upgrade(JsonObject in, String appVersion) {
        JsonObject vo = seed.getAsJsonObject("version").deepCopy();
        vo.remove("apkSize");
        String latest = str(vo, "newAppVersion");
        vo.addProperty("upgradeFlag", appVersion == null || compareVersions(latest, appVersion) > 0 ? 1 : 0);
        vo.addProperty("dataUpgradeFlag", intOf(in, "dataVersion", 0) < intOf(vo, "newDataVersion", 0) ? 1 : 0);
        vo.addProperty("downloadUrl", "/files/pointspay-" + latest + ".apk");
        return vo;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The APK the version record names (a zip of generated bytes), and a solid-colour PNG for any image name. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.equals("pointspay-" + str(seed.getAsJsonObject("version"), "newAppVersion") + ".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 240; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else {
            sendJson(ex, 404, envelope(false, "404", "no such file: " + name, null));
        }
    }

    private static byte[] makeApk(String version, int size) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("pointspay " + version).getBytes(StandardCharsets.UTF_8));
            byte[] fill = new byte[size];
            new Random(size).nextBytes(fill);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(fill);
        }
        return bytes.toByteArray();
    }

    // ---- helpers ------------------------------------------------------------------------------------

    private static JsonObject envelope(boolean ok, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("errorMsg", ok ? "" : msg);
        o.add("data", data);
        o.addProperty("currentTime", System.currentTimeMillis());
        return o;
    }

    /** Paths under /files/ in the answer become URLs of this server, as the client reached it. */
    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String json = GSON.toJson(body).replace("\"/files/", "\"http://" + host + "/files/");
        send(ex, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject page(List<JsonObject> all, JsonObject in) {
        int pageNo = Math.max(1, intOf(in, "pageNo", 1)), pageSize = Math.max(1, intOf(in, "pageSize", 10));
        JsonArray entities = new JsonArray();
        for (long i = (long) (pageNo - 1) * pageSize; i < Math.min(all.size(), (long) pageNo * pageSize); i++) {
            entities.add(all.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.add("entities", entities);
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("count", String.valueOf(all.size()));
        return page;
    }

    private static JsonObject query(String raw) {
        JsonObject q = new JsonObject();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.addProperty(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (test.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = filter(table, test);
        return list.isEmpty() ? null : list.get(0);
    }

    /** "0", empty or absent: no filter. */
    private static boolean isAll(String value) {
        return value == null || value.isEmpty() || value.equals("0");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Double num(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        Double d = num(o, key);
        return d == null ? fallback : d.intValue();
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(a));
    }
}
