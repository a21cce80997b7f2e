/*
 * Builds config requests that identify the app by the package name the Android context reports at
 * each call.
 */
package com.criteo.publisher.model;

import android.content.Context;

import androidx.annotation.NonNull;

public class RemoteConfigRequestFactory {

  @NonNull
  private final Context context;

  public RemoteConfigRequestFactory(@NonNull Context context) {
    this.context = context;
  }

  @NonNull
  public RemoteConfigRequest a() {
    return new RemoteConfigRequest(context.getPackageName());
  }
}
