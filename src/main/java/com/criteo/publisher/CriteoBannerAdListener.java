package com.criteo.publisher;

import androidx.annotation.NonNull;

/**
 * Told by the publisher's app what becomes of its banner.
 */
public interface CriteoBannerAdListener {

  void onAdReceived(@NonNull CriteoBannerView view);

  void onAdFailedToReceive(@NonNull CriteoErrorCode code);

  void onAdClicked();

  void onAdLeftApplication();
}
