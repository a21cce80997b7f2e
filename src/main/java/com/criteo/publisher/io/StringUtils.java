package com.criteo.publisher.io;

import androidx.annotation.Nullable;

public class StringUtils {

  /**
   * True for a null or empty string.
   */
  public static boolean a(@Nullable String value) {
    return value == null || value.isEmpty();
  }
}
