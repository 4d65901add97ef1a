// Stand-in for the app's own server, which can't be had here: listens on loopback and, for the
// send-mail request, writes the mail it would send (the PIN to the given address) to an outbox
// folder, one file per mail, answering {"retCode":"1"}; anything else gets retCode "0".
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MailServer {
    private final HttpServer server;
    private final File outbox;

    /** Listens on the loopback address and port of the app's server base URL. */
    public MailServer(String baseUrl, File outbox) throws IOException {
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String retCode = "0";
        if ("POST".equals(exchange.getRequestMethod()) && "/downloader/sendMail.html".equals(exchange.getRequestURI().getPath())) {
            JsonObject params = JsonParser.parseString(body).getAsJsonObject();
            if (params.has("email") && params.has("password")) {
                String email = params.get("email").getAsString();
                outbox.mkdirs();
                String mail = "To: " + email + "\nSubject: Your PIN for " + params.get("pkgName").getAsString()
                        + "\n\nThe PIN of your private safe is " + params.get("password").getAsString() + "\n";
                Files.write(new File(outbox, System.currentTimeMillis() + "-" + email + ".eml").toPath(),
                        mail.getBytes(StandardCharsets.UTF_8));
                retCode = "1";
            }
        }
        byte[] answer = ("{\"retCode\":\"" + retCode + "\",\"retMsg\":\"\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
