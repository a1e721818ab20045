// Stands in for the Torneno platform's class: writes a value as expression text.
package com.torneno.core.expr.portable;

import com.torneno.core.data.Record;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.suiteapi.common.exceptions.AppianRuntimeException;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

public final class ConvertToAppianExpression {
  private final Map<Type, String> typeToWrapperRule;
  private final Set<Type> allowedTypes;

  private ConvertToAppianExpression(Map<Type, String> typeToWrapperRule, Set<QName> allowedQNames) {
    this.typeToWrapperRule = typeToWrapperRule;
    this.allowedTypes = allowedQNames.stream().map(Type::getType).collect(Collectors.toSet());
  }

  /** The mask and the rule mapping are the host engine's options, which this stand-in does not vary by. */
  public static String ofWithTypeToWrapperRuleMapping(Value value, int mask, Map<Type, String> typeToWrapperRule,
      Map<?, ?> ruleMapping, Set<QName> allowedQNames, AppianScriptContext context) {
    return new ConvertToAppianExpression(typeToWrapperRule, allowedQNames).write(value);
  }

  private String write(Object storage) {
    if (storage instanceof Value) {
      return write(((Value) storage).getValue());
    } else if (storage instanceof String) {
      return "\"" + ((String) storage).replace("\"", "\"\"") + "\"";
    } else if (storage instanceof Object[]) {
      return Arrays.stream((Object[]) storage).map(this::write).collect(Collectors.joining(", ", "{", "}"));
    } else if (storage instanceof Record) {
      return writeRecord((Record) storage);
    }
    return String.valueOf(storage);
  }

  private String writeRecord(Record record) {
    String constructor = typeToWrapperRule.get(record.getType());
    if (constructor == null && !allowedTypes.contains(record.getType())) {
      throw new AppianRuntimeException("A value of type " + record.getType() + " cannot be written as an expression");
    }
    return (constructor == null ? "type!" + record.getType() : constructor) + record.getFieldNames().stream()
        .map(field -> "'" + field + "': " + write(record.getValue(field)))
        .collect(Collectors.joining(", ", "(", ")"));
  }
}
