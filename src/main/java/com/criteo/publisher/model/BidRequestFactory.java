/*
 * Builds bid requests from ad units and publisher context. It also hands out the user-agent future
 * held by UserAgentHolder, so callers can read it when they send.
 */
package com.criteo.publisher.model;

import androidx.annotation.NonNull;

import com.criteo.publisher.context.ContextData;

import java.util.List;
import java.util.concurrent.Future;

public class BidRequestFactory {

  @NonNull
  private final UserAgentHolder userAgentHolder;

  public BidRequestFactory(@NonNull UserAgentHolder userAgentHolder) {
    this.userAgentHolder = userAgentHolder;
  }

  @NonNull
  public CdbRequest a(@NonNull List<AdUnit> adUnits, @NonNull ContextData contextData) {
    return new CdbRequest(adUnits, contextData);
  }

  @NonNull
  public Future<String> b() {
    return userAgentHolder.b();
  }
}
