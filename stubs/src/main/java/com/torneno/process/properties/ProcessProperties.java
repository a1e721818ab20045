// Stands in for the Torneno platform's class: the ProcessProperties type's QName.
package com.torneno.process.properties;

import javax.xml.namespace.QName;

public class ProcessProperties {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "ProcessProperties");
}
