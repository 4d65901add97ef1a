// Stand-in for the in-house ad server, which can't be had here: listens on loopback, answers the
// ad SDK's two paths (the ads of a placement, page by page, from a small file of ads; the reports of
// impressions, clicks and installs, which it records) and serves the ads' images.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer {
    private final HttpServer server;
    private final JSONObject ads;
    private final byte[] image;
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    /** Serves the ads of adsFile (its "{base}" replaced by baseUrl) at the port of baseUrl. */
    public AdServer(String baseUrl, File adsFile, File imageFile) throws Exception {
        ads = new JSONObject(new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl));
        image = Files.readAllBytes(imageFile.toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/clientAd/getAdMaterials.html", exchange -> answer(exchange, materials(read(exchange))));
        server.createContext("/clientAd/reportAdData.html", exchange -> answer(exchange, report(read(exchange))));
        server.createContext("/img/", exchange -> send(exchange, "image/png", image));
        server.start();
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        try {
            return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** "item" ads from "startId" on; the next page starts after them, or again at 0 past the end. */
    private JSONObject materials(JSONObject request) {
        try {
            JSONArray all = ads.getJSONArray("adList");
            int start = request.optInt("startId") % all.length();
            int count = Math.max(1, request.optInt("item", 1));
            JSONArray page = new JSONArray();
            for (int i = start; i < all.length() && page.length() < count; i++) {
                page.put(all.get(i));
            }
            int next = start + page.length();
            return new JSONObject().put("retCode", 1).put("isAd", ads.optInt("isAd"))
                    .put("nextStartId", next >= all.length() ? 0 : next).put("adList", page);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject report(JSONObject request) {
        try {
            JSONArray events = new JSONArray(request.getString("dataList"));
            for (int i = 0; i < events.length(); i++) {
                reports.add(events.getJSONObject(i));
            }
            return new JSONObject().put("retCode", 1);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reported events (advertId, adId, time, type: 2 shown, 3 clicked, 4 installed). */
    public List<JSONObject> getReports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }
}
