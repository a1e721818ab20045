// Stands in for the Torneno platform's class: builds record types from definitions.
package com.torneno.record.domain;

public class RecordTypeFactory {
  public AbstractRecordType getRecordTypeReadOnly(RecordTypeDefinition definition) {
    return new AbstractRecordType(definition);
  }
}
