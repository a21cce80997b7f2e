/*
 * Runs one bid round for a list of ad units. It builds a CdbRequest from the ad units and context
 * data, obtains the user agent, reports the request to the listener, then calls the API. On
 * success every response slot receives one shared clock reading before the listener gets the
 * response. Any exception from the call or from stamping goes to the listener's exception overload
 * instead. BidLoader runs this task inside a FutureTask and frees the ad units' pending entries
 * afterwards.
 */
package com.criteo.publisher.prefetch;

import androidx.annotation.NonNull;

import com.criteo.publisher.BidListener;
import com.criteo.publisher.Clock;
import com.criteo.publisher.SafeRunnable;
import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BidRequestFactory;
import com.criteo.publisher.model.CdbRequest;
import com.criteo.publisher.model.CdbResponse;
import com.criteo.publisher.model.CdbResponseSlot;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Task to execute in order to prefetch bids for the given ad units
 */
class CdbBidTask extends SafeRunnable {

  @NonNull
  private final ApiClient apiClient;

  @NonNull
  private final BidRequestFactory bidRequestFactory;

  @NonNull
  private final Clock clock;

  @NonNull
  private final List<AdUnit> adUnits;

  @NonNull
  private final ContextData contextData;

  @NonNull
  private final BidListener listener;

  CdbBidTask(@NonNull ApiClient apiClient, @NonNull BidRequestFactory bidRequestFactory,
      @NonNull Clock clock, @NonNull List<AdUnit> adUnits, @NonNull ContextData contextData,
      @NonNull BidListener listener) {
    this.apiClient = apiClient;
    this.bidRequestFactory = bidRequestFactory;
    this.clock = clock;
    this.adUnits = adUnits;
    this.contextData = contextData;
    this.listener = listener;
  }

  @Override
  public void execute() throws ExecutionException, InterruptedException {
    // Create bid request object
    CdbRequest request = bidRequestFactory.a(adUnits, contextData);
    // This blocking get sits outside the try, so its ExecutionException or InterruptedException
    // leaves execute instead of reaching the listener.
    String userAgent = bidRequestFactory.b()
        .get();

    listener.a(request);

    try {
      CdbResponse response = apiClient.a(request, userAgent);
      stampSlots(response);

      listener.a(request, response);
    } catch (Exception e) {
      listener.a(request, e);
    }
  }

  private void stampSlots(@NonNull CdbResponse response) {
    // Read once, so every slot of the response gets the same value.
    long now = clock.a();

    for (CdbResponseSlot slot : response.b()) {
      slot.a(now);
    }
  }
}
