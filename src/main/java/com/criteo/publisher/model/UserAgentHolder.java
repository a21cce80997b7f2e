package com.criteo.publisher.model;

import androidx.annotation.NonNull;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Holds the user agent sent with requests: the system's {@code http.agent}.
 */
public class UserAgentHolder {

  @NonNull
  private final Future<String> userAgent =
      CompletableFuture.completedFuture(System.getProperty("http.agent"));

  @NonNull
  public Future<String> b() {
    return userAgent;
  }
}
