/*
 * Robolectric tests for the statistics client. One logs an event and waits for a local
 * StatisticsServer to receive it and for the client's cache to empty. One posts through
 * NetExecutor to loopback endpoints and a closed port and records what reaches onError. One checks
 * the fixed-length key encoder.
 */
package app.video.download.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.gson.JsonObject;
import com.obsavel.enjoystatisticssdk.a.Base64Key;
import com.obsavel.enjoystatisticssdk.b.CacheStore;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;
import com.obsavel.videodownload.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import localserver.StatisticsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventReachesStatisticsServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server is started at the same base URL that the app's strings give the client.
        StatisticsServer server = new StatisticsServer(context.getString(R.string.statistics_base_url));
        try {
            Analytics.getInstance(context).logEvent("HOME_CLICK_SETTINGS", "主页点击设置");
            List<JsonObject> events = server.getEvents();
            JsonObject event = null;
            // Polls the server's list up to 100 times, 100 ms apart, about 10 seconds. The list is
            // searched again each round because events arrive from another thread.
            for (int i = 0; i < 100 && event == null; i++) {
                Thread.sleep(100);
                for (JsonObject received : events) {
                    if (received.get("eventId").getAsString().equals("HOME_CLICK_SETTINGS")) {
                        event = received;
                    }
                }
            }
            assertEquals("主页点击设置", event.get("eventDesc").getAsString());
            // The cache empties asynchronously after the upload, so it is polled for up to 5
            // seconds before the assertion.
            for (int i = 0; i < 50 && !CacheStore.getEventData().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue("reported events leave the cache", CacheStore.getEventData().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverErrorsReachOnError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /refused answers HTTP 200 with a body that sets failStatus. The expected onError text is
        // 200 plus the raw body, so a 200 carrying a failure status still counts as an error.
        server.createContext("/refused", exchange -> {
            byte[] body = "{\"retCode\":0,\"failStatus\":101001}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            // /broken returns 503 with no body. onError receives the status code and its standard
            // reason phrase.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("200 {\"retCode\":0,\"failStatus\":101001}", post(base + "/refused"));
            assertEquals("503 Service Unavailable", post(base + "/broken"));
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Binding port 0 and then closing the socket yields a loopback port with nothing
        // listening. The post to it must reach onError with code 500.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(post("http://127.0.0.1:" + closedPort + "/x").startsWith("500 "));
    }

    /** Posts through NetExecutor and returns what reached the callback's onError as "code message". */
    private static String post(String url) throws InterruptedException {
        NetExecutor executor = NetExecutor.getInstance();
        // The executor is initialized only when it has no thread executor yet, so later calls
        // reuse the existing one.
        if (executor.getThreadExecutor() == null) {
            executor.init();
        }
        // A capacity-one queue hands the single callback result over from the executor's thread.
        // poll waits up to 20 seconds and returns null if no callback came.
        BlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("eventDatas", "[]");
        executor.requestPost(url, params, new IServerResponseCallback() {
            @Override
            public void onSuccess(String response) {
                result.add("success " + response);
            }

            @Override
            public void onError(int code, String message) {
                result.add(code + " " + message);
            }
        });
        return result.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void base64KeyIsAlways24Characters() {
        // A short result is padded with X up to 24 characters. A long one keeps the first 12 and
        // last 12 characters of the full Base64 text, so the length is 24 in both cases.
        assertEquals("YWJjXXXXXXXXXXXXXXXXXXXX", Base64Key.encodeBase64Padded("abc", "UTF-8"));
        String longKey = Base64Key.encodeBase64Padded("0123456789abcdefghijklmnopqrstuvwxyz", "UTF-8");
        String full = java.util.Base64.getEncoder().encodeToString(
                "0123456789abcdefghijklmnopqrstuvwxyz".getBytes(StandardCharsets.UTF_8));
        assertEquals(full.substring(0, 12) + full.substring(full.length() - 12), longKey);
    }
}
