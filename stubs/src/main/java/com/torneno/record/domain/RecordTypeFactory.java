// Stands in for the Torneno platform's class: builds record types from definitions.
package com.torneno.record.domain;

import java.util.List;

public class RecordTypeFactory {
  public AbstractRecordType getRecordTypeReadOnly(RecordTypeDefinition definition) {
    return new AbstractRecordType(definition.getUuid(), definition.getPluralName(),
        List.copyOf(definition.getRecordRelationshipCfgs()), List.copyOf(definition.getRecordListActions()),
        List.copyOf(definition.getRelatedActions()));
  }
}
