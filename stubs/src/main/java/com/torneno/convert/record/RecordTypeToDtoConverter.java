// Stands in for the Torneno platform's class: converts a record type to the designers' DTO.
package com.torneno.convert.record;

import com.torneno.record.domain.AbstractRecordType;
import com.torneno.record.domain.RecordRelationshipCfg;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.type.cdt.DesignerDtoRecordType;

import java.util.stream.Collectors;

public class RecordTypeToDtoConverter {
  public DesignerDtoRecordType convert(AbstractRecordType recordType, boolean includeRecordListActionCfg,
      boolean includeRelatedActionCfg) throws PrivilegeException {
    return new DesignerDtoRecordType(
        recordType.getUuid(),
        recordType.getPluralName(),
        recordType.getRecordRelationshipCfgs().stream()
            .map(RecordRelationshipCfg::getTargetRecordTypeUuid)
            .collect(Collectors.toList()),
        includeRecordListActionCfg ? recordType.getRecordListActions() : null,
        includeRelatedActionCfg ? recordType.getRelatedActions() : null);
  }
}
