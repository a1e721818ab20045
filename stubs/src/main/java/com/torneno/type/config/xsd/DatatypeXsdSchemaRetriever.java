// Stands in for the Torneno platform's class: data types' XSDs, in memory.
package com.torneno.type.config.xsd;

import com.torneno.suiteapi.type.Datatype;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public class DatatypeXsdSchemaRetriever {
  private final Map<QName, String> schemas = new ConcurrentHashMap<>();

  public void save(QName qualifiedName, String xsd) {
    schemas.put(qualifiedName, xsd);
  }

  public String getXsd(Datatype datatype) {
    return schemas.get(datatype.getQualifiedName());
  }
}
