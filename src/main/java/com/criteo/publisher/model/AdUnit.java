package com.criteo.publisher.model;

import androidx.annotation.NonNull;

/**
 * A placement to bid on. Ad units are equal when their placement ids are.
 */
public class AdUnit {

  @NonNull
  private final String placementId;

  public AdUnit(@NonNull String placementId) {
    this.placementId = placementId;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof AdUnit && placementId.equals(((AdUnit) o).placementId);
  }

  @Override
  public int hashCode() {
    return placementId.hashCode();
  }
}
