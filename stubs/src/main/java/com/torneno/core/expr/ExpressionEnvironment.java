// Stands in for the Torneno platform's class: the services an evaluation uses.
package com.torneno.core.expr;

import com.torneno.tracing.SafeTracer;

public final class ExpressionEnvironment {
  private final SafeTracer tracer;

  public ExpressionEnvironment(SafeTracer tracer) {
    this.tracer = tracer;
  }

  public SafeTracer getTracer() {
    return tracer;
  }
}
