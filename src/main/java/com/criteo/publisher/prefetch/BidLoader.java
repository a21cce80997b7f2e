package com.criteo.publisher.prefetch;

import androidx.annotation.NonNull;

import com.criteo.publisher.BidListener;
import com.criteo.publisher.Clock;
import com.criteo.publisher.SafeRunnable;
import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BidRequestFactory;
import com.criteo.publisher.model.RemoteConfigCallback;
import com.criteo.publisher.model.RemoteConfigRequest;
import com.criteo.publisher.model.RemoteConfigRequestFactory;
import com.criteo.publisher.model.RemoteConfigResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Loads bids and remote config on the executor. It keeps at most one in-flight bid task per ad
 * unit, so repeated prefetches of the same unit are merged away.
 */
public class BidLoader {

  @NonNull
  private final BidRequestFactory bidRequestFactory;

  @NonNull
  private final RemoteConfigRequestFactory configRequestFactory;

  @NonNull
  private final Clock clock;

  @NonNull
  private final ApiClient apiClient;

  @NonNull
  private final Executor executor;

  /**
   * Maps each ad unit to the task fetching it, and one task may own several units. An entry leaves
   * the map when its task ends, when scheduling fails, or on cancelAll.
   */
  @NonNull
  private final Map<AdUnit, Future<?>> pendingRequests;

  /**
   * Makes the check-then-register in loadBids atomic, so two callers cannot both claim the same ad
   * unit. The concurrent map alone does not make that sequence atomic.
   */
  private final Object lock = new Object();

  public BidLoader(@NonNull BidRequestFactory bidRequestFactory,
      @NonNull RemoteConfigRequestFactory configRequestFactory, @NonNull Clock clock,
      @NonNull ApiClient apiClient, @NonNull Executor executor) {
    this.bidRequestFactory = bidRequestFactory;
    this.configRequestFactory = configRequestFactory;
    this.clock = clock;
    this.apiClient = apiClient;
    this.executor = executor;

    pendingRequests = new ConcurrentHashMap<>();
  }

  /**
   * Prefetch bids for some of the given ad units.
   * <p>
   * Successfully fetched bids are notified through the callback.
   * <p>
   * In order to prevent multiple and concurrent fetching of the same ad unit, this method can
   * reduce the number of ad units for which it will request a bid.
   *
   * @param adUnits Ad units for which bids should be prefetched
   * @param cdbListener Listener for the status of the prefetch
   */
  public void loadBids(@NonNull List<AdUnit> adUnits, @NonNull ContextData contextData,
      @NonNull BidListener cdbListener) {
    FutureTask<Void> task = null;
    List<AdUnit> adUnitsToLoad = new ArrayList<>(adUnits);

    synchronized (lock) {
      // Skips units already being fetched. If every unit is pending, nothing is scheduled and the
      // listener is never called.
      adUnitsToLoad.removeAll(pendingRequests.keySet());
      if (adUnitsToLoad.isEmpty()) {
        return;
      }

      task = createBidTask(adUnitsToLoad, contextData, cdbListener);
      // Units are registered before scheduling, so a concurrent call sees them as pending even
      // before the task starts running.
      for (AdUnit adUnit : adUnitsToLoad) {
        pendingRequests.put(adUnit, task);
      }
    }

    // If the executor rejects the task, the units are freed so a later call can retry them, and
    // the error is rethrown.
    try {
      executor.execute(task);
    } catch (Throwable e) {
      if (task != null) {
        releasePending(adUnitsToLoad);
      }
      throw e;
    }
  }

  /**
   * Execute the fetch of remote config asynchronously and notify <code>callback</code> if
   * successful.
   */
  public void scheduleConfigFetch(@NonNull RemoteConfigCallback callback) {
    executor.execute(new RemoteConfigTask(callback));
  }

  @NonNull
  private FutureTask<Void> createBidTask(@NonNull List<AdUnit> adUnits,
      @NonNull ContextData contextData, @NonNull BidListener listener) {
    CdbBidTask task = new CdbBidTask(apiClient, bidRequestFactory, clock, adUnits, contextData,
        listener);
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        try {
          task.run();
        } finally {
          // Releases the units whether the bid task completes or throws.
          releasePending(adUnits);
        }
      }
    };

    // Wrapped in a FutureTask so cancelAll can cancel or interrupt it through the Future.
    return new FutureTask<>(runnable, null);
  }

  private void releasePending(List<AdUnit> adUnits) {
    synchronized (lock) {
      pendingRequests.keySet().removeAll(adUnits);
    }
  }

  /**
   * Cancel all pending requests.
   */
  public void cancelAll() {
    // A task cancelled before it starts never runs its finally block, so clear() is what frees
    // those units.
    synchronized (lock) {
      for (Future<?> future : pendingRequests.values()) {
        future.cancel(true);
      }
      pendingRequests.clear();
    }
  }

  /**
   * The callback is invoked only if the config request returns without throwing.
   */
  private class RemoteConfigTask extends SafeRunnable {

    @NonNull
    private final RemoteConfigCallback callback;

    private RemoteConfigTask(@NonNull RemoteConfigCallback callback) {
      this.callback = callback;
    }

    @Override
    public void execute() throws IOException {
      RemoteConfigRequest configRequest = configRequestFactory.a();
      RemoteConfigResponse config = apiClient.a(configRequest);

      callback.b(config);
    }
  }
}
