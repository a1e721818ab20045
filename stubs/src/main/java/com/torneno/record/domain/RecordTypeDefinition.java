// Stands in for the Torneno platform's class: a stored record type definition, whose relationships can be set.
package com.torneno.record.domain;

import java.util.List;

public class RecordTypeDefinition extends AbstractRecordType {
  public RecordTypeDefinition(String uuid, String pluralName, List<RecordRelationshipCfg> recordRelationshipCfgs,
      List<String> recordListActions, List<String> relatedActions) {
    super(uuid, pluralName, recordRelationshipCfgs, recordListActions, relatedActions);
  }

  public void setRecordRelationshipCfgs(List<RecordRelationshipCfg> recordRelationshipCfgs) {
    this.recordRelationshipCfgs = recordRelationshipCfgs;
  }
}
