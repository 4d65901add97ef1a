// Stand-in for the statistics server, which can't be had here: listens on loopback, decrypts each
// posted body with the SDK's key, records the events reported to it and answers {"retCode":1}.
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsavel.enjoystatisticssdk.a.Base64Key;
import com.obsavel.enjoystatisticssdk.a.CipherUtils;
import com.obsavel.enjoystatisticssdk.bean.RequestUrl;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StatisticsServer {
    private final HttpServer server;
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    /** Listens on the loopback address and port of the app's statistics base URL. */
    public StatisticsServer(String baseUrl) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && RequestUrl.UrlEventDataReport.startsWith(path + "?")) {
            JsonObject params = JsonParser.parseString(new String(decrypt(body), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonParser.parseString(params.get("eventDatas").getAsString()).getAsJsonArray()
                    .forEach(event -> events.add(event.getAsJsonObject()));
        }
        byte[] answer = "{\"retCode\":1,\"retMsg\":\"\",\"failStatus\":0}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] decrypt(byte[] data) {
        try {
            byte[] key = Base64Key.encodeBase64Padded(NetExecutor.CURRENT_PUBLIC_KEY, NetExecutor.DEFAULT_CHARSET).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance(CipherUtils.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The events reported so far, each as the SDK sent it (eventId, eventDesc, time). */
    public List<JsonObject> getEvents() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }
}
