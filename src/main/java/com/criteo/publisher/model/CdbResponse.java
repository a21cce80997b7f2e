package com.criteo.publisher.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CdbResponse {

  @NonNull
  private List<CdbResponseSlot> slots = new ArrayList<>();

  /**
   * The slots of this response, one per ad unit that got a bid.
   */
  @NonNull
  public List<CdbResponseSlot> b() {
    return slots;
  }
}
