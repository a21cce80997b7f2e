package com.criteo.publisher.model;

import androidx.annotation.NonNull;

/**
 * What the config server is asked about: the app, by its package name.
 */
public class RemoteConfigRequest {

  @NonNull
  private final String packageName;

  public RemoteConfigRequest(@NonNull String packageName) {
    this.packageName = packageName;
  }
}
