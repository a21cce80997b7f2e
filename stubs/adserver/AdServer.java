package adserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.Okio;

/**
 * Stand-in for the ad servers that ApiClient talks to (bidder, remote config, creative host):
 * a small HTTP server on 127.0.0.1 at a free port. It fetches and auctions nothing.
 * <ul>
 *   <li>POST /cdb answers one slot per ad unit of the request, with a fixed cpm and a display url
 *   on this server;</li>
 *   <li>GET /creative/{placementId} serves a small HTML creative for that placement;</li>
 *   <li>POST /config answers the entries of {@link #config}.</li>
 * </ul>
 * Any other path is answered 404.
 */
public class AdServer implements Closeable {

  /** What /config answers, such as {@code killSwitch}. */
  public final Map<String, Object> config = new ConcurrentHashMap<>();

  private final JsonAdapter<Map<String, Object>> json = new Moshi.Builder().build()
      .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

  private final HttpServer server;

  public AdServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/cdb", this::bid);
    server.createContext("/creative/", this::creative);
    server.createContext("/config", exchange -> respond(exchange, json.toJson(config)));
    server.start();
  }

  /** The base url to give ApiClient. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  private void bid(HttpExchange exchange) throws IOException {
    Map<String, Object> request = json.fromJson(Okio.buffer(Okio.source(exchange.getRequestBody())));
    List<Map<String, Object>> slots = new ArrayList<>();
    for (Object adUnit : (List<?>) request.get("adUnits")) {
      Object placementId = ((Map<?, ?>) adUnit).get("placementId");
      slots.add(Map.of("placementId", placementId, "cpm", "1.00",
          "displayUrl", url() + "/creative/" + placementId));
    }
    respond(exchange, json.toJson(Map.of("slots", slots)));
  }

  private void creative(HttpExchange exchange) throws IOException {
    String placementId = exchange.getRequestURI().getPath().substring("/creative/".length());
    respond(exchange, "<html><body>Ad for " + placementId + "</body></html>");
  }

  private static void respond(HttpExchange exchange, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(bytes);
    }
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
