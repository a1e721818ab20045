/*
 * Checks vqd_toSafeExpression. For a record of an accepted type (QueryFilter, PagingInfo,
 * SortInfo) it is expected to write the expression call that rebuilds it. For a record of any
 * other type it is expected to return a null value of the error type.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneno.common.query.Filter;
import com.torneno.core.data.Record;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.exceptions.AppianError;
import com.torneno.suiteapi.common.paging.PagingInfo;
import com.torneno.suiteapi.common.paging.SortInfo;

import org.junit.jupiter.api.Test;

class VqdToSafeExpressionTest extends FunctionTestBase {
  /**
   * Wraps a record in a Value of its own type, the form the function takes.
   */
  private static Value value(Record record) {
    return record.getType().valueOf(record);
  }

  @Test
  void writesAValidatedQueryFilterAsItsRuleCall() throws ScriptException {
    Record filter = record(Type.getType(Filter.QNAME), "field", text("name"), "operator", text("="),
        "value", number(5), "validated", Value.TRUE);
    // Fields appear in record order with quoted keys, text in double quotes and numbers bare; the
    // "validated" field is expected to be left out.
    assertEquals("a!queryFilter('field': \"name\", 'operator': \"=\", 'value': 5)",
        eval("vqd_toSafeExpression", value(filter)).getValue());
  }

  @Test
  void writesNestedRecordsOfAllowedTypesAndRefusesOthers() throws ScriptException {
    Record sort = record(Type.getType(SortInfo.QNAME), "field", text("name"), "ascending", Value.TRUE);
    Record paging = record(Type.getType(PagingInfo.QNAME), "startIndex", number(1), "batchSize", number(10),
        "sort", Type.getType(SortInfo.QNAME).valueOf(sort));
    // The nested SortInfo is written inline as its own call, and booleans as true.
    assertEquals("a!pagingInfo('startIndex': 1, 'batchSize': 10, 'sort': a!sortInfo('field': \"name\", 'ascending': true))",
        eval("vqd_toSafeExpression", value(paging)).getValue());

    // A record type from the test namespace is refused without an exception: the result is a null
    // Value carrying the error type.
    Value refused = eval("vqd_toSafeExpression", value(record(type("Secret"), "key", text("k"))));
    assertTrue(refused.isNull());
    assertEquals(Type.getType(AppianError.QNAME), refused.getType());
  }
}
