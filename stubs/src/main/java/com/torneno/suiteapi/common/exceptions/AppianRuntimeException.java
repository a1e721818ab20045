// Stands in for the Torneno platform's class: an unchecked platform failure.
package com.torneno.suiteapi.common.exceptions;

public class AppianRuntimeException extends RuntimeException {
  public AppianRuntimeException(String message) {
    super(message);
  }
}
