// Stands in for the Torneno platform's class: a read-only record type.
package com.torneno.record.domain;

import java.util.List;

public class AbstractRecordType {
  private final String uuid;
  private final String pluralName;
  protected List<RecordRelationshipCfg> recordRelationshipCfgs;
  private final List<String> recordListActions;
  private final List<String> relatedActions;

  AbstractRecordType(String uuid, String pluralName, List<RecordRelationshipCfg> recordRelationshipCfgs,
      List<String> recordListActions, List<String> relatedActions) {
    this.uuid = uuid;
    this.pluralName = pluralName;
    this.recordRelationshipCfgs = recordRelationshipCfgs;
    this.recordListActions = recordListActions;
    this.relatedActions = relatedActions;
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
