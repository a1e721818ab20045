// Stands in for the Torneno platform's class: the context of an evaluation.
package com.torneno.core.expr;

import java.util.Locale;

public final class AppianScriptContext {
  private final Locale locale;
  private final ExpressionEnvironment expressionEnvironment;

  public AppianScriptContext(Locale locale, ExpressionEnvironment expressionEnvironment) {
    this.locale = locale;
    this.expressionEnvironment = expressionEnvironment;
  }

  public Locale getLocale() {
    return locale;
  }

  public ExpressionEnvironment getExpressionEnvironment() {
    return expressionEnvironment;
  }
}
