package org.openweathermap.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OpenWeatherMap host (api.openweathermap.org): answers
 * GET /data/2.5/onecall?lat&lon&exclude&units&appid on 127.0.0.1 from a data file of readings
 * (stubs/weather/readings.json, each a One Call body for its lat/lon). A missing key gets 401, a
 * place with no reading within 0.5 degrees 404. The app reaches it through the system property
 * "weather.host" (see WeatherFetcher).
 */
public final class OneCallServer {
    public final HttpServer server;
    public final JsonArray readings;

    public OneCallServer(File dataFile, int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            readings = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object[] answer = answer(exchange.getRequestMethod(), exchange.getRequestURI());
        byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object[] answer(String method, URI uri) {
        if (!method.equals("GET")) {
            return error(405, "method not allowed");
        }
        String path = uri.getPath();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        if (!path.equals("/data/2.5/onecall")) {
            return error(404, "Internal error");
        }
        String key = query.get("appid");
        // Any non-empty appid passes here, whereas the real service rejects keys it does not
        // recognise with 401.
        if (key == null || key.isEmpty()) {
            return error(401, "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.");
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            return error(400, "wrong latitude or longitude");
        }
        JsonObject nearest = null;
        // A reading matches by the larger of its lat and lon gaps, at most 0.5 degrees, with ties
        // going to the later reading; the real service answers for any valid coordinates instead
        // of giving 404.
        double best = 0.5;
        for (JsonElement element : readings) {
            JsonObject reading = element.getAsJsonObject();
            double distance = Math.max(Math.abs(reading.get("lat").getAsDouble() - lat), Math.abs(reading.get("lon").getAsDouble() - lon));
            if (distance <= best) {
                best = distance;
                nearest = reading;
            }
        }
        if (nearest == null) {
            return error(404, "no reading for these coordinates");
        }
        JsonObject body = nearest.deepCopy();
        // The units parameter is never read, so values come back as stored in the data file rather
        // than converted, as the real service does.
        String exclude = query.get("exclude");
        if (exclude != null) {
            for (String block : exclude.split(",")) {
                body.remove(block.trim());
            }
        }
        return new Object[]{200, body.toString()};
    }

    private static Object[] error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("cod", code);
        body.addProperty("message", message);
        return new Object[]{code, body.toString()};
    }

    /** Runs the server: java ... OneCallServer [data file] [port]; prints the URL for "weather.host". */
    public static void main(String[] args) throws Exception {
        OneCallServer server = new OneCallServer(new File(args.length > 0 ? args[0] : "stubs/weather/readings.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
