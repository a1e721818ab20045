// Stands in for the Torneno platform's class: a parse model node over its record (name, domain, value, generated, children).
package com.torneno.exprdesigner;

import com.torneno.core.data.Record;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.List;

public class EagerParseModel {
  private final Record record;
  private final List<EagerParseModel> children = new ArrayList<>();
  private String name;
  private String value;

  EagerParseModel(Record record) {
    this.record = record;
    this.name = (String) record.get("name");
    this.value = (String) record.get("value");
    Record[] childRecords = (Record[]) record.get("children");
    if (childRecords != null) {
      for (Record child : childRecords) {
        children.add(new EagerParseModel(child));
      }
    }
  }

  public boolean isGenerated() {
    return Boolean.TRUE.equals(record.get("generated"));
  }

  public Domain getDomain() {
    return new Domain((String) record.get("domain"));
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public List<EagerParseModel> getChildren() {
    return children;
  }

  public Value toValue() {
    Value childList = record.getValue("children");
    Record result = record.set("name", Type.STRING.valueOf(name)).set("value", Type.STRING.valueOf(value))
        .set("children", childList.getType().valueOf(children.stream().map(c -> c.toValue().getValue()).toArray()));
    return result.getType().valueOf(result);
  }
}
