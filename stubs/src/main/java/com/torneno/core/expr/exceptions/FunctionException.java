// Stands in for the Torneno platform's class: a failed function.
package com.torneno.core.expr.exceptions;

public class FunctionException extends ScriptException {
  public FunctionException(String message) {
    super(message);
  }
}
