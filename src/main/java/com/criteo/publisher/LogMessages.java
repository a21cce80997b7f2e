package com.criteo.publisher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Messages for the {@link com.criteo.publisher.logging.Logger}.
 */
public class LogMessages {

  /**
   * The banner failed to receive an ad.
   */
  @NonNull
  public static String a(@Nullable CriteoBannerView view) {
    return "BannerView(" + view + ") failed to load";
  }

  /**
   * The banner received an ad.
   */
  @NonNull
  public static String b(@Nullable CriteoBannerView view) {
    return "BannerView(" + view + ") is loaded";
  }
}
