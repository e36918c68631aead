/**
 * Stand-in for the app's remote config server: answers GET /api/queryConfigByKey?key=K with the
 * entry for K in a JSON file (an object keyed by config key, each value an AdConfigModel answer:
 * code, closeAd, vacation, obj). An unknown key gets {"code":404}. The file is read on each request.
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {

    /** Serves file on the loopback interface at port (0 picks a free one: see getAddress().getPort()). */
    public static HttpServer start(int port, File file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String key = queryParam(exchange.getRequestURI().getRawQuery(), "key");
            JsonObject all;
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                all = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonElement answer = key == null ? null : all.get(key);
            byte[] body = (answer == null ? "{\"code\":404}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String queryParam(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** Usage: ConfigServer [port (default 8089, as config_server_url)] [json file (default stubs/config-server/config.json)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File file = new File(args.length > 1 ? args[1] : "stubs/config-server/config.json");
        HttpServer server = start(port, file);
        System.out.println("config server on port " + server.getAddress().getPort() + " serving " + file);
    }
}
