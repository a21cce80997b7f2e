/*
 * Receives each ad status, such as a creative download's result.
 */
package com.criteo.publisher.creative;

import androidx.annotation.NonNull;

import com.criteo.publisher.AdStatus;

public interface AdStatusListener {

  void a(@NonNull AdStatus status);
}
