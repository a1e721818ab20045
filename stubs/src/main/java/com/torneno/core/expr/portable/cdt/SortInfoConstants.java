// Stands in for the Torneno platform's class: the SortInfo type's QName.
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.common.paging.SortInfo;

import javax.xml.namespace.QName;

public class SortInfoConstants {
  public static final QName QNAME = SortInfo.QNAME;
}
