// Stands in for the Torneno platform's class: an identifier's domain.
package com.torneno.core.expr;

import java.io.Serializable;

public final class Domain implements Serializable {
  public static final Domain SYS = new Domain("sys");

  private final String domainName;

  public Domain(String domainName) {
    this.domainName = domainName;
  }

  public String getDomainName() {
    return domainName;
  }
}
