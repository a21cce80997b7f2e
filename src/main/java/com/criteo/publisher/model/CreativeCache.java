package com.criteo.publisher.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds a downloaded creative. Its content is given out only once it is marked loaded.
 */
public class CreativeCache {

  @Nullable
  private volatile String content;

  private volatile boolean loaded;

  /**
   * Stores the creative's content.
   */
  public void a(@NonNull String content) {
    this.content = content;
  }

  /**
   * Drops the creative, as failed.
   */
  public void a() {
    loaded = false;
    content = null;
  }

  /**
   * Marks the stored creative as loaded.
   */
  public void c() {
    loaded = true;
  }

  @Nullable
  public String getContent() {
    return loaded ? content : null;
  }
}
