// Stands in for the Torneno platform's class: a function's identifier, matched ignoring case.
package com.torneno.core.expr;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

public final class Id implements Serializable {
  private final Domain domain;
  private final String originalKey;

  public Id(Domain domain, String originalKey) {
    this.domain = domain;
    this.originalKey = originalKey;
  }

  public String getOriginalKey() {
    return originalKey;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Id && ((Id) o).domain.getDomainName().equals(domain.getDomainName())
        && ((Id) o).originalKey.equalsIgnoreCase(originalKey);
  }

  @Override
  public int hashCode() {
    return Objects.hash(domain.getDomainName(), originalKey.toLowerCase(Locale.ROOT));
  }
}
