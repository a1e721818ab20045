/*
 * Checks queryEditor_renameParseModelRuleInputs, which takes a ParseModel tree and a dictionary
 * mapping old rule-input names to new ones. It is expected to rename "ri" nodes and to rewrite
 * "ri!name" mentions in node values, matching whole names only. Nodes marked generated, and
 * everything under them, are expected to be left untouched.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RenameParseModelRuleInputsTest extends FunctionTestBase {
  /**
   * The single mapping a to total used by every test.
   */
  private static final Value RENAME_A_TO_TOTAL =
      type("Dictionary").valueOf(new ImmutableDictionary(Map.of("a", text("total"))));

  /**
   * The name may be null, as for function nodes; generated becomes a Boolean value, and the
   * children are wrapped as a ParseModel list.
   */
  private static Record node(String name, String domain, String value, boolean generated, Record... children) {
    return record(type("ParseModel"), "name", text(name), "domain", text(domain), "value", text(value),
        "generated", generated ? Value.TRUE : Value.FALSE, "children", type("ParseModel?list").valueOf(children));
  }

  private static Record rename(Record model) throws ScriptException {
    // The record is wrapped in a Value of its own type, since the function takes a Value.
    return (Record) eval("queryEditor_renameParseModelRuleInputs", model.getType().valueOf(model), RENAME_A_TO_TOTAL)
        .getValue();
  }

  private static Record child(Record node, int index) {
    return ((Record[]) node.get("children"))[index];
  }

  @Test
  void renamesARuleInputAndItsMentions() throws ScriptException {
    // Both the parent's value text and the "ri" child's name and value are expected to change.
    Record renamed = rename(node(null, "fn", "sum(ri!a, 1)", false, node("a", "ri", "ri!a", false)));
    assertEquals("sum(ri!total, 1)", renamed.get("value"));
    assertEquals("total", child(renamed, 0).get("name"));
    assertEquals("ri!total", child(renamed, 0).get("value"));
  }

  @Test
  void renamesWholeWordsOnlyAndLeavesGeneratedNodes() throws ScriptException {
    // "ri!ab" stays because only the whole name "a" matches. The generated node keeps "ri!a", and
    // so does its child, though that child is not generated itself.
    Record renamed = rename(node(null, "fn", "sum(ri!ab, ri!a)", false,
        node(null, "fn", "ri!a", true, node("a", "ri", "ri!a", false))));
    assertEquals("sum(ri!ab, ri!total)", renamed.get("value"));
    assertEquals("ri!a", child(renamed, 0).get("value"));
    assertEquals("a", child(child(renamed, 0), 0).get("name"));
  }

  @Test
  void givesANullModelBack() throws ScriptException {
    Value model = type("ParseModel").nullValue();
    // assertSame: a null model must come back as the very same Value instance.
    assertSame(model, eval("queryEditor_renameParseModelRuleInputs", model, RENAME_A_TO_TOTAL));
  }
}
