// Stand-in for the servers the app talks to (Jeju bus server, TAGO nearby stops, air quality, OpenWeather forecast): computes every answer from stubs/server/jeju.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTP on port 80 and HTTPS on port 443 of 127.0.0.1 (the hosts file points the app's hosts here).
 * Settings (system property, else environment variable, else default; my-libs.c reads the same):
 * busro.server / BUSRO_SERVER (bus server base URL), busro.key / BUSRO_KEY (TAGO and air service key),
 * busro.weather.key / BUSRO_WEATHER_KEY (OpenWeather appid); busro.standin.data (data file) and
 * busro.standin.keystore (server.p12, password changeit) are read here only.
 */
public final class StandInServer {
    static final String DEFAULT_SERVER = "http://busro-standin.test";
    static final String DEFAULT_KEY = "standin-service-key";
    static final String DEFAULT_WEATHER_KEY = "standin-weather-key";
    static final String RUNNING = "busro.standin.running";
    static final String JSON = "application/json;charset=UTF-8", XML = "text/xml;charset=UTF-8";
    static final ZoneId KST = ZoneId.of("Asia/Seoul");

    private static StandInServer instance;

    static class Stop { String id, no, ko, en; double lat, lng; }
    static class Back { String id, via; }
    static class Route { String id, no, type, gov, via; List<String> stops; Back back; }
    static class Bus { String plate, route, low; int at; }
    static class AirStation { String name; int pm10, pm25; double o3; }
    static class Air { String sido; List<AirStation> stations; }
    // months: [mean °C, daily range °C, humidity %, pressure hPa, wind m/s, wind deg]; sky: [id, main, description, icon]
    static class Weather { String q, name; double lat, lon; double[][] months; List<List<Object>> sky; }
    static class Data {
        int minutesPerStop, nearbyRadiusMeters; Map<String, String> busTypes;
        List<Stop> stops; List<Route> routes; List<Bus> buses; Air air; Weather weather;
    }

    /** An answer other than 200, raised from anywhere in a request. */
    static class Answer extends RuntimeException {
        final int code; final String type, body;
        Answer(int code, String type, String body) { super(body); this.code = code; this.type = type; this.body = body; }
    }

    private final Data data;
    private final Map<String, Stop> stops = new HashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final String busPath, serviceKey, weatherKey;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    static String setting(String prop, String env, String def) {
        String v = System.getProperty(prop);
        if (v == null || v.isEmpty()) v = System.getenv(env);
        return v == null || v.isEmpty() ? def : v;
    }

    private StandInServer() throws IOException {
        String file = System.getProperty("busro.standin.data", "stubs/server/jeju.json");
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
        for (Stop s : data.stops) stops.put(s.id, s);
        for (Route r : data.routes) {
            routes.put(r.id, r);
            if (r.back != null) {
                Route b = new Route();
                b.id = r.back.id; b.no = r.no; b.type = r.type; b.gov = r.gov; b.via = r.back.via;
                b.stops = new ArrayList<>(r.stops);
                Collections.reverse(b.stops);
                routes.put(b.id, b);
            }
        }
        String base = URI.create(setting("busro.server", "BUSRO_SERVER", DEFAULT_SERVER)).getPath();
        busPath = (base == null ? "" : base.replaceAll("/+$", "")) + "/bus/";
        serviceKey = setting("busro.key", "BUSRO_KEY", DEFAULT_KEY);
        weatherKey = setting("busro.weather.key", "BUSRO_WEATHER_KEY", DEFAULT_WEATHER_KEY);
    }

    /** Starts the server once; later calls return the running one (also one started by another class loader). */
    public static synchronized StandInServer start() throws Exception {
        if (instance != null) return instance;
        StandInServer s = new StandInServer();
        if (System.getProperty(RUNNING) == null) {
            SSLContext ssl = sslContext();
            InetAddress lo = InetAddress.getLoopbackAddress();
            s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
            s.http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            s.https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer h : new HttpServer[] {s.http, s.https}) {
                h.createContext("/", s::handle);
                h.setExecutor(s.pool);
                h.start();
            }
            System.setProperty(RUNNING, "true");
        }
        return instance = s;
    }

    public static synchronized void stop() {
        if (instance != null && instance.http != null) {
            instance.http.stop(0);
            instance.https.stop(0);
            instance.pool.shutdownNow();
            System.clearProperty(RUNNING);
        }
        instance = null;
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        System.out.println("stand-in server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("busro.standin.keystore", "target/certs/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String out;
            String type = JSON;
            if (path.startsWith(busPath)) {
                out = bus(ex, path.substring(busPath.length())).toString();
            } else if (path.equals("/openapi/service/BusSttnInfoInqireService/getCrdntPrxmtSttnList")) {
                out = nearby(q); type = XML;
            } else if (path.equals("/B552584/ArpltnInforInqireSvc/getCtprvnRltmMesureDnsty")) {
                out = air(q).toString();
            } else if (path.equals("/data/2.5/forecast")) {
                out = forecast(q).toString();
            } else if (path.equals("/") && host.equals("bus.jeju.go.kr")) {
                out = "<html><head><meta charset=\"utf-8\"><title>제주버스정보시스템</title></head><body>"
                        + routes.size() + " routes, " + stops.size() + " stops, " + data.buses.size() + " buses</body></html>";
                type = "text/html;charset=UTF-8";
            } else {
                throw new Answer(404, JSON, error("not found: " + path));
            }
            send(ex, 200, type, out);
        } catch (Answer a) {
            send(ex, a.code, a.type, a.body);
        } catch (Exception e) {
            send(ex, 500, JSON, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A JSON object from key/value pairs; values are JSON elements, numbers or (as text) anything else. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static String error(String msg) {
        return obj("error", msg).toString();
    }

    private static String need(Map<String, String> f, String name) {
        String v = f.get(name);
        if (v == null) throw new Answer(400, JSON, error("missing " + name));
        return v;
    }

    private static String xmlText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** data.go.kr's gateway answer for a missing/unknown key or a bad parameter (no items, so the app shows its error state). */
    private static String gatewayError(String reason, String code) {
        return "<OpenAPI_ServiceResponse><cmmMsgHeader><errMsg>SERVICE ERROR</errMsg><returnAuthMsg>" + reason
                + "</returnAuthMsg><returnReasonCode>" + code + "</returnReasonCode></cmmMsgHeader></OpenAPI_ServiceResponse>";
    }

    // ---- bus server (POST form fields) ----

    private JsonElement bus(HttpExchange ex, String op) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) throw new Answer(405, JSON, error("POST only"));
        Map<String, String> f = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        switch (op) {
            case "searchRoute": return searchRoute(need(f, "keyword"), need(f, "busType"));
            case "searchStation": return searchStation(need(f, "govCd"), need(f, "keyword"));
            case "routeStationList": return routeStations(route(need(f, "lineId")));
            case "busPosition": return positions(route(need(f, "lineId")));
            case "arrivalInfo": return arrivals(stop(need(f, "stationId")));
            case "stationRoutes": return stationRoutes(stop(need(f, "stationId")));
            default: throw new Answer(404, JSON, error("unknown operation " + op));
        }
    }

    private Route route(String id) {
        Route r = routes.get(id);
        if (r == null) throw new Answer(404, JSON, error("no route " + id));
        return r;
    }

    private Stop stop(String id) {
        Stop s = stops.get(id);
        if (s == null) throw new Answer(404, JSON, error("no station " + id));
        return s;
    }

    /** Korean name under koKey, English under prefix + "EngNm"; Japanese and Chinese fall back to the English name. */
    private static void names(JsonObject o, String koKey, String prefix, Stop s) {
        o.addProperty(koKey, s.ko);
        for (String lang : new String[] {"Eng", "Jpn", "Chn"}) o.addProperty(prefix + lang + "Nm", s.en);
    }

    private JsonObject routeJson(Route r) {
        JsonObject o = obj("routeId", r.id, "routeNum", r.no, "routeNm", r.no, "routeSubNm", r.via, "govTypeStr", r.gov, "busTypeStr", r.type);
        names(o, "orgtNm", "orgts", stops.get(r.stops.get(0)));
        names(o, "dstNm", "dsts", stops.get(r.stops.get(r.stops.size() - 1)));
        return o;
    }

    private List<Bus> busesOn(Route r) {
        List<Bus> l = new ArrayList<>();
        for (Bus b : data.buses) if (b.route.equals(r.id)) l.add(b);
        return l;
    }

    private JsonArray searchRoute(String keyword, String busType) {
        String type = busType.isEmpty() ? null : data.busTypes.get(busType);
        if (!busType.isEmpty() && type == null) throw new Answer(400, JSON, error("unknown busType " + busType));
        JsonArray a = new JsonArray();
        if (keyword.isEmpty() && type == null) return a;
        for (Route r : routes.values()) {
            if ((type == null || r.type.equals(type)) && r.no.contains(keyword)) {
                JsonObject o = routeJson(r);
                o.add("runBusCount", obj("ROUTE_ID", r.id, "RUN_BUS_COUNT", String.valueOf(busesOn(r).size())));
                a.add(o);
            }
        }
        return a;
    }

    private JsonArray searchStation(String govCd, String keyword) {
        JsonArray a = new JsonArray();
        if (keyword.isEmpty()) return a;
        String k = keyword.toLowerCase();
        for (Stop s : data.stops) {
            if (!s.id.startsWith(govCd)) continue;
            if (!(s.ko.contains(keyword) || s.en.toLowerCase().contains(k) || s.id.contains(keyword) || s.no.contains(keyword))) continue;
            JsonObject o = obj("stationId", s.id, "mobiNum", s.no, "localX", String.valueOf(s.lng), "localY", String.valueOf(s.lat));
            names(o, "stationNm", "station", s);
            for (Route r : routes.values()) {
                int i = r.stops.indexOf(s.id);
                if (i >= 0 && i < r.stops.size() - 1) {
                    names(o, "nextStationNm", "nextStation", stops.get(r.stops.get(i + 1)));
                    break;
                }
            }
            a.add(o);
        }
        return a;
    }

    private JsonObject routeStations(Route r) {
        JsonObject o = routeJson(r);
        JsonArray list = new JsonArray();
        for (String id : r.stops) {
            Stop s = stops.get(id);
            JsonObject st = obj("stationId", s.id, "localX", String.valueOf(s.lng), "localY", String.valueOf(s.lat));
            names(st, "stationNm", "station", s);
            list.add(st);
        }
        o.add("stationInfoList", list);
        return o;
    }

    private JsonArray positions(Route r) {
        JsonArray a = new JsonArray();
        for (Bus b : busesOn(r)) {
            Stop s = stops.get(r.stops.get(b.at));
            a.add(obj("currStationId", s.id, "plateNo", b.plate, "lowPlateTp", b.low, "localX", String.valueOf(s.lng), "localY", String.valueOf(s.lat)));
        }
        return a;
    }

    private List<Route> routesThrough(Stop s) {
        List<Route> l = new ArrayList<>();
        for (Route r : routes.values()) if (r.stops.contains(s.id)) l.add(r);
        l.sort(Comparator.comparing((Route r) -> r.no).thenComparing(r -> r.id));
        return l;
    }

    /** Per route through the stop, the nearest bus still to arrive: stops left and minutes (stops × minutesPerStop). */
    private JsonObject arrivals(Stop s) {
        List<JsonObject> list = new ArrayList<>();
        for (Route r : routesThrough(s)) {
            int n = r.stops.size(), k = r.stops.indexOf(s.id);
            boolean circular = r.stops.get(0).equals(r.stops.get(n - 1));
            Bus best = null;
            int remain = Integer.MAX_VALUE;
            for (Bus b : busesOn(r)) {
                int d = b.at < k ? k - b.at : circular && b.at > k ? n - 1 - b.at + k : -1;
                if (d > 0 && d < remain) { remain = d; best = b; }
            }
            if (best == null) continue;
            JsonObject o = routeJson(r);
            names(o, "currStationNm", "currStation", stops.get(r.stops.get(best.at)));
            o.addProperty("predictTravTm", String.valueOf(remain * data.minutesPerStop));
            o.addProperty("remainStation", String.valueOf(remain));
            o.addProperty("lowPlateTp", best.low);
            list.add(o);
        }
        list.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(o.get("predictTravTm").getAsString())));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return obj("routeInfoList", a);
    }

    private JsonObject stationRoutes(Stop s) {
        JsonArray a = new JsonArray();
        for (Route r : routesThrough(s)) a.add(routeJson(r));
        return obj("routeInfoList", a);
    }

    // ---- TAGO nearby stops (XML) ----

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private String nearby(Map<String, String> q) {
        if (!serviceKey.equals(q.get("serviceKey"))) throw new Answer(200, XML, gatewayError("SERVICE_KEY_IS_NOT_REGISTERED_ERROR", "30"));
        double lat, lng;
        int rows, page;
        try {
            lat = Double.parseDouble(q.get("gpsLati"));
            lng = Double.parseDouble(q.get("gpsLong"));
            rows = Integer.parseInt(q.getOrDefault("numOfRows", "10"));
            page = Integer.parseInt(q.getOrDefault("pageNo", "1"));
        } catch (RuntimeException e) {
            throw new Answer(200, XML, "<response><header><resultCode>10</resultCode><resultMsg>INVALID REQUEST PARAMETER ERROR.</resultMsg></header></response>");
        }
        List<Stop> near = new ArrayList<>();
        for (Stop s : data.stops) if (meters(lat, lng, s.lat, s.lng) <= data.nearbyRadiusMeters) near.add(s);
        near.sort(Comparator.comparingDouble(s -> meters(lat, lng, s.lat, s.lng)));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><response><header>"
                + "<resultCode>00</resultCode><resultMsg>NORMAL SERVICE.</resultMsg></header><body><items>");
        for (int i = Math.max(0, (page - 1) * rows); i < Math.min(near.size(), page * rows); i++) {
            Stop s = near.get(i);
            x.append("<item><citycode>39</citycode><gpslati>").append(s.lat).append("</gpslati><gpslong>").append(s.lng)
                    .append("</gpslong><nodeid>JEB").append(s.id).append("</nodeid><nodenm>").append(xmlText(s.ko))
                    .append("</nodenm><nodeno>").append(s.no).append("</nodeno></item>");
        }
        return x.append("</items><numOfRows>").append(rows).append("</numOfRows><pageNo>").append(page)
                .append("</pageNo><totalCount>").append(near.size()).append("</totalCount></body></response>").toString();
    }

    // ---- air quality (JSON response.body.items) ----

    static int grade(double v, double... limits) {
        int g = 1;
        while (g <= limits.length && v > limits[g - 1]) g++;
        return g;
    }

    /** Readings of the current hour: each station's base values times a daily cycle (dust peaks at 9, ozone at 15). */
    private JsonObject air(Map<String, String> q) {
        if (!serviceKey.equals(q.get("serviceKey"))) throw new Answer(200, XML, gatewayError("SERVICE_KEY_IS_NOT_REGISTERED_ERROR", "30"));
        if (!"json".equals(q.get("returnType")) || q.get("sidoName") == null) throw new Answer(200, XML, gatewayError("INVALID_REQUEST_PARAMETER_ERROR", "10"));
        ZonedDateTime now = ZonedDateTime.now(KST);
        int h = now.getHour();
        double dust = 1 + 0.2 * Math.cos(2 * Math.PI * (h - 9) / 24), ozone = 1 + 0.4 * Math.cos(2 * Math.PI * (h - 15) / 24);
        JsonArray items = new JsonArray();
        // Only the one sido in the data gets readings: any other sidoName gives an empty item
        // list, while the real service reports stations for every province.
        if (q.get("sidoName").equals(data.air.sido)) {
            for (AirStation st : data.air.stations) {
                long pm10 = Math.round(st.pm10 * dust), pm25 = Math.round(st.pm25 * dust);
                double o3 = st.o3 * ozone;
                items.add(obj("stationName", st.name, "sidoName", data.air.sido,
                        "dataTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00")),
                        "pm10Value", String.valueOf(pm10), "pm10Grade", String.valueOf(grade(pm10, 30, 80, 150)),
                        "pm25Value", String.valueOf(pm25), "pm25Grade", String.valueOf(grade(pm25, 15, 35, 75)),
                        "o3Value", String.format(Locale.ROOT, "%.3f", o3), "o3Grade", String.valueOf(grade(o3, 0.03, 0.09, 0.15))));
            }
        }
        // pageNo and numOfRows are fixed at 1 and 100 whatever the request asks, while the real
        // service pages its items by those two parameters.
        JsonObject body = obj("totalCount", items.size(), "items", items, "pageNo", 1, "numOfRows", 100);
        return obj("response", obj("body", body, "header", obj("resultCode", "00", "resultMsg", "NORMAL_CODE")));
    }

    // ---- OpenWeather 5 day / 3 hour forecast ----

    /** 40 slots from the next 3-hour mark: the month's climate with a daily temperature cycle; sky changes every 12 hours. */
    private JsonObject forecast(Map<String, String> q) {
        Weather w = data.weather;
        if (!weatherKey.equals(q.get("appid"))) {
            throw new Answer(401, JSON, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
        }
        // Only the one city in the data is known, and only by q; a lat/lon or id lookup, which
        // OpenWeather accepts, gets this 404 like any other city name.
        if (!w.q.equalsIgnoreCase(String.valueOf(q.get("q")))) throw new Answer(404, JSON, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        long first = (Instant.now().getEpochSecond() / 10800 + 1) * 10800;
        JsonArray list = new JsonArray();
        // Always 40 slots: a cnt parameter, which OpenWeather uses to shorten the list, is
        // ignored.
        for (int i = 0; i < 40; i++) {
            long dt = first + i * 10800L;
            ZonedDateTime local = Instant.ofEpochSecond(dt).atZone(KST);
            double[] m = w.months[local.getMonthValue() - 1];
            double c = m[0] - m[1] / 2 * Math.cos(2 * Math.PI * (local.getHour() - 3) / 24);
            List<Object> sky = w.sky.get((int) ((dt / 43200 + local.getDayOfYear()) % w.sky.size()));
            boolean day = local.getHour() >= 6 && local.getHour() < 18;
            // Temperatures are always in kelvin, because the units parameter that makes
            // OpenWeather answer in Celsius or Fahrenheit is ignored; main also lacks feels_like,
            // sea_level, grnd_level and temp_kf, which OpenWeather includes.
            JsonObject main = obj("temp", Math.round((c + 273.15) * 100) / 100.0, "temp_min", Math.round((c + 272.65) * 100) / 100.0,
                    "temp_max", Math.round((c + 273.65) * 100) / 100.0, "pressure", (int) m[3], "humidity", (int) m[2]);
            JsonArray weather = new JsonArray();
            // main and description come from the data as they stand; the lang parameter, which
            // OpenWeather uses to translate the description, is ignored.
            weather.add(obj("id", ((Number) sky.get(0)).intValue(), "main", sky.get(1), "description", sky.get(2), "icon", sky.get(3) + (day ? "d" : "n")));
            // Each slot carries only dt, main, weather, wind and dt_txt; OpenWeather's forecast
            // items also hold clouds, visibility, pop and sys.
            list.add(obj("dt", dt, "main", main, "weather", weather, "wind", obj("speed", m[4], "deg", (int) m[5]),
                    "dt_txt", Instant.ofEpochSecond(dt).atZone(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        // The city object has no id, population, sunrise or sunset, which OpenWeather's forecast
        // response includes.
        JsonObject city = obj("name", w.name, "coord", obj("lat", w.lat, "lon", w.lon), "country", "KR", "timezone", 32400);
        return obj("cod", "200", "message", 0, "cnt", list.size(), "list", list, "city", city);
    }
}
