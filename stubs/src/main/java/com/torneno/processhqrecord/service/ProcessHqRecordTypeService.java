// Stands in for the Torneno platform's class: record types available in self-service analytics, in memory.
package com.torneno.processhqrecord.service;

import com.torneno.record.domain.RecordTypeDefinition;
import com.torneno.record.service.RecordTypeDefinitionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ProcessHqRecordTypeService {
  private final RecordTypeDefinitionService recordTypeDefinitionService;
  private final Map<String, String> nameOverridesOfAvailable = new HashMap<>();

  public ProcessHqRecordTypeService(RecordTypeDefinitionService recordTypeDefinitionService) {
    this.recordTypeDefinitionService = recordTypeDefinitionService;
  }

  public synchronized void makeAvailable(String uuid, String nameOverrideOrNull) {
    nameOverridesOfAvailable.put(uuid, nameOverrideOrNull);
  }

  public synchronized List<RecordTypeDefinition> getRecordTypesByRootRecordTypeUuids(Set<String> uuids) {
    return recordTypeDefinitionService.getByUuids(
        uuids.stream().filter(nameOverridesOfAvailable::containsKey).collect(Collectors.toList()));
  }

  public synchronized List<Object[]> getRecordTypeNameOverridesByRootRecordTypeUuids(Set<String> uuids) {
    return uuids.stream()
        .filter(uuid -> nameOverridesOfAvailable.get(uuid) != null)
        .map(uuid -> new Object[] { uuid, nameOverridesOfAvailable.get(uuid) })
        .collect(Collectors.toList());
  }
}
