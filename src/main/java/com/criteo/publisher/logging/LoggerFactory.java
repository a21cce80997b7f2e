package com.criteo.publisher.logging;

import androidx.annotation.NonNull;

public class LoggerFactory {

  /**
   * A logger tagged with the class's name.
   */
  @NonNull
  public static Logger b(@NonNull Class<?> klass) {
    return new Logger(klass.getName());
  }
}
