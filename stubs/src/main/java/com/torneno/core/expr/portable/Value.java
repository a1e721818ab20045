// Stands in for the Torneno platform's class: a typed value.
package com.torneno.core.expr.portable;

import com.torneno.suiteapi.type.TypedValue;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

public final class Value<T> implements Serializable {
  private static final Type BOOLEAN = Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "boolean"));
  public static final Value<Boolean> TRUE = new Value<>(BOOLEAN, Boolean.TRUE);
  public static final Value<Boolean> FALSE = new Value<>(BOOLEAN, Boolean.FALSE);

  private final Type type;
  private final T storage;

  Value(Type type, T storage) {
    this.type = type;
    this.storage = storage;
  }

  public static boolean isNull(Value value) {
    return value == null || value.isNull();
  }

  public boolean isNull() {
    return storage == null;
  }

  public Type getType() {
    return type;
  }

  public T getValue() {
    return storage;
  }

  public int getLength() {
    return storage == null ? 0 : storage.getClass().isArray() ? Array.getLength(storage) : 1;
  }

  public TypedValue toTypedValue() {
    return new TypedValue(type, storage);
  }

  @Override
  public String toString() {
    return storage instanceof Object[] ? Arrays.deepToString((Object[]) storage) : String.valueOf(storage);
  }
}
