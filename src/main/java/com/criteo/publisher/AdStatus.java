/*
 * Ad outcomes passed to status listeners, each mapped to banner callbacks.
 */
package com.criteo.publisher;

public enum AdStatus {
  INVALID,
  VALID,
  CLICK,
  INVALID_CREATIVE
}
