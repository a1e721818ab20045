// Stands in for the Torneno platform's class: a data type.
package com.torneno.suiteapi.type;

import javax.xml.namespace.QName;

public class Datatype {
  private final QName qualifiedName;

  public Datatype(QName qualifiedName) {
    this.qualifiedName = qualifiedName;
  }

  public QName getQualifiedName() {
    return qualifiedName;
  }
}
