package com.criteo.publisher;

import com.criteo.publisher.logging.Logger;
import com.criteo.publisher.logging.LoggerFactory;

/**
 * A {@link Runnable} whose {@link #execute()} may throw: what it throws is logged, not rethrown.
 */
public abstract class SafeRunnable implements Runnable {

  private final Logger logger = LoggerFactory.b(getClass());

  @Override
  public void run() {
    try {
      execute();
    } catch (Throwable t) {
      logger.a("Uncaught error in " + getClass().getName() + ": " + t);
    }
  }

  public abstract void execute() throws Exception;
}
