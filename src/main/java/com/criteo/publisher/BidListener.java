package com.criteo.publisher;

import androidx.annotation.NonNull;

import com.criteo.publisher.model.CdbRequest;
import com.criteo.publisher.model.CdbResponse;

/**
 * Told about each bid request: first that it is sent, then its response or its failure.
 */
public interface BidListener {

  void a(@NonNull CdbRequest request);

  void a(@NonNull CdbRequest request, @NonNull CdbResponse response);

  void a(@NonNull CdbRequest request, @NonNull Exception exception);
}
