// Stands in for the Torneno platform's class: the LogicalExpression type's QName.
package com.torneno.common.query;

import javax.xml.namespace.QName;

public class LogicalExpression {
  public static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "LogicalExpression");
}
