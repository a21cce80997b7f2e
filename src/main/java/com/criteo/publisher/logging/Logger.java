/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.criteo.publisher.logging;

import android.util.Log;

import androidx.annotation.NonNull;

public class Logger {

  @NonNull
  private final String tag;

  public Logger(@NonNull String tag) {
    this.tag = tag;
  }

  public void a(@NonNull String message) {
    Log.d(tag, message);
  }
}
