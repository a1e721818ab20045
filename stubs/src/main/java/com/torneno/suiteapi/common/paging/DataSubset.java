// Stands in for the Torneno platform's class: the DataSubset type's QName.
package com.torneno.suiteapi.common.paging;

import javax.xml.namespace.QName;

public class DataSubset {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "DataSubset");
}
