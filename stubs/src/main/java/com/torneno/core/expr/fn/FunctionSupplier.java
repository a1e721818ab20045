// Stands in for the Torneno platform's class: the functions handed to the engine.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Id;
import com.google.common.collect.ImmutableMap;

public class FunctionSupplier {
  private final ImmutableMap<Id, Function> functions;

  public FunctionSupplier(ImmutableMap<Id, Function> functions) {
    this.functions = functions;
  }

  public Function get(Id id) {
    return functions.get(id);
  }
}
