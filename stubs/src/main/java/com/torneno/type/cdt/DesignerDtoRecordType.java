// Stands in for the Torneno platform's class: a record type as the designers get it.
package com.torneno.type.cdt;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.TypedValue;
import com.google.common.collect.ImmutableMap;

import java.util.List;

import javax.xml.namespace.QName;

public class DesignerDtoRecordType {
  private static final QName QNAME = new QName("http://www.torneno.com/ae/types/2009", "DesignerDtoRecordType");

  private final String uuid;
  private final String pluralName;
  private final List<String> relationships;
  private final List<String> recordListActions;
  private final List<String> relatedActions;

  public DesignerDtoRecordType(String uuid, String pluralName, List<String> relationships,
      List<String> recordListActions, List<String> relatedActions) {
    this.uuid = uuid;
    this.pluralName = pluralName;
    this.relationships = relationships;
    this.recordListActions = recordListActions;
    this.relatedActions = relatedActions;
  }

  public TypedValue toTypedValue() {
    Type type = Type.getType(QNAME);
    return new TypedValue(type, new Record(type, ImmutableMap.of(
        "uuid", Type.STRING.valueOf(uuid),
        "pluralName", Type.STRING.valueOf(pluralName),
        "relationships", toList(relationships),
        "recordListActions", toList(recordListActions),
        "relatedActions", toList(relatedActions))));
  }

  private static Value toList(List<String> items) {
    return Type.LIST_OF_STRING.valueOf(items == null ? null : items.toArray(new String[0]));
  }
}
