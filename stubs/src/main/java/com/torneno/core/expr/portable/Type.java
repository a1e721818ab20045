// Stands in for the Torneno platform's class: a data type by QName; "?list" ends a list type's name.
package com.torneno.core.expr.portable;

import com.torneno.core.data.Record;
import com.torneno.core.expr.AppianScriptContext;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

public final class Type implements Serializable {
  private static final String LIST_SUFFIX = "?list";
  private static final Map<QName, Type> TYPES = new HashMap<>();

  public static final Type NULL = getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "anySimpleType"));
  public static final Type STRING = getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "string"));
  public static final Type LIST_OF_STRING = getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "string" + LIST_SUFFIX));
  public static final Type LIST = getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "anyType" + LIST_SUFFIX));

  private final QName qname;
  private final Type elementType;

  private Type(QName qname) {
    this.qname = qname;
    String name = qname.getLocalPart();
    this.elementType = name.endsWith(LIST_SUFFIX)
        ? getType(new QName(qname.getNamespaceURI(), name.substring(0, name.length() - LIST_SUFFIX.length())))
        : null;
  }

  public static Type getType(QName qname) {
    synchronized (TYPES) {
      Type type = TYPES.get(qname);
      if (type == null) {
        type = new Type(qname);
        TYPES.put(qname, type);
      }
      return type;
    }
  }

  /** A list keeps its items in an array of their storage: String[] for text, Value[] for any, Record[] for records. */
  public Value valueOf(Object storage) {
    if (elementType != null && storage instanceof Object[]) {
      Object[] items = (Object[]) storage;
      Class<? extends Object[]> arrayClass =
          elementType == STRING ? String[].class : this == LIST ? Value[].class : Record[].class;
      storage = Arrays.copyOf(items, items.length, arrayClass);
    }
    return new Value<>(this, storage);
  }

  public Value nullValue() {
    return new Value<>(this, null);
  }

  public Object castStorage(Value value, AppianScriptContext context) {
    Object storage = Value.isNull(value) ? null : value.getValue();
    if (elementType != null && storage != null && !(storage instanceof Object[])) {
      storage = new Object[] { storage };
    }
    return valueOf(storage).getValue();
  }

  @Override
  public String toString() {
    return qname.getLocalPart();
  }
}
