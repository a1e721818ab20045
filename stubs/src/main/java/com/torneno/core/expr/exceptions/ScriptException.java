// Stands in for the Torneno platform's class: a failed evaluation.
package com.torneno.core.expr.exceptions;

public class ScriptException extends Exception {
  public ScriptException(String message) {
    super(message);
  }
}
