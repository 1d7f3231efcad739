package org.openweathermap.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
    public final ServerSocket socket;
    public final JsonArray readings;

    public OneCallServer(File dataFile, int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            readings = JsonParser.parseReader(reader).getAsJsonArray();
        }
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "one-call-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    // headers are not used
                }
                String[] answer = answer(requestLine == null ? "" : requestLine);
                byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // closed socket or dropped client
            }
        }
    }

    private String[] answer(String requestLine) {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2 || !parts[0].equals("GET")) {
            return error("405 Method Not Allowed", 405, "method not allowed");
        }
        String target = parts[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        if (!path.equals("/data/2.5/onecall")) {
            return error("404 Not Found", 404, "Internal error");
        }
        String key = query.get("appid");
        if (key == null || key.isEmpty()) {
            return error("401 Unauthorized", 401, "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.");
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            return error("400 Bad Request", 400, "wrong latitude or longitude");
        }
        JsonObject nearest = null;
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
            return error("404 Not Found", 404, "no reading for these coordinates");
        }
        JsonObject body = nearest.deepCopy();
        String exclude = query.get("exclude");
        if (exclude != null) {
            for (String block : exclude.split(",")) {
                body.remove(block.trim());
            }
        }
        return new String[]{"200 OK", body.toString()};
    }

    private static String[] error(String status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("cod", code);
        body.addProperty("message", message);
        return new String[]{status, body.toString()};
    }

    /** Runs the server: java ... OneCallServer [data file] [port]; prints the URL for "weather.host". */
    public static void main(String[] args) throws Exception {
        OneCallServer server = new OneCallServer(new File(args.length > 0 ? args[0] : "stubs/weather/readings.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
