package com.criteo.publisher;

public class Clock {

  /**
   * Now, in milliseconds since the epoch.
   */
  public long a() {
    return System.currentTimeMillis();
  }
}
