// Stands in for the Torneno platform's class: a tracing span; with no tracing server here it only times itself.
package com.torneno.tracing;

public class CloseableSpan implements AutoCloseable {
  private final String operationName;
  private final long start = System.nanoTime();
  private long durationNanos = -1;

  public CloseableSpan(String operationName) {
    this.operationName = operationName;
  }

  @Override
  public void close() {
    durationNanos = System.nanoTime() - start;
  }
}
