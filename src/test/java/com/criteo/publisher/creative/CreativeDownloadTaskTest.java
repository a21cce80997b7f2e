/*
 * Runs CreativeDownloadTask synchronously against a local AdServer and a temporary file, and
 * checks what ends up in the CreativeCache and which AdStatus is reported. The first test chains
 * the whole flow. BidLoader, on a direct executor, fetches bids, and then the first slot's display
 * URL is downloaded. The status listener forwards to BannerAdNotifier, whose received callback
 * reads the cache. The server is closed after each test.
 */
package com.criteo.publisher.creative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.criteo.publisher.AdStatus;
import com.criteo.publisher.BidListener;
import com.criteo.publisher.Clock;
import com.criteo.publisher.CriteoBannerAdListener;
import com.criteo.publisher.CriteoBannerView;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.io.JsonSerializer;
import com.criteo.publisher.model.AdUnit;
import com.criteo.publisher.model.BidRequestFactory;
import com.criteo.publisher.model.CdbRequest;
import com.criteo.publisher.model.CdbResponse;
import com.criteo.publisher.model.CreativeCache;
import com.criteo.publisher.model.RemoteConfigRequestFactory;
import com.criteo.publisher.model.UserAgentHolder;
import com.criteo.publisher.prefetch.ApiClient;
import com.criteo.publisher.prefetch.BidLoader;
import com.squareup.moshi.Moshi;

import adserver.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreativeDownloadTaskTest {

  private final AdServer server = new AdServer();

  private final ApiClient apiClient =
      new ApiClient(server.url(), new JsonSerializer(new Moshi.Builder().build()));

  private final CreativeCache cache = new CreativeCache();

  private final List<AdStatus> statuses = new ArrayList<>();

  /**
   * The explicit constructor is there because the AdServer field initializer can throw
   * IOException.
   */
  public CreativeDownloadTaskTest() throws IOException {
  }

  @After
  public void tearDown() {
    server.close();
  }

  private void download(String url, AdStatusListener statusListener) {
    new CreativeDownloadTask(url, cache, new UserAgentHolder(), statusListener, apiClient).run();
  }

  /** As the README's example: bid, download the first slot's creative, notify the banner. */
  @Test
  public void creativeOfABidIsCachedThenTheBannerIsNotified() {
    // A one-element array lets the anonymous listener store the response, since captured locals
    // must be effectively final.
    CdbResponse[] response = new CdbResponse[1];
    // Runnable::run as the executor makes loadBids finish its request before returning, so
    // response[0] is filled by the time it is read below.
    BidLoader bidLoader = new BidLoader(new BidRequestFactory(new UserAgentHolder()),
        new RemoteConfigRequestFactory(RuntimeEnvironment.getApplication()), new Clock(),
        apiClient, Runnable::run);
    bidLoader.loadBids(Arrays.asList(new AdUnit("banner-1"), new AdUnit("banner-2")),
        new ContextData(), new BidListener() {
          @Override
          public void a(CdbRequest request) {
          }

          @Override
          public void a(CdbRequest request, CdbResponse cdbResponse) {
            response[0] = cdbResponse;
          }

          @Override
          public void a(CdbRequest request, Exception exception) {
          }
        });

    CriteoBannerView view = new CriteoBannerView(RuntimeEnvironment.getApplication());
    List<String> shown = new ArrayList<>();
    CriteoBannerAdListener bannerListener = new CriteoBannerAdListener() {
      @Override
      public void onAdReceived(CriteoBannerView received) {
        // Reading the cache inside the callback checks that the content is already marked loaded
        // when the banner is told.
        shown.add(cache.getContent());
      }

      @Override
      public void onAdFailedToReceive(CriteoErrorCode code) {
      }

      @Override
      public void onAdClicked() {
      }

      @Override
      public void onAdLeftApplication() {
      }
    };
    // Takes the first slot, whose creative is expected to mention its placement, banner-1.
    download(response[0].b().get(0).getDisplayUrl(),
        status -> new BannerAdNotifier(bannerListener, new WeakReference<>(view), status).run());

    assertEquals(1, shown.size());
    assertTrue(shown.get(0).contains("banner-1"));
  }

  @Test
  public void emptyOrFailedDownloadDropsTheCreative() throws IOException {
    // An empty temporary file is fetched through a file URL, so the download reads zero bytes
    // rather than failing.
    File empty = File.createTempFile("creative", ".html");
    empty.deleteOnExit();
    // Stores a prior creative and marks it loaded, so a null afterwards proves that the download
    // cleared it.
    cache.a("previous");
    cache.c();
    download(empty.toURI().toString(), statuses::add);
    assertNull(cache.getContent());

    cache.a("previous");
    cache.c();
    // A path the server does not serve makes the download itself fail.
    download(server.url() + "/missing", statuses::add);
    assertNull(cache.getContent());

    // The empty case and the failed case each report INVALID_CREATIVE once.
    assertEquals(Arrays.asList(AdStatus.INVALID_CREATIVE, AdStatus.INVALID_CREATIVE), statuses);
  }
}
