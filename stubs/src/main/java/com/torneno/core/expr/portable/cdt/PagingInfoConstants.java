// Stands in for the Torneno platform's class: the PagingInfo type's QName.
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.common.paging.PagingInfo;

import javax.xml.namespace.QName;

public class PagingInfoConstants {
  public static final QName QNAME = PagingInfo.QNAME;
}
