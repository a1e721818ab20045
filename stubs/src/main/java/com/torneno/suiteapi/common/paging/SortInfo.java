// Stands in for the Torneno platform's class: the SortInfo type's QName.
package com.torneno.suiteapi.common.paging;

import javax.xml.namespace.QName;

public class SortInfo {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "SortInfo");
}
