// Stands in for the Torneno platform's class: a stored record type definition.
package com.torneno.record.domain;

import java.util.List;

public class RecordTypeDefinition {
  private final String uuid;
  private final String pluralName;
  private List<RecordRelationshipCfg> recordRelationshipCfgs;
  private final List<String> recordListActions;
  private final List<String> relatedActions;

  public RecordTypeDefinition(String uuid, String pluralName, List<RecordRelationshipCfg> recordRelationshipCfgs,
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

  public void setRecordRelationshipCfgs(List<RecordRelationshipCfg> recordRelationshipCfgs) {
    this.recordRelationshipCfgs = recordRelationshipCfgs;
  }

  public List<String> getRecordListActions() {
    return recordListActions;
  }

  public List<String> getRelatedActions() {
    return relatedActions;
  }
}
