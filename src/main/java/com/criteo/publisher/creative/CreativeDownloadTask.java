package com.criteo.publisher.creative;

import androidx.annotation.NonNull;

import com.criteo.publisher.AdStatus;
import com.criteo.publisher.SafeRunnable;
import com.criteo.publisher.io.StreamUtils;
import com.criteo.publisher.io.StringUtils;
import com.criteo.publisher.model.CreativeCache;
import com.criteo.publisher.model.UserAgentHolder;
import com.criteo.publisher.prefetch.ApiClient;

import java.io.InputStream;
import java.net.URL;

/**
 * Task to execute in order to download a creative from the given url.
 * <p>
 * The downloaded content will be stored in the given cache and the status listener will be
 * notified about the status of the download.
 *
 */
public class CreativeDownloadTask extends SafeRunnable {

  @NonNull
  private final String url;

  @NonNull
  private final CreativeCache creativeCache;

  @NonNull
  private final UserAgentHolder userAgentHolder;

  @NonNull
  private final AdStatusListener statusListener;

  @NonNull
  private final ApiClient apiClient;

  /**
   * Creates a {@link Runnable} that download asynchronously a creative.
   *
   * @param url Creative url
   * @param creativeCache Cache where to store the creative content
   * @param userAgentHolder Provides the user agent sent with the download
   * @param listener Status of the download will be notified on this listener
   * @param apiClient API client that perform the download
   */
  public CreativeDownloadTask(@NonNull String url,
      @NonNull CreativeCache creativeCache,
      @NonNull UserAgentHolder userAgentHolder,
      @NonNull AdStatusListener listener,
      @NonNull ApiClient apiClient) {
    this.url = url;
    this.creativeCache = creativeCache;
    this.userAgentHolder = userAgentHolder;
    this.statusListener = listener;
    this.apiClient = apiClient;
  }

  @Override
  public void execute() throws Exception {
    // Stays null if the download throws, so the finally block sees a failed download as null
    // content.
    String creativeContent = null;
    // The listener is notified on success and on failure. Any exception from the download still
    // propagates after the finally block runs.
    try {
      creativeContent = downloadCreative();
    } finally {
      if (StringUtils.a(creativeContent)) {
        rejectCreative();
      } else {
        acceptCreative(creativeContent);
      }
    }
  }

  @NonNull
  String downloadCreative() throws Exception {
    // A malformed url throws here, before any request, and still goes through the reject path.
    URL actualUrl = new URL(url);
    String userAgent = userAgentHolder.b().get();

    // The stream is closed even if reading it fails.
    try (InputStream is = apiClient.a(actualUrl, userAgent)) {
      return StreamUtils.a(is);
    }
  }

  /**
   * Called for failed downloads and for content rejected by StringUtils.a.
   */
  void rejectCreative() {
    creativeCache.a();
    statusListener.a(AdStatus.INVALID_CREATIVE);
  }

  /**
   * The cache is written before VALID is reported, so the listener can read the content right
   * away.
   */
  void acceptCreative(@NonNull String content) {
    creativeCache.a(content);
    creativeCache.c();
    statusListener.a(AdStatus.VALID);
  }
}
