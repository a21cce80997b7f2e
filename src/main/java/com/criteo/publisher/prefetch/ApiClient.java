package com.criteo.publisher.prefetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.io.JsonSerializer;
import com.criteo.publisher.model.CdbRequest;
import com.criteo.publisher.model.CdbResponse;
import com.criteo.publisher.model.RemoteConfigRequest;
import com.criteo.publisher.model.RemoteConfigResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * HTTP client of the bidder, the config server and the creative hosts.
 */
public class ApiClient {

  @NonNull
  private final String baseUrl;

  @NonNull
  private final JsonSerializer serializer;

  /**
   * @param baseUrl Base url of the bidder and config server, such as {@code http://host:port}
   * @param serializer Writes the requests and reads the responses
   */
  public ApiClient(@NonNull String baseUrl, @NonNull JsonSerializer serializer) {
    this.baseUrl = baseUrl;
    this.serializer = serializer;
  }

  /**
   * Sends a GET with the given user agent and gives the body of the answer. The caller closes it.
   */
  @NonNull
  public InputStream a(@NonNull URL url, @Nullable String userAgent) throws IOException {
    URLConnection connection = url.openConnection();
    setUserAgent(connection, userAgent);
    return connection.getInputStream();
  }

  @NonNull
  public CdbResponse a(@NonNull CdbRequest request, @Nullable String userAgent)
      throws IOException {
    return post("/cdb", request, userAgent, CdbResponse.class);
  }

  @NonNull
  public RemoteConfigResponse a(@NonNull RemoteConfigRequest request) throws IOException {
    return post("/config", request, null, RemoteConfigResponse.class);
  }

  /**
   * Without a user agent (no {@code http.agent} outside Android), the connection sends its own.
   */
  private static void setUserAgent(@NonNull URLConnection connection, @Nullable String userAgent) {
    if (userAgent != null) {
      connection.setRequestProperty("User-Agent", userAgent);
    }
  }

  @NonNull
  private <T> T post(@NonNull String path, @NonNull Object body, @Nullable String userAgent,
      @NonNull Class<T> responseClass) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      setUserAgent(connection, userAgent);
      try (OutputStream os = connection.getOutputStream()) {
        serializer.writeJson(body, os);
      }
      try (InputStream is = connection.getInputStream()) {
        return serializer.readJson(responseClass, is);
      }
    } finally {
      connection.disconnect();
    }
  }
}
