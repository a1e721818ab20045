/*
 * Checks vqd_getPrimaryKeyFieldNameForEntityId against data types saved before the tests. The
 * "customers" entity maps to a Customer type whose customerId element carries "@Id
 * @GeneratedValue", and "notes" maps to a Note type with no @Id. The function is expected to
 * return the @Id field's name, and null when there is no such field, the entity is unknown or the
 * input is null.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypeService;
import com.torneno.type.config.xsd.DatatypeXsdSchemaRetriever;
import com.torneno.type.external.config.DataStoreConfigRepository;

import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GetPrimaryKeyFieldNameForEntityIdTest extends FunctionTestBase {
  private static final QName CUSTOMER = new QName("urn:torneno:test", "Customer");
  private static final QName NOTE = new QName("urn:torneno:test", "Note");

  /**
   * Saves the datatype and its XSD schema under the same QName; the complexType is named after the
   * local part, and the elements string is inserted as raw markup, so it must be valid XSD.
   */
  private static void saveType(QName name, String elements) {
    SPRING.getBean(TypeService.class).save(new Datatype(name));
    SPRING.getBean(DatatypeXsdSchemaRetriever.class).save(name,
        "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><xsd:complexType name=\"" + name.getLocalPart()
            + "\"><xsd:sequence>" + elements + "</xsd:sequence></xsd:complexType></xsd:schema>");
  }

  private static String field(String name, String jpa) {
    return "<xsd:element name=\"" + name + "\" type=\"xsd:string\"><xsd:annotation><xsd:appinfo source=\"appian.jpa\">"
        + jpa + "</xsd:appinfo></xsd:annotation></xsd:element>";
  }

  @BeforeAll
  static void saveDataStore() {
    // customerId is listed second, so the field is expected to be found by its annotation, not by
    // its position.
    saveType(CUSTOMER, field("name", "@Column(length=255)") + field("customerId", "@Id @GeneratedValue"));
    saveType(NOTE, field("text", "@Column(length=4000)"));
    // Maps entity ids to types; "orders" is absent on purpose for the unknown-entity case.
    SPRING.getBean(DataStoreConfigRepository.class).save(Map.of("customers", CUSTOMER, "notes", NOTE));
  }

  @Test
  void findsTheFieldAnnotatedAsId() throws ScriptException {
    assertEquals("customerId", eval("vqd_getPrimaryKeyFieldNameForEntityId", text("customers")).getValue());
  }

  @Test
  void givesNullWithoutAKeyAnEntityOrAnId() throws ScriptException {
    assertNull(eval("vqd_getPrimaryKeyFieldNameForEntityId", text("notes")).getValue());
    // "orders" is in no mapping, so the entity is unknown.
    assertNull(eval("vqd_getPrimaryKeyFieldNameForEntityId", text("orders")).getValue());
    assertNull(eval("vqd_getPrimaryKeyFieldNameForEntityId", Type.STRING.nullValue()).getValue());
  }
}
