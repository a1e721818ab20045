// Stands in for the Torneno platform's class: the ProcessModelProperties type's QName.
package com.torneno.process.properties;

import javax.xml.namespace.QName;

public class ProcessModelProperties {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "ProcessModelProperties");
}
