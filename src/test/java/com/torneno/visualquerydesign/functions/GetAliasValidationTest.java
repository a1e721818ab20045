/*
 * Checks vqd_getAliasValidation, which is expected to return a message string for an alias that
 * breaks a rule and null for one that passes; every call is made with the names "a" and "b"
 * already in use.
 */
package com.torneno.visualquerydesign.functions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import org.junit.jupiter.api.Test;

class GetAliasValidationTest extends FunctionTestBase {
  /**
   * Names already taken by other columns; "a" among them triggers the duplicate message.
   */
  private static final Value USED_NAMES = Type.LIST_OF_STRING.valueOf(new String[] { "a", "b" });

  private static Object validate(Value alias) throws ScriptException {
    return eval("vqd_getAliasValidation", alias, USED_NAMES).getValue();
  }

  @Test
  void givesTheMessageOfABadAliasAndNullForAGoodOne() throws ScriptException {
    assertEquals("The alias must start with a letter.", validate(text("1abc")));
    assertNull(validate(text("abc")));
  }

  @Test
  void appliesEachRule() throws ScriptException {
    // Periods and hyphens share one message, while a space gets the letters, numbers and
    // underscores message.
    String unsupported = "The alias cannot contain periods (.) or hyphens (-).";
    assertEquals(unsupported, validate(text("a.b")));
    assertEquals(unsupported, validate(text("a-b")));
    assertEquals("The alias can only contain letters, numbers and underscores (_).", validate(text("a b")));
    // The colon in "xsi:type" is expected to pass, unlike a space.
    assertNull(validate(text("xsi:type")));
    assertEquals("This alias is already used by another column.", validate(text("a")));
    // Both a null alias and an empty string are expected to give null, not a message.
    assertNull(validate(Type.STRING.nullValue()));
    assertNull(validate(text("")));
  }
}
