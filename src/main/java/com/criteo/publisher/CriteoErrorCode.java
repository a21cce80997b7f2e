/*
 * Error codes handed to a banner listener when no ad arrives.
 */
package com.criteo.publisher;

public enum CriteoErrorCode {
  ERROR_CODE_NO_FILL
}
