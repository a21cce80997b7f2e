/*
 * Checks how BannerAdNotifier maps each AdStatus to the banner listener's callbacks, recording the
 * callback names in order. The notifier is run synchronously with a weak reference to the view. A
 * null listener, or a reference with no view, must lead to no call at all.
 */
package com.criteo.publisher.creative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.criteo.publisher.AdStatus;
import com.criteo.publisher.CriteoBannerAdListener;
import com.criteo.publisher.CriteoBannerView;
import com.criteo.publisher.CriteoErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdNotifierTest {

  private final CriteoBannerView view = new CriteoBannerView(RuntimeEnvironment.getApplication());

  private final List<String> calls = new ArrayList<>();

  private final CriteoBannerAdListener listener = new CriteoBannerAdListener() {
    @Override
    public void onAdReceived(CriteoBannerView received) {
      // Records a different string if the notifier passes a view other than the one it was given,
      // so the test catches a wrong view.
      calls.add(received == view ? "received" : "received another view");
    }

    @Override
    public void onAdFailedToReceive(CriteoErrorCode code) {
      calls.add("failed " + code);
    }

    @Override
    public void onAdClicked() {
      calls.add("clicked");
    }

    @Override
    public void onAdLeftApplication() {
      calls.add("left");
    }
  };

  private void notify(CriteoBannerAdListener listener, CriteoBannerView view, AdStatus status) {
    // Wrapping null gives a WeakReference with no referent, which the second test uses to stand
    // for a missing view.
    new BannerAdNotifier(listener, new WeakReference<>(view), status).run();
  }

  @Test
  public void eachStatusCallsItsCallbacks() {
    notify(listener, view, AdStatus.INVALID);
    notify(listener, view, AdStatus.VALID);
    notify(listener, view, AdStatus.CLICK);
    notify(listener, view, AdStatus.INVALID_CREATIVE);

    // INVALID reports ERROR_CODE_NO_FILL, VALID reports the received view, CLICK reports the
    // click, and INVALID_CREATIVE reports leaving the application, one call each.
    assertEquals(Arrays.asList("failed ERROR_CODE_NO_FILL", "received", "clicked", "left"), calls);
  }

  @Test
  public void noCallWithoutAListenerOrAView() {
    notify(null, view, AdStatus.VALID);
    notify(listener, null, AdStatus.VALID);

    assertTrue(calls.isEmpty());
  }
}
