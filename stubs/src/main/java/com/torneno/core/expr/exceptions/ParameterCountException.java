// Stands in for the Torneno platform's class: a wrong number of arguments.
package com.torneno.core.expr.exceptions;

public class ParameterCountException extends IllegalArgumentException {
  public ParameterCountException(String message) {
    super(message);
  }

  public static void check(Object[] args, int min, int max) {
    if (args.length < min || args.length > max) {
      throw new ParameterCountException(
          "Expected " + min + " to " + max + " parameters but received " + args.length);
    }
  }
}
