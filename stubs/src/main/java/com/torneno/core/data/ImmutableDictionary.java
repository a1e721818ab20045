// Stands in for the Torneno platform's class: a dictionary of values.
package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public final class ImmutableDictionary implements Serializable {
  private final ImmutableMap<String, Value> entries;

  public ImmutableDictionary(Map<String, Value> entries) {
    this.entries = ImmutableMap.copyOf(entries);
  }

  public int size() {
    return entries.size();
  }

  public boolean containsKey(String key) {
    return entries.containsKey(key);
  }

  public Value get(String key) {
    return entries.get(key);
  }

  public Set<String> getKeys() {
    return entries.keySet();
  }
}
