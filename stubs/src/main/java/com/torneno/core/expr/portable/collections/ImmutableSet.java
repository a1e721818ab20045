// Stands in for the Torneno platform's class: an immutable ordered set.
package com.torneno.core.expr.portable.collections;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ImmutableSet<T> extends AbstractSet<T> {
  private final Set<T> items;

  private ImmutableSet(Collection<? extends T> items) {
    this.items = Collections.unmodifiableSet(new LinkedHashSet<>(items));
  }

  public static <T> ImmutableSet<T> ofCollection(Collection<? extends T> items) {
    return new ImmutableSet<>(items);
  }

  @Override
  public Iterator<T> iterator() {
    return items.iterator();
  }

  @Override
  public int size() {
    return items.size();
  }
}
