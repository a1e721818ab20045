// Stands in for the Torneno platform's class: record type definitions, in memory.
package com.torneno.record.service;

import com.torneno.record.domain.RecordTypeDefinition;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class RecordTypeDefinitionService {
  private final Map<String, RecordTypeDefinition> definitions = new ConcurrentHashMap<>();

  public void save(RecordTypeDefinition definition) {
    definitions.put(definition.getUuid(), definition);
  }

  public List<RecordTypeDefinition> getByUuids(List<String> uuids) {
    return uuids.stream()
        .map(definitions::get)
        .filter(Objects::nonNull)
        .map(d -> new RecordTypeDefinition(d.getUuid(), d.getPluralName(), d.getRecordRelationshipCfgs(),
            d.getRecordListActions(), d.getRelatedActions()))
        .collect(Collectors.toList());
  }
}
