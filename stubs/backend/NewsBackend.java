// Replacement for the news backend (news-backend.example), which can't be reached from here.
// It answers the app's calls from the data files beside it: appinfo.tsv, sites.tsv, notifications.tsv
// (a header row of the JSON keys, then one row an item). Run: java stubs/backend/NewsBackend.java 8080
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsBackend {
    static final String PREFIX = "/Android/news/index.php/";
    static final Path DIR = Path.of(System.getProperty("data", "stubs/backend"));

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext(PREFIX, NewsBackend::answer);
        server.start();
        System.out.println("News backend on http://localhost:" + args[0] + PREFIX);
    }

    static void answer(HttpExchange exchange) throws java.io.IOException {
        String call = exchange.getRequestURI().getPath().substring(PREFIX.length()).replace("/", "");
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String item = null;
        if (call.equals("appinfo")) {
            item = "{\"success\":\"true\",\"message\":\"App info\",\"Data\":{\"appinfo\":" + rows("appinfo.tsv", null).get(0) + "}}";
        } else if (call.equals("notificationbell_hindi_news")) {
            item = "{\"data\":" + rows("notifications.tsv", null) + "}";
        } else if (List.of("Allnews", "AllInternational", "AllMagazine").contains(call)) {
            item = "{\"data\":" + rows("sites.tsv", URLDecoder.decode(form.replaceFirst("^(.*&)?category=([^&]*).*$", "$2"), StandardCharsets.UTF_8)) + "}";
        }
        byte[] body = (item == null ? "{\"response\":[]}" : "{\"response\":[" + item + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(item == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The rows of a data file as JSON objects; with a category, only the rows of that category
    static List<String> rows(String file, String category) throws java.io.IOException {
        List<String> lines = Files.readAllLines(DIR.resolve(file), StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        int category_column = Arrays.asList(keys).indexOf("category");
        List<String> objects = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            if (category != null && !values[category_column].equals(category)) {
                continue;
            }
            StringBuilder object = new StringBuilder("{");
            for (int i = 0; i < keys.length; i++) {
                object.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":\"")
                        .append(values[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            objects.add(object.append("}").toString());
        }
        return objects;
    }
}
