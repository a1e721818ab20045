// Stands in for the Torneno platform's class: a relationship to another record type.
package com.torneno.record.domain;

import com.torneno.record.relatedrecords.RelationshipType;

public class RecordRelationshipCfg {
  private final RelationshipType relationshipType;
  private final String targetRecordTypeUuid;

  public RecordRelationshipCfg(RelationshipType relationshipType, String targetRecordTypeUuid) {
    this.relationshipType = relationshipType;
    this.targetRecordTypeUuid = targetRecordTypeUuid;
  }

  public RelationshipType getRelationshipType() {
    return relationshipType;
  }

  public String getTargetRecordTypeUuid() {
    return targetRecordTypeUuid;
  }
}
