package com.criteo.publisher.model;

import androidx.annotation.Nullable;

/**
 * The values that the config server answers; null where it sent none.
 */
public class RemoteConfigResponse {

  @Nullable
  private Boolean killSwitch;

  @Nullable
  public Boolean getKillSwitch() {
    return killSwitch;
  }
}
