// Stands in for the Torneno platform's class: data store entities' types, in memory.
package com.torneno.type.external.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public class DataStoreConfigRepository {
  private final Map<String, QName> entityTypes = new ConcurrentHashMap<>();
  public void save(Map<String, QName> entityTypesById) {
    entityTypes.putAll(entityTypesById);
  }

  public QName getEntityType(String entityId) {
    return entityTypes.get(entityId);
  }
}
