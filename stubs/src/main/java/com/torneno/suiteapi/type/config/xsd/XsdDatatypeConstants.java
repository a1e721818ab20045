// Stands in for the Torneno platform's class: names reserved in a data type's XSD.
package com.torneno.suiteapi.type.config.xsd;

import java.util.Set;

public final class XsdDatatypeConstants {
  public static final Set<String> INSTANCE_PROPERTY_RESERVED_NAMES =
      Set.of("xsi:type", "xsi:nil", "xsi:schemaLocation", "xsi:noNamespaceSchemaLocation");

  private XsdDatatypeConstants() {
  }
}
