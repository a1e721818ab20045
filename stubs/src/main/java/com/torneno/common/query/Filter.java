// Stands in for the Torneno platform's class: the QueryFilter type's QName.
package com.torneno.common.query;

import javax.xml.namespace.QName;

public class Filter {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "QueryFilter");
}
