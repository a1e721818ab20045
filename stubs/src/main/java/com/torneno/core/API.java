// Stands in for the Torneno platform's class: converts the services' values to the engine's.
package com.torneno.core;

import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.TypedValue;

public final class API {
  private API() {
  }

  public static Value typedValueToValue(TypedValue typedValue) {
    return typedValue.getType().valueOf(typedValue.getValue());
  }
}
