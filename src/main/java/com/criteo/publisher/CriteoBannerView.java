package com.criteo.publisher;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The view in which a banner is shown.
 */
public class CriteoBannerView extends View {

  public CriteoBannerView(@NonNull Context context) {
    super(context);
  }
}
