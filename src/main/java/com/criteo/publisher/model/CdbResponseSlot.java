package com.criteo.publisher.model;

import androidx.annotation.Nullable;

/**
 * One bid: its placement, its price and the url of its creative.
 */
public class CdbResponseSlot {

  @Nullable
  private String placementId;

  @Nullable
  private String cpm;

  @Nullable
  private String displayUrl;

  private long timeOfDownload;

  /**
   * Stamps the time, in milliseconds, at which this slot was downloaded.
   */
  public void a(long timeOfDownload) {
    this.timeOfDownload = timeOfDownload;
  }

  @Nullable
  public String getPlacementId() {
    return placementId;
  }

  @Nullable
  public String getDisplayUrl() {
    return displayUrl;
  }

  public long getTimeOfDownload() {
    return timeOfDownload;
  }
}
