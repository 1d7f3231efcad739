package example.catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the catalogue hosts the app names (dl.dropboxusercontent.com: theme categories,
 * store lists and theme zips; content.example: animation lists and Lottie files; api.example:
 * wallpaper categories and lists). It serves a folder of sample files (stubs/catalogue) over HTTP
 * on 127.0.0.1: a path is the file of that path (a path ending in "/" its index.json, a path
 * without extension its .json file); "{{BASE}}" in a JSON file becomes this server's URL, so the
 * links inside the lists come back here. Anything else answers 404.
 * The app reaches it through the system properties "catalogue.dropbox.host",
 * "catalogue.content.host" and "catalogue.api.host" (defaults: the hosts above).
 */
public final class CatalogueServer {
    public final File root;
    public final HttpServer server;

    public CatalogueServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's three catalogue hosts at this server. */
    public void useForApp() {
        System.setProperty("catalogue.dropbox.host", url());
        System.setProperty("catalogue.content.host", url());
        System.setProperty("catalogue.api.host", url());
    }

    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path.endsWith("/") ? path + "index.json" : path).getCanonicalFile();
        if (!file.isFile() && !path.endsWith("/")) {
            file = new File(file.getPath() + ".json");
        }
        byte[] body;
        int status;
        String type = "application/octet-stream";
        if (!exchange.getRequestMethod().equals("GET") || !file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            status = 200;
            body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{BASE}}", url()).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (name.endsWith(".png")) {
                type = "image/png";
            } else if (name.endsWith(".zip")) {
                type = "application/zip";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone: [folder, default stubs/catalogue] [port, default 8765]; prints its URL. */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/catalogue");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        CatalogueServer server = new CatalogueServer(folder, port);
        System.out.println(server.url());
    }
}
