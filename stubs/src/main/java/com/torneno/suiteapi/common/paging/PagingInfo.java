// Stands in for the Torneno platform's class: the PagingInfo type's QName.
package com.torneno.suiteapi.common.paging;

import javax.xml.namespace.QName;

public class PagingInfo {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "PagingInfo");
}
