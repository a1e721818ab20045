/*
 * Checks two functions on a tree of NestedChoice records. vqd_isFieldPathValidForNestedChoice is
 * expected to report whether a dot-separated path of labels follows the tree.
 * vqd_sortCdtNestedChoices is expected to return a sorted copy, with childless choices first, and
 * to cut the tree at an optional depth. TREE is built once: "a", with children "x" (which has
 * child "y") and "z", then "b".
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneno.core.data.Record;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class NestedChoicesTest extends FunctionTestBase {
  /**
   * The list type used both for TREE and for each choice's children.
   */
  private static final Type CHOICES = type("NestedChoice?list");
  private static final Value TREE = CHOICES.valueOf(new Record[] {
      choice("a", choice("x", choice("y")), choice("z")),
      choice("b") });

  private static Record choice(String label, Record... children) {
    // A choice given no children still gets an empty list, not null.
    return record(type("NestedChoice"), "label", text(label), "nestedChoices", CHOICES.valueOf(children));
  }

  private static Object[] labels(Object choices) {
    return Arrays.stream((Record[]) choices).map(choice -> choice.get("label")).toArray();
  }

  @Test
  void findsAFieldPathInsideTheNestedChoices() throws ScriptException {
    // "a.x.y" follows a, x, y down the tree; "a.b" fails because "b" is a top-level choice, not a
    // child of "a".
    assertEquals(Boolean.TRUE, eval("vqd_isFieldPathValidForNestedChoice", text("a.x.y"), TREE).getValue());
    assertEquals(Boolean.FALSE, eval("vqd_isFieldPathValidForNestedChoice", text("a.b"), TREE).getValue());
  }

  @Test
  void takesANullFieldPathAsValidAndOneNotOfTextAsInvalid() throws ScriptException {
    assertEquals(Boolean.TRUE, eval("vqd_isFieldPathValidForNestedChoice", Type.STRING.nullValue(), TREE).getValue());
    // A null path counts as valid, but a number in place of text is expected to give false rather
    // than throw.
    assertEquals(Boolean.FALSE, eval("vqd_isFieldPathValidForNestedChoice", number(1), TREE).getValue());
  }

  @Test
  void sortsChoicesWithoutChildrenFirstAndLeavesTheInputAsItWas() throws ScriptException {
    Record[] sorted = (Record[]) eval("vqd_sortCdtNestedChoices", TREE).getValue();
    // "b" has no children, so it comes before "a"; inside "a", childless "z" comes before "x",
    // which has "y".
    assertArrayEquals(new Object[] { "b", "a" }, labels(sorted));
    assertArrayEquals(new Object[] { "z", "x" }, labels(sorted[1].get("nestedChoices")));
    // TREE is static and shared, so these checks prove the sort returned a copy; sorting in place
    // would change the other tests' input.
    assertArrayEquals(new Object[] { "a", "b" }, labels(TREE.getValue()));
    assertArrayEquals(new Object[] { "x", "z" }, labels(((Record[]) TREE.getValue())[0].get("nestedChoices")));
  }

  @Test
  void dropsChildrenBeyondTheMaximumLevel() throws ScriptException {
    Record[] sorted = (Record[]) eval("vqd_sortCdtNestedChoices", TREE, number(1)).getValue();
    // With maximum level 1 the children of "a" are dropped, leaving neither choice with children,
    // and the original order "a", "b" is expected.
    assertArrayEquals(new Object[] { "a", "b" }, labels(sorted));
    // getValue returns the Value itself, so getLength checks for an empty list rather than a
    // missing field.
    assertEquals(0, sorted[0].getValue("nestedChoices").getLength());
  }
}
