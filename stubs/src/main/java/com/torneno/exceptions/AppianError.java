// Stands in for the Torneno platform's class: the AppianError type's QName.
package com.torneno.exceptions;

import javax.xml.namespace.QName;

public class AppianError {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "AppianError");
}
