package com.criteo.publisher.creative;

import androidx.annotation.NonNull;

import com.criteo.publisher.AdStatus;
import com.criteo.publisher.CriteoBannerAdListener;
import com.criteo.publisher.CriteoBannerView;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.LogMessages;
import com.criteo.publisher.logging.Logger;
import com.criteo.publisher.logging.LoggerFactory;

import java.lang.ref.Reference;

/**
 * Task to execute in order to notify listeners associated to a banner with the given
 * creative status. The {@link CriteoBannerAdListener} callback will be invoked regarding the given
 * {@link AdStatus}
 */
public class BannerAdNotifier implements Runnable {

  private final Logger logger = LoggerFactory.b(getClass());

  private final CriteoBannerAdListener listener;

  @NonNull
  private final Reference<CriteoBannerView> viewRef;

  @NonNull
  private final AdStatus status;

  /**
   * Creates a notifier on the given {@code listener} and {@code viewRef}. The listener will be
   * called regarding the final creative status {@code status}.
   * <p>
   * The listener and the view can be {@code null} and in this case, the associated listener will
   * not be called.
   */
  public BannerAdNotifier(CriteoBannerAdListener listener, @NonNull Reference<CriteoBannerView>
      viewRef,
      @NonNull AdStatus status) {
    this.listener = listener;
    this.viewRef = viewRef;
    this.status = status;
  }

  @Override
  public void run() {
    // The view is held through a Reference and may already be cleared, in which case it is null.
    CriteoBannerView view = viewRef.get();

    // Logging happens even when no callback will be made. Other statuses are not logged.
    if (status == AdStatus.INVALID) {
      logger.a(LogMessages.a(view));
    } else if (status == AdStatus.VALID) {
      logger.a(LogMessages.b(view));
    }

    // No callback when the listener is absent or the view is gone.
    if (listener == null || view == null) {
      return;
    }

    // Statuses not listed, such as INVALID_CREATIVE, produce no callback.
    switch (status) {
      case INVALID:
        listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL);
        break;
      case VALID:
        listener.onAdReceived(view);
        break;
      case CLICK:
        // A click reports both events, in this order.
        listener.onAdClicked();
        listener.onAdLeftApplication();
        break;
    }
  }
}
