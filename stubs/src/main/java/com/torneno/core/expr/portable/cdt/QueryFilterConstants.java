// Stands in for the Torneno platform's class: the QueryFilter type's QName.
package com.torneno.core.expr.portable.cdt;

import com.torneno.common.query.Filter;

import javax.xml.namespace.QName;

public class QueryFilterConstants {
  public static final QName QNAME = Filter.QNAME;
}
