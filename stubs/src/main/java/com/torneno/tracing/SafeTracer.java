// Stands in for the Torneno platform's class: opens tracing spans.
package com.torneno.tracing;

public class SafeTracer {
  public CloseableSpan createCloseableSpan(String operationName) {
    return new CloseableSpan(operationName);
  }

  public CloseableSpan createDebugCloseableSpan(String operationName) {
    return createCloseableSpan(operationName);
  }
}
