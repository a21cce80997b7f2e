/*
 * Receives the response of a config fetch.
 */
package com.criteo.publisher.model;

import androidx.annotation.NonNull;

public interface RemoteConfigCallback {

  void b(@NonNull RemoteConfigResponse config);
}
