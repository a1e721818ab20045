// Stands in for the Torneno platform's class: a text from a resource bundle.
package com.torneno.core.expr.fn.text;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public final class ResourceFromBundleAppianInternal {
  private ResourceFromBundleAppianInternal() {
  }

  public static String getInternationalizedValue(String bundleName, String key, Locale locale, Object[] args) {
    String text = ResourceBundle.getBundle(bundleName, locale).getString(key);
    return new MessageFormat(text, locale).format(args);
  }
}
