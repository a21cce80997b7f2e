package com.criteo.publisher.context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The publisher's context entries, carried by each bid request.
 */
public class ContextData {

  @NonNull
  private final Map<String, Object> data = new HashMap<>();

  @NonNull
  public ContextData set(@NonNull String key, @Nullable Object value) {
    data.put(key, value);
    return this;
  }
}
