package com.criteo.publisher.model;

import androidx.annotation.NonNull;

import com.criteo.publisher.context.ContextData;

import java.util.List;

/**
 * A bid request: the ad units to bid on and the publisher's context.
 */
public class CdbRequest {

  @NonNull
  private final List<AdUnit> adUnits;

  @NonNull
  private final ContextData contextData;

  public CdbRequest(@NonNull List<AdUnit> adUnits, @NonNull ContextData contextData) {
    this.adUnits = adUnits;
    this.contextData = contextData;
  }
}
