/*
 * Local stand-in for the weather and place-suggestion service and the host of the promo banner
 * and link list, written with the JDK alone and bound to the loopback address only. Its data is
 * the small city table in stubs/server/cities.csv (read from the working directory, the project
 * root):
 *   GET /weather?q=City or ?q=City, CC   current weather of that city (404 when unknown)
 *   GET /weather?lat=..&lon=..           current weather of the nearest city
 *   GET /places?input=prefix             JSON array of the city names starting with prefix
 *   GET /banner.png                      stubs/server/banner.png
 *   GET /links.txt                       stubs/server/links.txt, the maker's app links, one a line
 * Run alone: java stubs/server/WeatherServer.java [port]   (default port 18089)
 * Tests start it in-process with WeatherServer.start(18089) and WeatherServer.stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

    public static final int DEFAULT_PORT = 18089;
    static final File DIR = new File("stubs/server");

    private static HttpServer server;

    /** One row of cities.csv. */
    static class City {
        String name;
        double lat, lon, temp, wind;
        int pressure, humidity;
        String icon;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("WeatherServer listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on the loopback address; a second call while it runs does nothing. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        final List<City> cities = readCities(new File(DIR, "cities.csv"));
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/weather", ex -> weather(ex, cities));
        s.createContext("/places", ex -> places(ex, cities));
        s.createContext("/banner.png", ex -> send(ex, 200, "image/png", file("banner.png")));
        s.createContext("/links.txt", ex -> send(ex, 200, "text/plain; charset=utf-8", file("links.txt")));
        s.createContext("/", ex -> send(ex, 404, "application/json", error(404, "not found")));
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static List<City> readCities(File file) throws IOException {
        List<City> cities = new ArrayList<>();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) continue;
            // The name is quoted, since it holds a comma; the other fields are plain.
            int end = line.indexOf('"', 1);
            String[] f = line.substring(end + 2).split(",");
            City c = new City();
            c.name = line.substring(1, end);
            c.lat = Double.parseDouble(f[0]);
            c.lon = Double.parseDouble(f[1]);
            c.temp = Double.parseDouble(f[2]);
            c.pressure = Integer.parseInt(f[3]);
            c.humidity = Integer.parseInt(f[4]);
            c.wind = Double.parseDouble(f[5]);
            c.icon = f[6].trim();
            cities.add(c);
        }
        return cities;
    }

    static void weather(HttpExchange ex, List<City> cities) throws IOException {
        Map<String, String> q = query(ex);
        City found = null;
        if (q.containsKey("q")) {
            found = byName(cities, q.get("q"));
        } else if (q.containsKey("lat") && q.containsKey("lon")) {
            double lat, lon;
            try {
                lat = Double.parseDouble(q.get("lat"));
                lon = Double.parseDouble(q.get("lon"));
            } catch (NumberFormatException e) {
                send(ex, 400, "application/json", error(400, "wrong latitude or longitude"));
                return;
            }
            found = nearest(cities, lat, lon);
        }
        if (found == null) {
            send(ex, 404, "application/json", error(404, "city not found"));
            return;
        }
        send(ex, 200, "application/json", toJson(found));
    }

    /** Case-insensitive match on the whole name ("Tula, RU") or on the city alone ("Tula"). */
    static City byName(List<City> cities, String name) {
        String n = name.trim().replaceAll("\\s*,\\s*", ", ");
        for (City c : cities) {
            if (c.name.equalsIgnoreCase(n) || c.name.substring(0, c.name.indexOf(',')).equalsIgnoreCase(n)) {
                return c;
            }
        }
        return null;
    }

    /** Nearest by great-circle distance. */
    static City nearest(List<City> cities, double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities) {
            double dLat = Math.toRadians(c.lat - lat), dLon = Math.toRadians(c.lon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = c;
            }
        }
        return best;
    }

    static void places(HttpExchange ex, List<City> cities) throws IOException {
        String prefix = query(ex).getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
        StringBuilder json = new StringBuilder("[");
        if (!prefix.isEmpty()) {
            for (City c : cities) {
                if (c.name.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    if (json.length() > 1) json.append(',');
                    json.append(quote(c.name));
                }
            }
        }
        send(ex, 200, "application/json", json.append(']').toString());
    }

    /** A file of stubs/server, as it is. */
    static byte[] file(String name) throws IOException {
        return Files.readAllBytes(new File(DIR, name).toPath());
    }

    /** The fields WeatherUtils reads, in the usual current-weather shape; temp in Celsius. */
    static String toJson(City c) {
        return String.format(Locale.ROOT,
                "{\"cod\":200,\"name\":%s,\"coord\":{\"lat\":%s,\"lon\":%s},"
                        + "\"weather\":[{\"icon\":%s}],"
                        + "\"main\":{\"temp\":%s,\"pressure\":%d,\"humidity\":%d},"
                        + "\"wind\":{\"speed\":%s}}",
                quote(c.name.substring(0, c.name.indexOf(','))), c.lat, c.lon, quote(c.icon),
                c.temp, c.pressure, c.humidity, c.wind);
    }

    static String error(int code, String message) {
        return "{\"cod\":\"" + code + "\",\"message\":" + quote(message) + "}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
