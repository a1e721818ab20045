// Stands in for the Torneno platform's class: data types by QName, in memory.
package com.torneno.suiteapi.type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public class TypeService {
  private final Map<QName, Datatype> datatypes = new ConcurrentHashMap<>();

  public void save(Datatype datatype) {
    datatypes.put(datatype.getQualifiedName(), datatype);
  }

  public Datatype getTypeByQualifiedName(QName qualifiedName) {
    return datatypes.get(qualifiedName);
  }
}
