/*
 * Exercises BidLoader against a local AdServer with two kinds of executor. Runnable::run runs each
 * task at once. scheduled::add holds tasks, so a test can see what was queued and run it later. A
 * listener records every request, response and exception in events, so tests check both their
 * content and their order. The tests cover skipping units that are already pending, rejected
 * tasks, cancellation and the config fetch.
 */
package com.criteo.publisher.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.criteo.publisher.BidListener;
import com.criteo.publisher.Clock;
import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.io.JsonSerializer;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BidRequestFactory;
import com.criteo.publisher.model.CdbRequest;
import com.criteo.publisher.model.CdbResponse;
import com.criteo.publisher.model.CdbResponseSlot;
import com.criteo.publisher.model.RemoteConfigRequestFactory;
import com.criteo.publisher.model.RemoteConfigResponse;
import com.criteo.publisher.model.UserAgentHolder;
import com.squareup.moshi.Moshi;

import adserver.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

@RunWith(RobolectricTestRunner.class)
public class BidLoaderTest {

  private final AdServer server = new AdServer();

  /** What the listener was told, in order: requests, responses and exceptions. */
  private final List<Object> events = new ArrayList<>();

  /** Tasks that the holding executor was given and has not run. */
  private final List<Runnable> scheduled = new ArrayList<>();

  private final BidListener listener = new BidListener() {
    @Override
    public void a(CdbRequest request) {
      events.add(request);
    }

    @Override
    public void a(CdbRequest request, CdbResponse response) {
      events.add(response);
    }

    @Override
    public void a(CdbRequest request, Exception exception) {
      events.add(exception);
    }
  };

  /**
   * The explicit constructor is there because the AdServer field initializer can throw
   * IOException.
   */
  public BidLoaderTest() throws IOException {
  }

  @After
  public void tearDown() {
    server.close();
  }

  private BidLoader loader(String baseUrl, Executor executor) {
    ApiClient apiClient = new ApiClient(baseUrl, new JsonSerializer(new Moshi.Builder().build()));
    return new BidLoader(new BidRequestFactory(new UserAgentHolder()),
        new RemoteConfigRequestFactory(RuntimeEnvironment.getApplication()), new Clock(), apiClient,
        executor);
  }

  private void load(BidLoader loader, String... placementIds) {
    List<AdUnit> adUnits = new ArrayList<>();
    for (String placementId : placementIds) {
      adUnits.add(new AdUnit(placementId));
    }
    // Every load sends the same single context entry.
    loader.loadBids(adUnits, new ContextData().set("orientation", "portrait"), listener);
  }

  private List<String> placements(Object response) {
    List<String> placementIds = new ArrayList<>();
    // Casts the recorded event to CdbResponse, so passing a request or an exception here would
    // throw ClassCastException.
    for (CdbResponseSlot slot : ((CdbResponse) response).b()) {
      placementIds.add(slot.getPlacementId());
    }
    return placementIds;
  }

  @Test
  public void loadBidsTellsTheRequestThenTheResponseStampedWithTheClock() {
    // Taken before loading, so each slot's download time must fall between this and the time read
    // after.
    long before = System.currentTimeMillis();
    load(loader(server.url(), Runnable::run), "banner-1", "banner-2");

    assertEquals(2, events.size());
    assertTrue(events.get(0) instanceof CdbRequest);
    // events.get(1) is the response, which follows the request at index 0.
    assertEquals(Arrays.asList("banner-1", "banner-2"), placements(events.get(1)));
    for (CdbResponseSlot slot : ((CdbResponse) events.get(1)).b()) {
      assertTrue(slot.getTimeOfDownload() >= before);
      assertTrue(slot.getTimeOfDownload() <= System.currentTimeMillis());
    }
  }

  @Test
  public void loadBidsTellsTheExceptionWhenTheCallFails() {
    load(loader(server.url() + "/missing", Runnable::run), "banner-1");

    assertTrue(events.get(0) instanceof CdbRequest);
    // A path the server lacks makes the call fail, and the listener gets the IOException after the
    // request.
    assertTrue(events.get(1) instanceof IOException);
  }

  @Test
  public void pendingUnitsAreNotAskedAgainUntilTheirTaskEnds() {
    BidLoader loader = loader(server.url(), scheduled::add);
    load(loader, "banner-1", "banner-2");
    load(loader, "banner-2", "banner-3");
    load(loader, "banner-1");
    // The first load queues banner-1 and banner-2. The second queues only banner-3, since banner-2
    // is pending. The third queues nothing, so two tasks wait.
    assertEquals(2, scheduled.size());

    scheduled.forEach(Runnable::run);
    // Events alternate request then response, so index 1 is the first task's response and index 3
    // is the second task's.
    assertEquals(Arrays.asList("banner-1", "banner-2"), placements(events.get(1)));
    assertEquals(Arrays.asList("banner-3"), placements(events.get(3)));

    // Once its task has run, banner-1 is free again, and a new load queues a third task.
    load(loader, "banner-1");
    assertEquals(3, scheduled.size());
  }

  @Test
  public void rejectedTaskFreesItsUnitsAndRethrows() {
    // An array, so the lambda can switch rejection off after the first load.
    boolean[] reject = {true};
    BidLoader loader = loader(server.url(), task -> {
      if (reject[0]) {
        throw new RejectedExecutionException();
      }
      scheduled.add(task);
    });

    // The executor's exception propagates out of loadBids.
    assertThrows(RejectedExecutionException.class, () -> load(loader, "banner-1"));
    reject[0] = false;
    // banner-1 is accepted again, which shows the rejected load did not leave it pending.
    load(loader, "banner-1");
    assertEquals(1, scheduled.size());
  }

  @Test
  public void cancelAllCancelsPendingTasksAndFreesTheirUnits() {
    BidLoader loader = loader(server.url(), scheduled::add);
    load(loader, "banner-1");

    // Cancels the queued task before it runs.
    loader.cancelAll();
    // Running a cancelled FutureTask does nothing, so the listener hears no request.
    scheduled.get(0).run();
    // The cast requires that the held task be a FutureTask, whose cancelled state is read here.
    assertTrue(((FutureTask<?>) scheduled.get(0)).isCancelled());
    assertTrue(events.isEmpty());

    // banner-1 is no longer pending after cancelAll, so it is queued again.
    load(loader, "banner-1");
    assertEquals(2, scheduled.size());
  }

  @Test
  public void scheduleConfigFetchGivesTheConfigThatTheServerSent() {
    // Makes the server's config answer include killSwitch set to true.
    server.config.put("killSwitch", true);
    List<RemoteConfigResponse> configs = new ArrayList<>();

    // With Runnable::run the fetch completes before the assertion reads configs.
    loader(server.url(), Runnable::run).scheduleConfigFetch(configs::add);

    assertEquals(Boolean.TRUE, configs.get(0).getKillSwitch());
  }
}
