// Stands in for the Torneno platform's class: a read-only record type.
package com.torneno.record.domain;

import java.util.List;

public class AbstractRecordType {
  private final String uuid;
  private final String pluralName;
  private final List<RecordRelationshipCfg> recordRelationshipCfgs;
  private final List<String> recordListActions;
  private final List<String> relatedActions;

  AbstractRecordType(RecordTypeDefinition definition) {
    this.uuid = definition.getUuid();
    this.pluralName = definition.getPluralName();
    this.recordRelationshipCfgs = List.copyOf(definition.getRecordRelationshipCfgs());
    this.recordListActions = List.copyOf(definition.getRecordListActions());
    this.relatedActions = List.copyOf(definition.getRelatedActions());
  }

  public String getUuid() {
    return uuid;
  }

  public String getPluralName() {
    return pluralName;
  }

  public List<RecordRelationshipCfg> getRecordRelationshipCfgs() {
    return recordRelationshipCfgs;
  }

  public List<String> getRecordListActions() {
    return recordListActions;
  }

  public List<String> getRelatedActions() {
    return relatedActions;
  }
}
