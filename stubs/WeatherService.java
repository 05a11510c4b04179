/*
 * Stand-in for the weather web service, which can't be reached here. It answers
 * GET /api/location/<woeid>/ with the file DIR/<woeid>.json, and 404 for a woeid with no file.
 * Run: java stubs/WeatherService.java PORT DIR   (listens on 127.0.0.1)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherService {
    private static final Pattern LOCATION = Pattern.compile("/api/location/(\\d+)/");

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> answer(exchange, dir));
        server.start();
        System.out.println("Weather service stand-in on http://127.0.0.1:" + args[0] + "/api/location/");
    }

    private static void answer(HttpExchange exchange, Path dir) throws IOException {
        Matcher matcher = LOCATION.matcher(exchange.getRequestURI().getPath());
        Path file = matcher.matches() ? dir.resolve(matcher.group(1) + ".json") : null;
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
