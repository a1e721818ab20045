/*
 * Tests fetchRecordTypeDtosFunction through the shared Spring context. Before any test runs, two
 * record type definitions are saved: "orders", with relationships and actions, and "customers",
 * with none. "orders" is also passed to ProcessHqRecordTypeService with the name "Sales orders".
 * Each test calls the function with a list of UUIDs and optional boolean flags, unwraps the
 * returned list into Records and checks plural names, relationships and action lists. The last
 * test builds the function by hand with a converter that refuses "orders", and expects that type
 * to be dropped without failing the call.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torneno.convert.record.RecordTypeToDtoConverter;
import com.torneno.core.data.Record;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.features.FeatureToggleClient;
import com.torneno.processhqrecord.service.ProcessHqRecordTypeService;
import com.torneno.record.domain.AbstractRecordType;
import com.torneno.record.domain.RecordRelationshipCfg;
import com.torneno.record.domain.RecordTypeDefinition;
import com.torneno.record.domain.RecordTypeFactory;
import com.torneno.record.relatedrecords.RelationshipType;
import com.torneno.record.service.RecordTypeDefinitionService;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.tracing.SafeTracer;
import com.torneno.type.cdt.DesignerDtoRecordType;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FetchRecordTypeDtosFunctionTest extends FunctionTestBase {
  /**
   * System property that filtersAddsAndRenamesAsTheArgumentsAsk sets to "true" and clears in a
   * finally block, so the other tests always see it unset.
   */
  private static final String NAME_OVERRIDE = "ae.insights-data-exploration.governance-name-override";
  private static final Value ON = Value.TRUE;
  private static final Value OFF = Value.FALSE;
  /**
   * "customers" comes before "orders" here, though "orders" is saved first; the tests expect the
   * results in this order, so dtos[1] is always "orders".
   */
  private static final Value BOTH = Type.LIST_OF_STRING.valueOf(new String[] { "customers", "orders" });

  @BeforeAll
  static void saveRecordTypes() {
    RecordTypeDefinitionService definitions = SPRING.getBean(RecordTypeDefinitionService.class);
    // The order of the relationship configs is the order expected back, ["lines", "customers"].
    // The last two lists come back as recordListActions ("newOrder") and relatedActions
    // ("cancelOrder") when the flags ask for them.
    definitions.save(new RecordTypeDefinition("orders", "Orders",
        List.of(new RecordRelationshipCfg(RelationshipType.ONE_TO_MANY, "lines"),
            new RecordRelationshipCfg(RelationshipType.MANY_TO_ONE, "customers")),
        List.of("newOrder"), List.of("cancelOrder")));
    definitions.save(new RecordTypeDefinition("customers", "Customers", List.of(), List.of(), List.of()));
    // Gives "orders" the second name "Sales orders", which the name-override case expects in place
    // of "Orders".
    SPRING.getBean(ProcessHqRecordTypeService.class).makeAvailable("orders", "Sales orders");
  }

  /**
   * The function returns a list Value whose payload is a Value[], and each element's payload is a
   * Record, so two casts unwrap it; another result shape fails here with a ClassCastException.
   */
  private static Record[] fetch(Value... args) throws ScriptException {
    return Arrays.stream((Value[]) eval("fetchRecordTypeDtosFunction", args).getValue())
        .map(dto -> (Record) dto.getValue())
        .toArray(Record[]::new);
  }

  private static Object[] pluralNames(Record[] dtos) {
    return Arrays.stream(dtos).map(dto -> dto.get("pluralName")).toArray();
  }

  @Test
  void fetchesTheDtosInTheOrderAsked() throws ScriptException {
    Record[] dtos = fetch(BOTH);
    assertArrayEquals(new Object[] { "Customers", "Orders" }, pluralNames(dtos));
    // With no flags, both relationship targets are kept and the record list actions come back as
    // null, not as an empty list.
    assertArrayEquals(new String[] { "lines", "customers" }, (String[]) dtos[1].get("relationships"));
    assertNull(dtos[1].get("recordListActions"));
  }

  @Test
  void filtersAddsAndRenamesAsTheArgumentsAsk() throws ScriptException {
    // Three ON flags after the list: "lines" is expected to drop out of the relationships and both
    // action lists to be filled.
    Record orders = fetch(BOTH, ON, ON, ON)[1];
    assertArrayEquals(new String[] { "customers" }, (String[]) orders.get("relationships"));
    assertArrayEquals(new String[] { "newOrder" }, (String[]) orders.get("recordListActions"));
    assertArrayEquals(new String[] { "cancelOrder" }, (String[]) orders.get("relatedActions"));
    // With only the fifth argument ON, just "Orders" is expected, the one type passed to
    // makeAvailable in saveRecordTypes.
    assertArrayEquals(new Object[] { "Orders" }, pluralNames(fetch(BOTH, OFF, OFF, OFF, ON)));
    // Checked on the raw Value, so an empty UUID list must give a list of length 0.
    assertEquals(0, eval("fetchRecordTypeDtosFunction", Type.LIST_OF_STRING.valueOf(new String[0])).getLength());

    // The sixth flag alone, with the property unset, leaves plural names as saved.
    assertArrayEquals(new Object[] { "Customers", "Orders" }, pluralNames(fetch(BOTH, OFF, OFF, OFF, OFF, ON)));
    System.setProperty(NAME_OVERRIDE, "true");
    try {
      assertArrayEquals(new Object[] { "Customers", "Sales orders" }, pluralNames(fetch(BOTH, OFF, OFF, OFF, OFF, ON)));
      // With the property set but the sixth flag absent, "Orders" stays, so the rename needs both.
      assertArrayEquals(new Object[] { "Customers", "Orders" }, pluralNames(fetch(BOTH)));
    } finally {
      // Clearing in finally keeps this JVM-wide property from leaking into later tests even when
      // an assertion fails.
      System.clearProperty(NAME_OVERRIDE);
    }
  }

  @Test
  void leavesOutARecordTypeTheUserMayNotSee() throws ScriptException {
    // Throws PrivilegeException only for "orders" and delegates every other type to the normal
    // conversion.
    RecordTypeToDtoConverter refusingOrders = new RecordTypeToDtoConverter() {
      @Override
      public DesignerDtoRecordType convert(AbstractRecordType recordType, boolean includeRecordListActionCfg,
          boolean includeRelatedActionCfg) throws PrivilegeException {
        if ("orders".equals(recordType.getUuid())) {
          throw new PrivilegeException("orders");
        }
        return super.convert(recordType, includeRecordListActionCfg, includeRelatedActionCfg);
      }
    };
    // Built directly, not taken from the function supplier, so the refusing converter can be
    // injected; every other dependency is the shared context's bean, in constructor order.
    FetchRecordTypeDtosFunction function = new FetchRecordTypeDtosFunction(
        SPRING.getBean(RecordTypeDefinitionService.class), refusingOrders, SPRING.getBean(RecordTypeFactory.class),
        SPRING.getBean(SafeTracer.class), SPRING.getBean(ProcessHqRecordTypeService.class),
        SPRING.getBean(FeatureToggleClient.class));
    Value[] dtos = (Value[]) function.eval(new EvalPath(), new Value[] { BOTH }, context()).getValue();
    // Only "customers" survives: the refused type is expected to be left out rather than make the
    // whole call throw.
    assertEquals(1, dtos.length);
    assertEquals("customers", ((Record) dtos[0].getValue()).get("uuid"));
  }
}
