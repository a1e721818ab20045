// Stands in for the Torneno platform's class: an expression's source text.
package com.torneno.core.expr;

import java.io.Serializable;

public final class TokenText implements Serializable {
  private final String text;

  public TokenText(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
