// Stand-in for Instagram's and Facebook's servers and their sign-in, which can't be had here: listens
// on loopback and builds everything from a folder of media files.
//   posts/<author>/<post id>/<files>   a post: /p/<post id>/ (also /reel/, /tv/), caption.txt its caption
//   stories/<username>/<files>         a followed account's stories: the story tray and its items
//   fb/<video id>.mp4                  a Facebook video: /fb/ lists them, /fb/videos/<video id>/ shows one
// Pages carry their media in og: meta tags; /media/<path> serves the files. /accounts/login/ is a
// plain login form: a post with a user name and password sets a session cookie for that account, which
// the tray and account paths require and answer as their user.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SocialServer {
    private final HttpServer server;
    private final File folder;
    private final String base;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public SocialServer(String baseUrl, File folder) throws IOException {
        this.folder = folder;
        this.base = baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = Arrays.stream(exchange.getRequestURI().getPath().split("/")).filter(p -> !p.isEmpty()).toArray(String[]::new);
        try {
            if (parts.length >= 2 && (parts[0].equals("p") || parts[0].equals("reel") || parts[0].equals("tv"))) {
                post(exchange, parts[1]);
            } else if (parts.length >= 1 && parts[0].equals("media")) {
                File file = new File(folder, exchange.getRequestURI().getPath().substring("/media/".length()));
                if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    send(exchange, 404, "text/plain", "");
                } else {
                    send(exchange, 200, file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(file.toPath()));
                }
            } else if (parts.length >= 2 && parts[0].equals("accounts") && parts[1].equals("login")) {
                login(exchange);
            } else if (parts.length >= 1 && parts[0].equals("api")) {
                api(exchange, parts);
            } else if (parts.length >= 3 && parts[0].equals("fb") && parts[1].equals("videos")) {
                File video = new File(folder, "fb/" + parts[2] + ".mp4");
                if (video.isFile()) {
                    page(exchange, "Facebook video " + parts[2], "", new File[]{video});
                } else {
                    send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
                }
            } else if (parts.length == 1 && parts[0].equals("fb")) {
                StringBuilder html = new StringBuilder("<html><body>");
                for (File video : list(new File(folder, "fb"))) {
                    String id = video.getName().replace(".mp4", "");
                    html.append("<a href=\"").append(base).append("/fb/videos/").append(id).append("/\">Video ").append(id).append("</a><br>");
                }
                send(exchange, 200, "text/html", html.append("</body></html>").toString());
            } else {
                // Any path not matched above, unknown ones included, gets this 200 page with a
                // log-in link, where Instagram answers an unknown path with a not-found page.
                send(exchange, 200, "text/html", "<html><body><a href=\"" + base + "/accounts/login/\">Log in</a></body></html>");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static File[] list(File dir) {
        File[] files = dir.listFiles(f -> f.isFile() && !f.getName().endsWith(".txt"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private void post(HttpExchange exchange, String postId) throws IOException {
        for (File author : list2(new File(folder, "posts"))) {
            File post = new File(author, postId);
            if (post.isDirectory()) {
                File caption = new File(post, "caption.txt");
                page(exchange, author.getName(), caption.isFile() ? Files.readString(caption.toPath()).trim() : "", list(post));
                return;
            }
        }
        send(exchange, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
    }

    private static File[] list2(File dir) {
        File[] dirs = dir.listFiles(File::isDirectory);
        return dirs == null ? new File[0] : dirs;
    }

    private void page(HttpExchange exchange, String title, String description, File[] media) throws IOException {
        StringBuilder html = new StringBuilder("<html><head>")
                .append("<meta property=\"og:title\" content=\"").append(escape(title)).append("\" />")
                .append("<meta property=\"og:description\" content=\"").append(escape(description)).append("\" />");
        for (File file : media) {
            String kind = file.getName().endsWith(".mp4") ? "og:video" : "og:image";
            html.append("<meta property=\"").append(kind).append("\" content=\"").append(mediaUrl(file)).append("\" />");
        }
        send(exchange, 200, "text/html", html.append("</head><body></body></html>").toString());
    }

    private String mediaUrl(File file) throws IOException {
        return base + "/media/" + folder.getCanonicalFile().toPath().relativize(file.getCanonicalFile().toPath()).toString().replace('\\', '/');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        if ("POST".equals(exchange.getRequestMethod())) {
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) {
                    form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
        }
        String username = form.getOrDefault("username", "");
        // Any non-empty user name with any non-empty password signs in and gets a session, unlike
        // Instagram, which checks the password against the account.
        if (!username.isEmpty() && !form.getOrDefault("password", "").isEmpty()) {
            String session = UUID.randomUUID().toString();
            sessions.put(session, username);
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/");
            exchange.getResponseHeaders().add("Location", base + "/");
            send(exchange, 302, "text/html", "");
        } else {
            send(exchange, 200, "text/html", "<html><body><form method=\"post\" action=\"" + base + "/accounts/login/\">"
                    + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                    + "<button type=\"submit\">Log in</button></form></body></html>");
        }
    }

    /** The user name that the request's session signed in with, or null. */
    private String account(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("sessionid") && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private void api(HttpExchange exchange, String[] parts) throws IOException, JSONException {
        String account = account(exchange);
        if (account == null) {
            send(exchange, 401, "application/json", "{\"message\":\"login_required\"}");
            return;
        }
        // The signed-in account always has pk "0" and its own user name as full name, where
        // Instagram gives the account's numeric id and its profile name.
        JSONObject me = new JSONObject().put("pk", "0").put("username", account).put("full_name", account).put("latest_reel_media", 0);
        JSONObject answer = new JSONObject();
        if (parts.length >= 3 && parts[1].equals("feed") && parts[2].equals("reels_tray")) {
            JSONArray tray = new JSONArray();
            for (File user : list2(new File(folder, "stories"))) {
                File[] stories = list(user);
                long latest = 0;
                for (File story : stories) {
                    // The tray's latest_reel_media is the newest story file's modification time in
                    // whole seconds, where Instagram gives the time the newest story was posted.
                    latest = Math.max(latest, story.lastModified() / 1000);
                }
                // pk here is the folder's user name rather than a numeric id as on Instagram, so a
                // client that asks for /api/.../feed/user/<pk>/story is served the stories folder
                // of that name.
                tray.put(new JSONObject().put("pk", user.getName()).put("username", user.getName())
                        .put("full_name", user.getName()).put("latest_reel_media", latest)
                        .put("profile_pic_url", stories.length > 0 ? mediaUrl(stories[0]) : ""));
            }
            answer.put("user", me).put("tray", tray);
        } else if (parts.length >= 5 && parts[1].equals("feed") && parts[2].equals("user") && parts[4].equals("story")) {
            JSONArray items = new JSONArray();
            for (File story : list(new File(folder, "stories/" + parts[3]))) {
                items.put(new JSONObject().put("url", mediaUrl(story)).put("type", story.getName().endsWith(".mp4") ? "video" : "image"));
            }
            answer.put("items", items);
        } else {
            // Every other /api/ path, whatever it names, answers only the signed-in user, unlike
            // Instagram's API, which answers each endpoint with its own data.
            answer.put("user", me);
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
