// Stands in for the Torneno platform's class: a service's value with its type.
package com.torneno.suiteapi.type;

import com.torneno.core.expr.portable.Type;

public class TypedValue {
  private final Type type;
  private final Object value;

  public TypedValue(Type type, Object value) {
    this.type = type;
    this.value = value;
  }

  public Type getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }
}
