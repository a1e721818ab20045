// Stands in for the Torneno platform's class: a record (CDT value), its fields in order.
package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Record implements Serializable {
  private final Type type;
  private final LinkedHashMap<String, Value> fields;

  public Record(Type type, Map<String, Value> fields) {
    this.type = type;
    this.fields = new LinkedHashMap<>(fields);
  }

  public Type getType() {
    return type;
  }

  public Set<String> getFieldNames() {
    return fields.keySet();
  }

  public Value getValue(String field) {
    return fields.get(field);
  }

  public Object get(String field) {
    Value value = fields.get(field);
    return value == null ? null : value.getValue();
  }

  public Record set(String field, Value value) {
    Record copy = new Record(type, fields);
    copy.fields.put(field, value);
    return copy;
  }
}
