// Stands in for the Torneno platform's class: the ProcessInfo type's QName.
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public class ProcessInfoConstants {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "ProcessInfo");
}
